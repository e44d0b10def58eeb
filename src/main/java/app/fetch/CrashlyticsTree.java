/*
 * Priorities 2, 3 and 4 return early. Any other priority passes the priority, tag and message as
 * named strings to d.a().a_5.d, then gives d.a().b the throwable, or a new Exception built from
 * the message when none was given.
 */
package app.fetch;

import a.d.d.h.d;

import h.x.c.j;

/**
 * A logging tree that forwards messages above info priority to Crashlytics.
 */
public final class CrashlyticsTree extends app.logging.Logger.LogTree {

    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        j.e(message, "message");

        if (priority == 2 || priority == 3 || priority == 4)
            return;

        d.a().a_5.d("priority", Integer.toString(priority));
        d.a().a_5.d("tag", tag);
        d.a().a_5.d("message", message);

        if (throwable == null)
            d.a().b(new Exception(message));
        else
            d.a().b(throwable);
    }
}
