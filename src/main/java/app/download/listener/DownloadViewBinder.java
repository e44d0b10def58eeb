/*
 * Holds the views of one download screen and redraws them from a download object. showDownload
 * posts to the given handler, checks that the fragment is still there, resets the message, writes
 * the two formatted sizes, picks button enablement, visibility and message by the ordinal of
 * download.J(), and finally sets the progress bar. FragmentSetup builds one instance per
 * connection callback and hands it to both DownloadUpdateListener and ThumbnailBinder.
 */
package app.download.listener;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.fetch.AppUtilsKt;

import xyz.calterio.fbdownloader.prod.R;

public final class DownloadViewBinder {
    public final Fragment fragment;
    public final Handler handler;
    public final ProgressBar progressBar;
    public final View resumeButton;
    public final View pauseButton;
    public final View cancelButton;
    public final View completeButton;
    public final View playButton;
    public final TextView messageView;
    public final TextView sizeView;

    /**
     * Views are captured once from the hierarchy present when FragmentSetup ran and are not looked
     * up again.
     */
    public DownloadViewBinder(Fragment fragment, Handler handler, ProgressBar progressBar, View resumeButton, View pauseButton,
            View cancelButton, View completeButton, View playButton, TextView messageView, TextView sizeView) {
        this.fragment = fragment;
        this.handler = handler;
        this.progressBar = progressBar;
        this.resumeButton = resumeButton;
        this.pauseButton = pauseButton;
        this.cancelButton = cancelButton;
        this.completeButton = completeButton;
        this.playButton = playButton;
        this.messageView = messageView;
        this.sizeView = sizeView;
    }

    /**
     * Drawing is skipped when AppUtilsKt.isFragmentGone(fragment) is true. Any throwable is logged and
     * swallowed, so a failed pass can leave the views partly updated.
     */
    public final void showDownload(a.a.a.d download) {
        // Posting runs the update on the handler's looper, the main looper in DownloadFragment,
        // whatever the calling thread, and queued updates apply in posting order.
        handler.post(() -> {
            if (!AppUtilsKt.isFragmentGone(fragment)) {
                try {
                    // Resetting text and colour first means each case starts from a blank black
                    // message; case 3 and any ordinal outside 0 to 9 leave it blank.
                    messageView.setText(null);
                    messageView.setTextColor(Color.BLACK);
                    // The size string takes download.C() and download.r(), each passed through
                    // formatFileSize, as its two arguments.
                    sizeView.setText(sizeView.getContext().getString(R.string.size,
                            AppUtilsKt.formatFileSize(download.C()), AppUtilsKt.formatFileSize(download.r())));
                    // Update the controls for the current status of the download
                    switch (download.J().ordinal()) {
                        // Ordinals 0, 1 and 9 produce the same controls and message, with only
                        // cancel enabled.
                        case 0:
                        case 1:
                            resumeButton.setEnabled(false);
                            pauseButton.setEnabled(false);
                            cancelButton.setEnabled(true);
                            completeButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            messageView.setText(messageView.getContext().getString(R.string.download_start_soon));
                            break;
                        // Ordinal 2 is the only case that enables pause.
                        case 2:
                            resumeButton.setEnabled(false);
                            pauseButton.setEnabled(true);
                            cancelButton.setEnabled(true);
                            completeButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            messageView.setText(messageView.getContext().getString(R.string.downloading));
                            break;
                        // Ordinal 3 is the only case that enables resume, and it sets no message.
                        case 3:
                            resumeButton.setEnabled(true);
                            pauseButton.setEnabled(false);
                            cancelButton.setEnabled(true);
                            completeButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            break;
                        // Cases 4, 5 and 8 hide resume, pause and cancel with INVISIBLE, which
                        // keeps their space in the layout, unlike the GONE used for complete and
                        // play.
                        case 4:
                            resumeButton.setEnabled(false);
                            resumeButton.setVisibility(View.INVISIBLE);
                            pauseButton.setEnabled(false);
                            pauseButton.setVisibility(View.INVISIBLE);
                            cancelButton.setEnabled(false);
                            cancelButton.setVisibility(View.INVISIBLE);
                            // Case 4 is the only one that shows the complete and play views.
                            completeButton.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.VISIBLE);
                            messageView.setText(messageView.getContext().getString(R.string.download_completed));
                            break;
                        case 5:
                            resumeButton.setEnabled(false);
                            resumeButton.setVisibility(View.INVISIBLE);
                            pauseButton.setEnabled(false);
                            pauseButton.setVisibility(View.INVISIBLE);
                            cancelButton.setEnabled(false);
                            cancelButton.setVisibility(View.INVISIBLE);
                            completeButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            messageView.setText(messageView.getContext().getString(R.string.download_cancelled));
                            messageView.setTextColor(Color.RED);
                            break;
                        case 6:
                            resumeButton.setEnabled(false);
                            pauseButton.setEnabled(false);
                            cancelButton.setEnabled(false);
                            completeButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            // Case 6 shows the enum constant name of download.n() in red instead
                            // of a localized string.
                            messageView.setText(download.n().name());
                            messageView.setTextColor(Color.RED);
                            break;
                        case 7:
                            resumeButton.setEnabled(false);
                            pauseButton.setEnabled(false);
                            cancelButton.setEnabled(false);
                            completeButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            // Case 7 shows the same cancelled message as case 5, but its buttons
                            // are only disabled, not hidden.
                            messageView.setText(messageView.getContext().getString(R.string.download_cancelled));
                            messageView.setTextColor(Color.RED);
                            break;
                        case 8:
                            resumeButton.setEnabled(false);
                            resumeButton.setVisibility(View.INVISIBLE);
                            pauseButton.setEnabled(false);
                            pauseButton.setVisibility(View.INVISIBLE);
                            cancelButton.setEnabled(false);
                            cancelButton.setVisibility(View.INVISIBLE);
                            completeButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            messageView.setText(messageView.getContext().getString(R.string.download_delete));
                            messageView.setTextColor(Color.RED);
                            break;
                        case 9:
                            resumeButton.setEnabled(false);
                            pauseButton.setEnabled(false);
                            cancelButton.setEnabled(true);
                            completeButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            messageView.setText(messageView.getContext().getString(R.string.download_start_soon));
                            break;
                    }
                    // Runs for every ordinal, including ones with no matching case, which leave
                    // the buttons as they were.
                    progressBar.setProgress(download.H());
                } catch (Throwable t) {
                    AppUtilsKt.logError(t, null);
                }
            }
        });
    }
}
