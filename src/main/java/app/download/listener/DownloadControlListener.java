package app.download.listener;

import android.view.View;

import xyz.calterio.fbdownloader.utils.DownloadService;

/**
 * A control button of the download screen: acts on the screen's download through the bound
 * service; nothing happens while no service is bound.
 */
public abstract class DownloadControlListener implements View.OnClickListener {
    public final FragmentSetup setup;

    protected DownloadControlListener(FragmentSetup setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(View view) {
        DownloadService service = setup.fragment.connection.service;
        if (service != null) {
            act(service.fetch, setup.downloadId);
        }
    }

    protected abstract void act(a.a.a.g fetch, int downloadId);
}
