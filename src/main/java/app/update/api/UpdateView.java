/*
 * Outcome sink for UpdateCallback, which calls exactly one method per request.
 */
package app.update.api;

public interface UpdateView {

    void showError();

    void showUpdate();
}
