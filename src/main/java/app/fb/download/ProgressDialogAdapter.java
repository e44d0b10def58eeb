package app.fb.download;

import a.b.a.a.a_2;

import android.app.ProgressDialog;

import app.download.ui.LoadingDialog;

import h.i_2;
import h.x.c.j;

public final class ProgressDialogAdapter implements LoadingDialog
{
 public final ProgressDialog dialog;

 @Override
 public void setMessage(String msg)
 {
  j.e(msg, "msg");
  throw new i_2(a_2.l(
   "An operation is not implemented: ", "Not yet implemented"));
 }

 @Override
 public void dismiss()
 {
  // hide() keeps the dialog instance, so a later show() can display it again.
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
