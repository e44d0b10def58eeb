package app.download.listener;

/**
 * The pause button of the download screen.
 */
public final class PauseClickListener extends DownloadControlListener {
    public PauseClickListener(FragmentSetup setup) {
        super(setup);
    }

    @Override
    protected void act(a.a.a.g fetch, int downloadId) {
        fetch.pause(downloadId);
    }
}
