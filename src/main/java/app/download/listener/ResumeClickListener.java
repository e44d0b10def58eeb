package app.download.listener;

/**
 * The resume button of the download screen.
 */
public final class ResumeClickListener extends DownloadControlListener {
    public ResumeClickListener(FragmentSetup setup) {
        super(setup);
    }

    @Override
    protected void act(a.a.a.g fetch, int downloadId) {
        fetch.resume(downloadId);
    }
}
