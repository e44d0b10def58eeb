/*
 * Adapts an Android ProgressDialog to LoadingDialog; show forwards to show and dismiss forwards to
 * hide.
 */
package app.fb.download;

import app.text.StringBuilders;

import android.app.ProgressDialog;

import app.download.ui.LoadingDialog;

import kotlin.NotImplementedError;
import h.x.c.j;

public final class ProgressDialogAdapter implements LoadingDialog
{
 public final ProgressDialog dialog;

 @Override
 public void setMessage(String msg)
 {
  j.e(msg, "msg");
  throw new NotImplementedError(StringBuilders.newBuilder(
   "An operation is not implemented: ", "Not yet implemented").toString());
 }

 @Override
 public void dismiss()
 {
  dialog.hide();
 }

 @Override
 public void show()
 {
  dialog.show();
 }

 public ProgressDialogAdapter(ProgressDialog dialog)
 {
  this.dialog = dialog;
 }
}
