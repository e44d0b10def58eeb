package app.download.ui;

import java.util.Objects;

import app.fetch.AppUtilsKt;

import h.b0.i_2;
import h.x.c.j;

import xyz.calterio.fbdownloader.prod.R;

/*
 * Shows an error for google.com and youtube.com pages, otherwise asks
 * whether to watch or to download the video.
 */
public final class CopyrightCheckTask implements Runnable
{
 public final BrowserFragment presenter;
 public final String url;
 public final String fileName;
 public final String source;

 @Override
 public final void run()
 {
  BrowserFragment fragment = this.presenter;
  String pageUrl = this.url;
  Objects.requireNonNull(fragment);
  // A null url skips this check and goes to the dialog branch.
  if (pageUrl != null
   && (i_2.d(pageUrl, "google.com/", false, 2) || i_2.d(pageUrl, "youtube.com/", false, 2)))
  {
   LoadingDialog errorToast = BrowserFragment.getErrorToast(this.presenter);
   String message = this.presenter.getString(R.string.error_download_copyright_material);
   j.d(message, "getString(R.string.error\u2026nload_copyright_material)");
   errorToast.setMessage(message);
   BrowserFragment.getErrorToast(this.presenter).show();
  } else
  {
   Objects.requireNonNull(fragment);
   // If isFragmentGone reports the fragment gone, run ends here and shows nothing.
   if (!AppUtilsKt.isFragmentGone(fragment))
   {
    DownloadView dialog = fragment.getWebSettingsHelper();
    String title = fragment.getString(R.string.app_name);
    j.d(title, "getString(R.string.app_name)");
    // showInfo gets the app name and showError gets the info message, so the dialog carries both
    // texts before any button is added.
    dialog.showInfo(title);
    String info = fragment.getString(R.string.info_msg);
    j.d(info, "getString(R.string.info_msg)");
    dialog.showError(info);
    String watch = fragment.getString(R.string.btn_watch);
    j.d(watch, "getString(R.string.btn_watch)");
    // Each action object is built with its own copy of the fragment, url, file name and source, so
    // it can run later without this task.
    dialog.confirmDownload(watch, new ShowAdThenPlayAction(fragment, pageUrl, this.fileName, this.source));
    String download = fragment.getString(R.string.btn_download);
    j.d(download, "getString(R.string.btn_download)");
    dialog.promptDownload(download, new AdGatedDownload(fragment, pageUrl, this.fileName, this.source));
    // show is called last, so both buttons are wired before the dialog appears.
    dialog.show();
   }
  }
 }

 public CopyrightCheckTask(
  BrowserFragment presenter,
  String url,
  String fileName,
  String source)
 {
  this.presenter = presenter;
  this.url = url;
  this.fileName = fileName;
  this.source = source;
 }
}
