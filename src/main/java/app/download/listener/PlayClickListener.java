/*
 * Opens the player for the screen's download. A click asks the fragment's connection for the
 * download's status, and the callback starts the player activity with a value taken from that
 * download.
 */
package app.download.listener;

import android.view.View;

import kotlin.Unit;
import xyz.calterio.fbdownloader.ui.player.PlayerActivity;

/**
 * The play button of the download screen: opens the player on the downloaded file.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final FragmentSetup setup;

    public PlayClickListener(FragmentSetup setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(View view) {
        DownloadFragment fragment = setup.fragment;
        fragment.connection.requestStatus(setup.downloadId, download -> {
            // A detached fragment has no context, so in that case nothing is started.
            if (fragment.getContext() != null) {
                fragment.startActivity(PlayerActivity.createIntent(fragment.getContext(), download.T()));
            }
            return Unit.INSTANCE;
        });
    }
}
