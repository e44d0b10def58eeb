package app.fb.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;

import app.fetch.ContextHolder;
import app.fetch.ProgressView;

import h.x.c.j;

import java.util.Objects;

import n.i.b.h_2;

import xyz.calterio.fbdownloader.prod.R;
import xyz.calterio.fbdownloader.ui.download.DownloadActivity;
import xyz.calterio.fbdownloader.utils.DownloadService;

public final class ServiceNotifier implements ProgressView
{
 public final DownloadService service;
 public final ContextHolder host;

 @Override
 public void setProgress(int progress)
 {
  Objects.requireNonNull(host);
  j.e(service, "service");
  // Removes the foreground notification (id 2) before the completion notification is posted under
  // id 1.
  service.stopForeground(true);

  h_2 builder = new h_2(host.context, null);
  builder.i = "DEFAULT_CHANNEL";
  builder.c(16, true);
  builder.b(host.context.getString(R.string.download_complete));
  builder.k.icon = android.R.drawable.stat_sys_download_done;
  // A time-based request code gives each completion its own PendingIntent, so FLAG_UPDATE_CURRENT
  // cannot overwrite the extras of an earlier completion notification.
  builder.f = PendingIntent.getActivity(host.context, (int) System.currentTimeMillis(),
   DownloadActivity.Companion.createIntent(DownloadActivity.companion, host.context, progress, null, 4),
   PendingIntent.FLAG_UPDATE_CURRENT);
  Notification notification = builder.a();
  j.d(notification, "NotificationCompat.Build\u2026   )\n            .build()");
  j.e(notification, "notification");
  Object systemService = host.context.getSystemService("notification");
  // If the service is missing or has another type, manager is null and no completion notification
  // is shown.
  NotificationManager manager = systemService instanceof NotificationManager
   ? (NotificationManager) systemService : null;
  if (manager != null)
   manager.notify(1, notification);
 }

 @Override
 public void hideProgress()
 {
  Objects.requireNonNull(host);
  j.e(service, "service");
  service.stopForeground(true);
 }

 @Override
 public void showError(int message)
 {
  Objects.requireNonNull(host);
  j.e(service, "service");
  h_2 builder = new h_2(host.context, null);
  builder.c(2, true);
  builder.i = "DEFAULT_CHANNEL";
  builder.b(host.context.getString(R.string.download_progress));
  builder.k.icon = android.R.drawable.stat_sys_download;
  // Request code 1 is fixed, so repeated calls reuse one PendingIntent and FLAG_UPDATE_CURRENT
  // replaces its extras with the latest message.
  builder.f = PendingIntent.getActivity(host.context, 1,
   DownloadActivity.Companion.createIntent(DownloadActivity.companion, host.context, message, null, 4),
   PendingIntent.FLAG_UPDATE_CURRENT);
  Notification notification = builder.a();
  j.d(notification, "NotificationCompat.Build\u2026   )\n            .build()");
  // Puts the service in the foreground under id 2, which differs from the completion id 1.
  service.startForeground(2, notification);
 }

 public ServiceNotifier(ContextHolder host, DownloadService service)
 {
  this.host = host;
  this.service = service;
 }
}
