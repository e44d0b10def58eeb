/*
 * Download screen contract: error or info text, prompts running a callback on the positive choice,
 * and showing itself.
 */
package app.download.ui;

public interface DownloadView {
    void showError(String msg);

    void showInfo(String msg);

    void confirmDownload(String msg, kotlin.jvm.functions.Function0<kotlin.Unit> positiveListener);

    void promptDownload(String msg, kotlin.jvm.functions.Function0<kotlin.Unit> positiveListener);

    void show();
}
