package app.fetch;

import android.app.AlertDialog;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A message dialog with a title, a message and two buttons. Each show() builds the dialog from the
 * values set so far, so one instance can be reused; a button runs its action, then closes it.
 */
public final class MessageDialog {
    public final Context context;
    public final boolean cancelable;
    public String title;
    public String message;
    public String confirmTitle;
    public Function0<Unit> confirmAction;
    public String promptTitle;
    public Function0<Unit> promptAction;

    public MessageDialog(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public void showInfo(String title) {
        this.title = title;
    }

    public void showError(String message) {
        this.message = message;
    }

    public void confirmDownload(String title, Function0<Unit> action) {
        confirmTitle = title;
        confirmAction = action;
    }

    public void promptDownload(String title, Function0<Unit> action) {
        promptTitle = title;
        promptAction = action;
    }

    public void show() {
        final Function0<Unit> confirm = confirmAction;
        final Function0<Unit> prompt = promptAction;
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(confirmTitle, (dialog, which) -> confirm.invoke())
                .setNegativeButton(promptTitle, (dialog, which) -> prompt.invoke())
                .show();
    }
}
