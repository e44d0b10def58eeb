/*
 * Hosts one download's screen. onCreateView inflates fragment_download, and onActivityCreated
 * reads the "id" argument, binds DownloadService through a DownloadServiceConnection whose
 * callback is a FragmentSetup, and, when ads are on, waits for a layout pass that gives the ad
 * container a size before placing a banner in it. FragmentSetup and the ad code both reach views
 * through findCachedView, which memoizes findViewById per id in viewCache. onDestroyView unbinds
 * the service, clears the connection's listener and empties the cache, so views from a destroyed
 * hierarchy are not handed out again.
 */
package app.download.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.fb.download.AdsHelper;
import app.download.ui.DownloadServiceConnection;
import app.fetch.AppUtilsKt;
import app.fetch.InterstitialAdManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import xyz.calterio.fbdownloader.utils.DownloadService;

public final class DownloadFragment extends Fragment {
    /** The connection between UI and download service */
    public DownloadServiceConnection<DownloadIdListener> connection;
    /**
     * Assigned from AdsHelper.getAds only when showAds is true; otherwise it stays null.
     */
    public InterstitialAdManager adsManager;
    /**
     * Created lazily by findCachedView and cleared, not nulled, in onDestroyView; maps view ids to
     * views found under getView().
     */
    public HashMap<Integer, View> viewCache;
    /** Whether ads are shown */
    public final Boolean showAds;

    public DownloadFragment() {
        // Read once at construction, so a later change to AdsHelper.showAdsFlag does not affect an
        // existing fragment; the value is unboxed by the if (showAds) check.
        showAds = AdsHelper.showAdsFlag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Integer downloadId;
        try {
            // getInt returns 0 when the key is absent, so downloadId becomes null only when this
            // line throws, for example when getArguments() returns null; then no service is bound.
            downloadId = getArguments().getInt("id", 0);
        } catch (Throwable t) {
            AppUtilsKt.logError(t, null);
            downloadId = null;
        }
        if (downloadId != null) {
            // Main-looper handler that travels through FragmentSetup into DownloadViewBinder,
            // which posts every view update on it.
            Handler handler = new Handler(Looper.getMainLooper());
            FragmentSetup setup = new FragmentSetup(handler, downloadId, this);
            // FragmentSetup.invoke dereferences fragment.connection, so this field must be
            // assigned before the connection calls back.
            connection = new DownloadServiceConnection<>(setup);
            Intent intent = new Intent(getActivity(), DownloadService.class);
            // BIND_AUTO_CREATE creates the service if it is not running; the binding lasts until
            // onDestroyView unbinds it.
            getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
        if (showAds) {
            adsManager = AdsHelper.getAds(getContext());
            // getView() is the layout returned by onCreateView, which has already run by the time
            // onActivityCreated is called.
            ViewTreeObserver viewTreeObserver = getView().getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Retrieve the width and the height of the ad container
                        FrameLayout container = (FrameLayout) DownloadFragment.this.findCachedView(xyz.calterio.fbdownloader.prod.R.id.frmLayout);
                        int width = h.a.a.a.v0.m.o1.c.N(container.getWidth());
                        FrameLayout container1 = (FrameLayout) DownloadFragment.this.findCachedView(xyz.calterio.fbdownloader.prod.R.id.frmLayout);
                        int height = h.a.a.a.v0.m.o1.c.N(container1.getHeight());
                        // Early layout passes can report 0 for either side; the listener keeps
                        // waiting until both converted sizes are positive, then removes itself so
                        // this registration adds one AdView.
                        if (height > 0 && width > 0) {
                            // Remove the listener from the ViewTreeObserver
                            DownloadFragment.this.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            AdView adView = new AdView(DownloadFragment.this.getContext());
                            // Pick the largest banner size that fits into the container
                            Iterable sizes = kotlin.collections.ArraysKt.asList(new AdSize[]{AdSize.BANNER, AdSize.FULL_BANNER, AdSize.LARGE_BANNER,
                                    AdSize.LEADERBOARD, AdSize.MEDIUM_RECTANGLE, AdSize.WIDE_SKYSCRAPER});
                            // sizeOrDefault only supplies the list's initial capacity; each
                            // wrapper pairs a size with its width times height.
                            ArrayList<InterstitialAdManager.AdSizeWrapper> options = new ArrayList<>(app.util.CollectionUtils.sizeOrDefault(sizes, 10));
                            for (AdSize size : (Iterable<AdSize>) sizes) {
                                options.add(new InterstitialAdManager.AdSizeWrapper(size, size.getHeight() * size.getWidth()));
                            }
                            // Starting from BANNER (320x50, area 16000), a 400x300 container (area
                            // 120000) skips FULL_BANNER and LEADERBOARD on width, takes
                            // LARGE_BANNER (32000) then MEDIUM_RECTANGLE (75000), and skips
                            // WIDE_SKYSCRAPER on height, ending on MEDIUM_RECTANGLE; when no
                            // larger size fits, BANNER stays.
                            InterstitialAdManager.AdSizeWrapper best = options.get(0);
                            for (InterstitialAdManager.AdSizeWrapper option : options) {
                                int area = option.area;
                                // The area test alone is not enough: a 160x600 skyscraper can have
                                // less area than the container yet be taller than it, so the
                                // per-side test below rejects it.
                                if (area > best.area && area <= width * height) {
                                    AdSize size = option.adSize;
                                    if (size.getWidth() <= width && size.getHeight() <= height) {
                                        best = option;
                                    }
                                }
                            }
                            // Ad size and unit id are both set before loadAd, as AdView needs them
                            // before a request.
                            adView.setAdSize(best.adSize);
                            adView.setAdUnitId(DownloadFragment.this.getString(xyz.calterio.fbdownloader.prod.R.string.download_banner_ad_unit_id));
                            ((FrameLayout) DownloadFragment.this.findCachedView(xyz.calterio.fbdownloader.prod.R.id.frmLayout)).addView(adView);
                            adView.loadAd(new AdRequest.Builder().build());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bindService in onActivityCreated; clearListener then detaches the
        // DownloadIdListener that FragmentSetup installed.
        getActivity().unbindService(connection);
        connection.clearListener();
        if (viewCache != null) {
            // Drops references to the destroyed view hierarchy; a recreated view refills the cache
            // on demand.
            viewCache.clear();
        }
    }

    /**
     * Returns null without caching when there is no root view. A null findViewById result is
     * stored, but because get then returns null again, the next call repeats the lookup, so only
     * found views are effectively reused.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(xyz.calterio.fbdownloader.prod.R.layout.fragment_download, container, false);
    }
}
