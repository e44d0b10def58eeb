/*
 * Exposes a holder for a loaded result and accepts a callback that receives a Boolean.
 */
package app.download.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AsyncAdsLoader
{
 DownloadServiceConnection<a.a.a.c> getResult();

 void setCallback(Function1<? super Boolean, Unit> callback);
}
