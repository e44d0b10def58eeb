/*
 * Callback contract for dismissal, progress values and attaching a View.
 */
package app.download.ui;

import android.view.View;

public interface DownloadViewListener
{
 void onDismiss();

 void onProgress(int progress);

 void setView(View view);
}
