/*
 * Dialog contract with a settable message that can be shown and dismissed.
 */
package app.download.ui;

public interface LoadingDialog {
    void setMessage(String msg);

    void dismiss();

    void show();
}
