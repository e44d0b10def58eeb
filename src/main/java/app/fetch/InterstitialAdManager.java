/*
 * Keeps one interstitial ad slot filled through loadAdRunnable and hands it out wrapped in an
 * AdFlow. Every ad event, whether opened, closed or failed, calls the shared backoff's
 * scheduleRetry, both under the loader's listener and under the one AdFlow installs. createAdFlow
 * offers the ad only when advertising is enabled and the ad reports isLoaded(). A caller then
 * calls runAfterAd before showAd, so the continuation is in place before the ad can close.
 */
package app.fetch;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import kotlin.Unit;
import h.x.c.j;

import java.util.Objects;

import xyz.calterio.fbdownloader.prod.R;

/**
 * Loads an interstitial ad and hands out the loaded one, if any, to show it and wait for its dismissal.
 */
public final class InterstitialAdManager {

    public final Context context;
    public final Handler handler;
    public final ExponentialBackoff backoff;
    // Advertisement support
    public final boolean enabled;

    public InterstitialAd interstitialAd;

    public final Runnable loadAdRunnable;

    public InterstitialAdManager(Context context, boolean enabled, Handler mainThreadHandler) {
        j.e(context, "context");
        j.e(mainThreadHandler, "mainThreadHandler");
        this.context = context;
        this.enabled = enabled;
        this.handler = mainThreadHandler;
        // Mask 23 sets every default, so the zeros passed here are ignored: 2000 ms minimum, 45000
        // ms maximum and multiplier 2.
        this.backoff = new ExponentialBackoff(0, 0, 0, mainThreadHandler, null, 23);
        // Each run replaces interstitialAd with a new instance, so an AdFlow created earlier keeps
        // the old one. The ad unit id comes from a string resource.
        this.loadAdRunnable = new Runnable() {
            @Override
            public final void run() {
                final InterstitialAdManager manager = InterstitialAdManager.this;
                manager.interstitialAd = new InterstitialAd(manager.context);
                getInterstitialAd(manager).setAdUnitId(manager.context.getString(R.string.ad_intersitial_unit_id));
                getInterstitialAd(manager).loadAd(new AdRequest.Builder().build());
                // This listener is set after loadAd is called, and AdFlow.runAfterAd later
                // replaces it on the same object.
                getInterstitialAd(manager).setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        manager.backoff.scheduleRetry();
                    }

                    @Override
                    public void onAdClosed() {
                        manager.backoff.scheduleRetry();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        manager.backoff.scheduleRetry();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        manager.backoff.scheduleRetry();
                    }

                });
            }
        };
    }

    /**
     * Pairs a possibly null ad with the manager's backoff. A null ad makes runAfterAd run its
     * callback at once and makes showAd do nothing.
     */
    public static final class AdFlow {

        public final InterstitialAd ad;
        public final ExponentialBackoff backoff;

        public AdFlow(InterstitialAd ad, ExponentialBackoff exponentialBackoffAds) {
            super();
            j.e(exponentialBackoffAds, "exponentialBackoffAds");
            this.ad = ad;
            this.backoff = exponentialBackoffAds;
        }

        /**
         * Pass callback to be invoked after this ad is dismissed
         * If there is no ad loaded, invoke the callback immediately
         */
        public final void runAfterAd(final kotlin.jvm.functions.Function0<Unit> func) {
            j.e(func, "func");
            if (this.ad == null) {
                func.invoke();
            }

            // With an ad, the callback waits for onAdClosed, and this listener takes the place of
            // the loader's. Opening and failed loads only schedule a retry and do not run func.
            if (ad != null) ad.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    backoff.scheduleRetry();
                }

                @Override
                public void onAdClosed() {
                    // The retry is scheduled before func runs, so it happens even if func throws.
                    backoff.scheduleRetry();
                    func.invoke();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    backoff.scheduleRetry();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    backoff.scheduleRetry();
                }

            });

        }

        public final void showAd() {
            if (this.ad != null) ad.show();
        }
    }

    /**
     * Value type pairing an AdSize with an area. equals needs the same area and j.a true for the
     * two sizes.
     */
    public static final class AdSizeWrapper {

        public final AdSize adSize;
        public final int area;

        public AdSizeWrapper(AdSize adSize, int area) {
            super();
            j.e(adSize, "adSize");
            this.adSize = adSize;
            this.area = area;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof AdSizeWrapper) {
                    AdSizeWrapper wrapper = (AdSizeWrapper) other;
                    if (j.a(this.adSize, wrapper.adSize) && this.area == wrapper.area) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            AdSize adSize = this.adSize;
            // A null size counts as 0; e.g. a size hashing to 7 with area 100 gives 7*31+100 =
            // 317.
            return (adSize != null ? adSize.hashCode() : 0) * 31 + this.area;
        }

        @Override
        public String toString() {
            return "AdSizeWrapper(adSize=" + this.adSize + ", area=" + this.area + ")";
        }

    }

    /**
     * Static accessor used by loadAdRunnable; when the field is null, its name is passed to j.j
     * before the value is returned.
     */
    public static final InterstitialAd getInterstitialAd(InterstitialAdManager manager) {
        InterstitialAd ad = manager.interstitialAd;
        if (ad == null) {
            j.j("mInterstitialAd");
        }

        return ad;
    }

    /**
     * A disabled manager never looks at the ad. The backoff is shared by every flow returned, so
     * retries from any flow step the same retryCount.
     */
    public final AdFlow createAdFlow() {
        if (!this.enabled) {
            return new AdFlow(null, this.backoff);
        } else {
            InterstitialAd ad = this.interstitialAd;
            if (ad == null) {
                j.j("mInterstitialAd");
            }

            boolean loaded = ad.isLoaded();

            AdFlow flow;
            // Only an ad that isLoaded() reported as loaded is handed out. Otherwise the flow is empty.
            if (loaded) {
                ad = this.interstitialAd;
                if (ad == null) {
                    j.j("mInterstitialAd");
                }

                flow = new AdFlow(ad, this.backoff);
            } else {
                flow = new AdFlow(null, this.backoff);
            }

            return flow;
        }
    }
}
