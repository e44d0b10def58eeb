package app.fetch;

import a.d.b.c.a.c;
import a.d.b.c.a.f;
import a.d.b.c.a.l;
import a.d.b.c.a.m_2;
import a.d.b.c.a.w.a_2;
import a.d.b.c.e.a.im2;
import a.d.b.c.e.a.pk2;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import h.r_2;
import h.x.c.j;

import java.util.Objects;

import xyz.calterio.fbdownloader.prod.R;

/**
 * Loads an interstitial ad and hands out the loaded one, if any, to show it and wait for its dismissal.
 */
public final class InterstitialAdManager {

    public final Context context;
    public final Handler handler;
    /**
     * Built with mask 23 (bits 1, 2 and 4), so the zeros passed here are replaced by 2 s, 45 s and
     * multiplier 2.
     */
    public final ExponentialBackoff backoff;
    // Advertisement support
    public final boolean enabled;

    /**
     * Unset until loadAdRunnable runs. Both createAdFlow and getInterstitialAd read this field.
     */
    public l interstitialAd;

    public final Runnable loadAdRunnable;

    public InterstitialAdManager(Context context, boolean enabled, Handler mainThreadHandler) {
        j.e(context, "context");
        j.e(mainThreadHandler, "mainThreadHandler");
        this.context = context;
        this.enabled = enabled;
        this.handler = mainThreadHandler;
        this.backoff = new ExponentialBackoff(0, 0, 0, mainThreadHandler, null, 23);
        // Each run builds a new ad object, so nothing from the previous one is reused. Every
        // callback of its listener schedules a retry through the backoff.
        this.loadAdRunnable = new Runnable() {
            @Override
            public final void run() {
                final InterstitialAdManager manager = InterstitialAdManager.this;
                manager.interstitialAd = new l(manager.context);
                getInterstitialAd(manager).c(manager.context.getString(R.string.ad_intersitial_unit_id));
                getInterstitialAd(manager).a(new a.d.b.c.a.e.a_2().a());
                getInterstitialAd(manager).b(new c() {
                    @Override
                    public void D() {
                        // All four callbacks schedule a retry, whatever their cause.
                        manager.backoff.scheduleRetry();
                    }

                    @Override
                    public void c() {
                        manager.backoff.scheduleRetry();
                    }

                    @Override
                    public void n(int errorCode) {
                        manager.backoff.scheduleRetry();
                    }

                    @Override
                    public void s(m_2 adError) {
                        manager.backoff.scheduleRetry();
                    }

                });
            }
        };
    }

    public static final class AdFlow {

        public final l ad;
        public final ExponentialBackoff backoff;

        /**
         * A null ad means there is nothing to show. The backoff is required.
         */
        public AdFlow(l ad, ExponentialBackoff exponentialBackoffAds) {
            super();
            j.e(exponentialBackoffAds, "exponentialBackoffAds");
            this.ad = ad;
            this.backoff = exponentialBackoffAds;
        }

        /**
         * Pass callback to be invoked after this ad is dismissed
         * If there is no ad loaded, invoke the callback immediately
         */
        public final void runAfterAd(final h.x.b.a_2<r_2> func) {
            j.e(func, "func");
            // With no ad, func runs at once and no listener is registered.
            if (this.ad == null) {
                func.d();
            }

            // With an ad, func runs only from c(), after a retry is scheduled. The other callbacks
            // schedule a retry without running func.
            if (ad != null) ad.b(new c() {
                @Override
                public void D() {
                    backoff.scheduleRetry();
                }

                @Override
                public void c() {
                    backoff.scheduleRetry();
                    func.d();
                }

                @Override
                public void n(int errorCode) {
                    backoff.scheduleRetry();
                }

                @Override
                public void s(m_2 adError) {
                    backoff.scheduleRetry();
                }

            });

        }

        public final void showAd() {
            // Does nothing when there is no ad.
            if (this.ad != null) ad.e();
        }
    }

    public static final class AdSizeWrapper {

        public final f adSize;
        public final int area;

        /**
         * The value pair is compared on both fields.
         */
        public AdSizeWrapper(f adSize, int area) {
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
            f adSize = this.adSize;
            // Example: an adSize hash of 7 and an area of 100 give 7*31+100 = 317.
            return (adSize != null ? adSize.hashCode() : 0) * 31 + this.area;
        }

        @Override
        public String toString() {
            return "AdSizeWrapper(adSize=" + this.adSize + ", area=" + this.area + ")";
        }

    }

    /**
     * Returns the field as it is. When the field is null, the name mInterstitialAd is passed to
     * j.j first.
     */
    public static final l getInterstitialAd(InterstitialAdManager manager) {
        l ad = manager.interstitialAd;
        if (ad == null) {
            j.j("mInterstitialAd");
        }

        return ad;
    }

    public final AdFlow createAdFlow() {
        if (!this.enabled) {
            // With ads disabled, the flow carries no ad, so runAfterAd runs its callback
            // immediately.
            return new AdFlow(null, this.backoff);
        } else {
            l ad = this.interstitialAd;
            if (ad == null) {
                j.j("mInterstitialAd");
            }

            im2 adImpl = ad.a_5;
            // Throws NullPointerException if a_5 is unset.
            Objects.requireNonNull(adImpl);
            boolean loaded = false;

            // A RemoteException is logged and leaves loaded false, so the flow carries no ad.
            try {
                pk2 remoteAd = adImpl.e;
                if (remoteAd != null) {
                    loaded = remoteAd.r();
                }
            } catch (RemoteException exception) {
                a_2.i3("#007 Could not call remote method.", exception);
            }

            AdFlow flow;
            // Only an ad that r() reported as loaded is handed out. Otherwise the flow is empty.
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
