package app.fetch;

import h.r_2;
import h.x.b.a_2;

/**
 * AssetFileReader reads through execute and delivers results through executeOnMain.
 */
public interface Scheduler {
    void execute(a_2<r_2> task);

    void executeOnMain(a_2<r_2> task);
}
