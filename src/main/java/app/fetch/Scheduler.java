/*
 * Two task entry points: AssetFileReader reads through execute and delivers through executeOnMain.
 */
package app.fetch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface Scheduler {
    void execute(Function0<Unit> task);

    void executeOnMain(Function0<Unit> task);
}
