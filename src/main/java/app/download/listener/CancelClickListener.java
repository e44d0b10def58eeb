package app.download.listener;

import android.view.View;

import xyz.calterio.fbdownloader.utils.DownloadService;

/**
 * The cancel button of the download screen: asks the bound service to cancel the screen's download.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final FragmentSetup setup;

    public CancelClickListener(FragmentSetup setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(View view) {
        DownloadService service = setup.fragment.connection.service;
        if (service != null) {
            service.fetch.cancel(setup.downloadId);
        }
    }
}
