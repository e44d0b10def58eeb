// Stand-in for the Google Mobile Ads SDK (not served by any registry): never loads an ad, every load reports "No fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    /** Posts onAdFailedToLoad(LoadAdError 3 "No fill") to the listener set when the post runs. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = listener;
            if (l != null) l.onAdFailedToLoad(new LoadAdError(3, "No fill"));
        });
    }

    public boolean isLoaded() { return false; }

    public void show() {}
}
