/*
 * Given a StringBuilder of script text, installs an FbWebViewClient that carries it on the web
 * view. It then loads the fragment's current url, or the mobile Facebook site when that url is
 * null or empty.
 */
package app.download.ui;

import android.webkit.WebView;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import xyz.calterio.fbdownloader.prod.R;

public final class WebViewSetupAction extends Lambda<Unit> implements Function1<StringBuilder, Unit> {
    public final BrowserFragment owner;

    @Override
    public Unit invoke(StringBuilder scriptToWebView) {
        WebView webView = (WebView) this.owner.findCachedView(R.id.web_view);
        webView.setWebViewClient(new FbWebViewClient(this.owner, scriptToWebView));
        BrowserFragment browserFragment = this.owner;


        String currentUrl = browserFragment.currentUrl;
        // Unlike WebRefreshListener, this check does not treat a url of only whitespace as blank,
        // so such a url is loaded as it is.
        if (currentUrl == null || (currentUrl.length() == 0) ) {
            currentUrl = "https://m.facebook.com";
        } else {
            currentUrl = browserFragment.currentUrl;
            Objects.requireNonNull(currentUrl);
        }
        browserFragment.loadUrl(currentUrl);
        return Unit.INSTANCE;
    }

    public WebViewSetupAction(BrowserFragment owner) {
        super(1);
        this.owner = owner;
    }
}
