package app.download.ui;

import h.r_2;
import h.x.b.l;

/**
 * Exposes a service-connection result and takes a Boolean callback.
 */
public interface AsyncAdsLoader
{
 DownloadServiceConnection<a.a.a.c> getResult();

 void setCallback(l<? super Boolean, r_2> callback);
}
