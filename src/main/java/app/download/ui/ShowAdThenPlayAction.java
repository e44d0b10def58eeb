/*
 * Creates an ad flow from the fragment's InterstitialAdManager, registers OpenStreamAction to run
 * after the ad and then shows the ad, so streaming of url is chained behind it.
 */
package app.download.ui;

import app.fetch.InterstitialAdManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowAdThenPlayAction extends Lambda<Unit> implements Function0<Unit> {
    public final BrowserFragment owner;

    public final String url;

    @Override
    public Unit invoke() {
        InterstitialAdManager adsManager = owner.adsManager;
        InterstitialAdManager.AdFlow adFlow = adsManager.createAdFlow();
        // The follow-up is registered before showAd is called.
        adFlow.runAfterAd(new OpenStreamAction(this));
        adFlow.showAd();
        return Unit.INSTANCE;
    }

    public ShowAdThenPlayAction(BrowserFragment owner, String url, String justDownloadUrl, String path) {
        super(0);
        this.owner = owner;
        this.url = url;
    }
}
