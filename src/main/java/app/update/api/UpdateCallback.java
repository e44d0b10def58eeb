package app.update.api;

import h.x.c.j;

import app.update.model.UpdateInfo;

import u.a0;
import u.d;
import u.f;

/**
 * Routes the result of the update request to the presenter's view. Each callback ends in exactly
 * one of showUpdate or showError.
 */
public final class UpdateCallback implements f<UpdateInfo> {
    public final UpdatePresenter presenter;

    public UpdateCallback(UpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(d<UpdateInfo> call, a0<UpdateInfo> response) {
        j.e(call, "call");
        j.e(response, "response");
        UpdateInfo body = response.b;
        // Success needs both a value of exactly 200 and a non-null body. Any other combination
        // shows an error.
        if (response.a.f == 200 && body != null) {
            presenter.view.showUpdate();
        } else {
            presenter.view.showError();
        }
    }

    @Override
    public void b(d<UpdateInfo> call, Throwable t) {
        j.e(call, "call");
        j.e(t, "t");
        // A failed call always ends in showError, whatever the throwable is.
        presenter.view.showError();
    }
}
