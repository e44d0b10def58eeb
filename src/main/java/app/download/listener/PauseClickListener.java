package app.download.listener;

import android.view.View;

import xyz.calterio.fbdownloader.utils.DownloadService;

/**
 * The pause button of the download screen: asks the bound service to pause the screen's download.
 */
public final class PauseClickListener implements View.OnClickListener {
    public final FragmentSetup setup;

    public PauseClickListener(FragmentSetup setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(View view) {
        DownloadService service = setup.fragment.connection.service;
        if (service != null) {
            service.fetch.pause(setup.downloadId);
        }
    }
}
