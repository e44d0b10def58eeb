package app.download.listener;

import android.view.View;

import xyz.calterio.fbdownloader.utils.DownloadService;

/**
 * The resume button of the download screen: asks the bound service to resume the screen's download.
 */
public final class ResumeClickListener implements View.OnClickListener {
    public final FragmentSetup setup;

    public ResumeClickListener(FragmentSetup setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(View view) {
        DownloadService service = setup.fragment.connection.service;
        if (service != null) {
            service.fetch.resume(setup.downloadId);
        }
    }
}
