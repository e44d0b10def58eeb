/*
 * Reports download state through notifications tied to a DownloadService. showError puts the
 * service in the foreground with an ongoing notification, id 2. hideProgress only leaves the
 * foreground state. setProgress leaves it and posts an auto-cancelling notification, id 1, that
 * opens DownloadActivity with the given value. Both use DEFAULT_CHANNEL, which must already exist
 * on Android 8 and later for them to appear.
 */
package app.fb.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;

import app.fetch.ContextHolder;
import app.fetch.ProgressView;

import h.x.c.j;

import java.util.Objects;

import androidx.core.app.NotificationCompat;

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
  // Passing true removes the ongoing id 2 notification before the completion notification is
  // posted.
  service.stopForeground(true);

  NotificationCompat.Builder builder = new NotificationCompat.Builder(host.context, null);
  builder.setChannelId("DEFAULT_CHANNEL");
  builder.setAutoCancel(true);
  builder.setContentTitle(host.context.getString(R.string.download_complete));
  builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
  // A time-based request code gives each completion its own PendingIntent, so FLAG_UPDATE_CURRENT
  // does not overwrite the extras of an earlier one.
  builder.setContentIntent(PendingIntent.getActivity(host.context, (int) System.currentTimeMillis(),
   DownloadActivity.createIntent(host.context, progress),
   PendingIntent.FLAG_UPDATE_CURRENT));
  Notification notification = builder.build();
  j.d(notification, "NotificationCompat.Build\u2026   )\n            .build()");
  j.e(notification, "notification");
  // If the lookup yields null or another type, no notification is posted.
  Object systemService = host.context.getSystemService("notification");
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
  NotificationCompat.Builder builder = new NotificationCompat.Builder(host.context, null);
  builder.setOngoing(true);
  builder.setChannelId("DEFAULT_CHANNEL");
  builder.setContentTitle(host.context.getString(R.string.download_progress));
  builder.setSmallIcon(android.R.drawable.stat_sys_download);
  // The fixed request code 1 with FLAG_UPDATE_CURRENT means each call updates the same
  // PendingIntent with the latest value.
  builder.setContentIntent(PendingIntent.getActivity(host.context, 1,
   DownloadActivity.createIntent(host.context, message),
   PendingIntent.FLAG_UPDATE_CURRENT));
  Notification notification = builder.build();
  j.d(notification, "NotificationCompat.Build\u2026   )\n            .build()");
  // Id 2 differs from the completion id 1, so the two notifications never replace each other.
  service.startForeground(2, notification);
 }

 public ServiceNotifier(ContextHolder host, DownloadService service)
 {
  this.host = host;
  this.service = service;
 }
}
