package app.fetch;

import android.content.Context;

import h.r_2;
import h.x.c.j;

/**
 * Reading runs through scheduler.execute, and the result returns through executeOnMain. Callback
 * runs at most once.
 */
public final class AssetFileReader implements AssetReader {

    public final Context context;

    public final Scheduler scheduler;

    public AssetFileReader(Context context, Scheduler scheduler) {
        j.e(context, "context");
        j.e(scheduler, "scheduler");
        this.context = context;
        this.scheduler = scheduler;
    }

    @Override // app.fetch.AssetReader
    public void readAsset(final String filename, h.x.b.l<? super StringBuilder, r_2> callback) {
        j.e(filename, "filename");
        j.e(callback, "callback");
        // Returns at once. The callback fires later, if it fires at all.
        this.scheduler.execute(new ReadAssetAction(this, filename, callback));
    }

    // Reads the asset safely, logging any failure with the file name.
    public static final class ReadAssetAction extends h.x.c.l implements h.x.b.a_2<r_2> {

        public final AssetFileReader fileReader;

        public final String filename;

        public final h.x.b.l<? super StringBuilder, r_2> callback;

        public ReadAssetAction(AssetFileReader fileReader, String filename, h.x.b.l<? super StringBuilder, r_2> callback) {
            super(0);
            this.fileReader = fileReader;
            this.filename = filename;
            this.callback = callback;
        }

        @Override
        public r_2 d() {
            // Mask 4 drops the fallback, so a failed read is only logged and the callback never
            // runs.
            AppUtilsKt.runSafely$default(a.b.a.a.a_2.z("reading_file{").append(this.filename).append('}').toString(), new AssetTextReader(this), null, 4);
            return r_2.a;
        }
    }
}
