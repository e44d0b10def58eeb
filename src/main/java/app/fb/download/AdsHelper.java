/*
 * Supplies one shared InterstitialAdManager, built lazily with showAdsFlag and a main-thread
 * Handler, and wraps a MessageDialog as a DownloadView. The first getAds call fixes the Context of
 * the shared instance, and later contexts are ignored. The dialog wrapper passes each argument to
 * j.e and then forwards the call to the same MessageDialog.
 */
package app.fb.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.fetch.InterstitialAdManager;
import app.fetch.MessageDialog;
import app.download.ui.DownloadView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import h.x.c.j;

public final class AdsHelper
{
    /**
     * Null until the first getAds call; nothing here resets it.
     */
    public static InterstitialAdManager instance;

    /**
     * Bound to the main Looper, so work posted through it runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Passed as the boolean constructor argument of the ad manager.
     */
    public static final Boolean showAdsFlag = Boolean.TRUE;

    public static final InterstitialAdManager getAds(Context context) {
        j.e(context, "context");
        if (instance == null)
        {
            Boolean flag = showAdsFlag;
            j.d(flag, "showAdsFlag");
            boolean booleanValue = flag;
            Handler handler = mainHandler;
            instance = new InterstitialAdManager(context, booleanValue, handler);
        }

        InterstitialAdManager ads = instance;
        j.c(ads);
        return ads;
    }

    /*
     * Create a download dialog.
     */
    public static final DownloadView createDialog(Context context, boolean isPolicyEmailVerified) {
        j.e(context, "context");
        // Each createDialog call makes one MessageDialog, and every method of the returned view
        // acts on it.
        final MessageDialog dialog = new MessageDialog(context, isPolicyEmailVerified);
        return new DownloadView() {
            @Override
            public void showError(String message) {
                j.e(message, "msg");
                dialog.showError(message);
            }

            @Override
            public void showInfo(String title) {
                j.e(title, "title");
                dialog.showInfo(title);
            }

            @Override
            public void confirmDownload(String title, Function0<Unit> confirm) {
                j.e(title, "title");
                j.e(confirm, "callback");
                // Adapts the callback into a lambda that runs confirm.invoke() and returns Unit.INSTANCE.
                dialog.confirmDownload(title, () -> {
                    confirm.invoke();
                    return Unit.INSTANCE;
                });
            }

            @Override
            public void promptDownload(String title, Function0<Unit> prompt) {
                j.e(title, "title");
                j.e(prompt, "callback");
                // The prompt callback is adapted the same way as the confirm callback above.
                dialog.promptDownload(title, () -> {
                    prompt.invoke();
                    return Unit.INSTANCE;
                });
            }

            @Override
            public void show() {
                dialog.show();
            }
        };
    }

    public static final AdsHelper Companion = null;
}
