/*
 * Routes the outcome of the update request to the presenter's view, calling exactly one of
 * showUpdate or showError each time.
 */
package app.update.api;

import h.x.c.j;

import app.update.model.UpdateInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UpdateCallback implements Callback<UpdateInfo> {
    public final UpdatePresenter presenter;

    public UpdateCallback(UpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<UpdateInfo> call, Response<UpdateInfo> response) {
        j.e(call, "call");
        j.e(response, "response");
        UpdateInfo body = response.body();
        // Only HTTP 200 with a body counts; e.g. a 204 with no body, or a 404, shows the error.
        // The body's contents are not read.
        if (response.code() == 200 && body != null) {
            presenter.view.showUpdate();
        } else {
            presenter.view.showError();
        }
    }

    @Override
    public void onFailure(Call<UpdateInfo> call, Throwable t) {
        j.e(call, "call");
        j.e(t, "t");
        presenter.view.showError();
    }
}
