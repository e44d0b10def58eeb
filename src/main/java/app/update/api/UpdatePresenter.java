package app.update.api;

import h.x.c.j;

import app.update.model.ApiServices;

/**
 * Holds the API services and the view, and both must be non-null. UpdateCallback calls the view
 * directly.
 */
public final class UpdatePresenter {

    public final ApiServices apiServices;
    public final UpdateView view;

    public UpdatePresenter(ApiServices apiServices, UpdateView view) {
        j.e(apiServices, "apiServices");
        j.e(view, "view");

        this.apiServices = apiServices;
        this.view = view;
    }

    /** Asks the update api; UpdateCallback hands the answer to the view. */
    public void checkUpdate() {
        apiServices.checkUpdate().enqueue(new UpdateCallback(this));
    }
}
