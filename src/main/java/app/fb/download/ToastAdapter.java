/*
 * Adapts an Android Toast to LoadingDialog: setMessage maps to setText, dismiss to cancel, and
 * show to show.
 */
package app.fb.download;

import android.widget.Toast;

import app.download.ui.LoadingDialog;

import h.x.c.j;

public final class ToastAdapter implements LoadingDialog
{
 public final Toast toast;

 @Override
 public void setMessage(String msg)
 {
  j.e(msg, "msg");
  toast.setText(msg);
 }

 @Override
 public void dismiss()
 {
  toast.cancel();
 }

 @Override
 public void show()
 {
  toast.show();
 }

 public ToastAdapter(Toast toast)
 {
  this.toast = toast;
 }
}
