/*
 * Keeps the context passed in as a final field, fixed for this holder's life.
 */
package app.fetch;

import android.content.Context;

import h.x.c.j;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        j.e(context, "context");

        this.context = context;
    }
}
