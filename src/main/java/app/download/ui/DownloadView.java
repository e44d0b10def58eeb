package app.download.ui;

/**
 * The two download prompts each take a message and a listener.
 */
public interface DownloadView {
    void showError(String msg);

    void showInfo(String msg);

    void confirmDownload(String msg, h.x.b.a_2<h.r_2> positiveListener);

    void promptDownload(String msg, h.x.b.a_2<h.r_2> positiveListener);

    void show();
}
