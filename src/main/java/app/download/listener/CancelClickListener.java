package app.download.listener;

/**
 * The cancel button of the download screen.
 */
public final class CancelClickListener extends DownloadControlListener {
    public CancelClickListener(FragmentSetup setup) {
        super(setup);
    }

    @Override
    protected void act(a.a.a.g fetch, int downloadId) {
        fetch.cancel(downloadId);
    }
}
