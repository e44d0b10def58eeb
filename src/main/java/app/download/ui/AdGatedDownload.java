/*
 * A no-argument callback that, when invoked, shows an interstitial ad from the fragment's ad
 * manager and queues a StartDownloadAction to run after the ad. That action reads the fragment,
 * URL, name and MIME type stored here.
 */
package app.download.ui;

import app.fetch.InterstitialAdManager;

public final class AdGatedDownload extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final BrowserFragment fragment;
    public final String url;
    public final String name;
    public final String mimeType;

    @Override
    public kotlin.Unit invoke() {
        InterstitialAdManager adsManager = fragment.adsManager;
        if (adsManager == null) {
            h.x.c.j.j("adsManager");
            throw null;
        }
        // The after-ad action is registered before showAd is called, so it is in place before the
        // ad can finish.
        InterstitialAdManager.AdFlow adFlow = adsManager.createAdFlow();
        adFlow.runAfterAd(new StartDownloadAction(this));
        adFlow.showAd();
        return kotlin.Unit.INSTANCE;
    }

    public AdGatedDownload(BrowserFragment fragment, String url, String name, String mimeType) {
        super(0);
        this.fragment = fragment;
        this.url = url;
        this.name = name;
        this.mimeType = mimeType;
    }
}
