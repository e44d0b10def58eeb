/*
 * Callbacks for loading a url and for the page start, finish and error events.
 */
package app.download.ui;

public interface PageNavigator {
    void loadUrl(String url);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageError(String error);
}
