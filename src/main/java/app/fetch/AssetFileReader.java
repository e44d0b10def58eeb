/*
 * Starts an asset read: readAsset wraps the file name and callback in a ReadAssetAction and hands
 * it to the scheduler's execute. The action runs AssetTextReader under runSafely, which reads the
 * text and returns it through executeOnMain. If reading fails, the error is logged with the file
 * name and the callback is never called.
 */
package app.fetch;

import android.content.Context;

import kotlin.Unit;
import h.x.c.j;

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
    public void readAsset(final String filename, kotlin.jvm.functions.Function1<? super StringBuilder, Unit> callback) {
        j.e(filename, "filename");
        j.e(callback, "callback");
        this.scheduler.execute(new ReadAssetAction(this, filename, callback));
    }

    // Reads the asset safely, logging any failure with the file name.
    public static final class ReadAssetAction extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {

        public final AssetFileReader fileReader;

        public final String filename;

        public final kotlin.jvm.functions.Function1<? super StringBuilder, Unit> callback;

        public ReadAssetAction(AssetFileReader fileReader, String filename, kotlin.jvm.functions.Function1<? super StringBuilder, Unit> callback) {
            super(0);
            this.fileReader = fileReader;
            this.filename = filename;
            this.callback = callback;
        }

        @Override
        public Unit invoke() {
            // Mask 4 drops the fallback, so a failed read leaves the callback uncalled. The logged
            // message reads reading_file{name}.
            AppUtilsKt.runSafely$default(app.text.StringBuilders.newBuilder("reading_file{").append(this.filename).append('}').toString(), new AssetTextReader(this), null, 4);
            return Unit.INSTANCE;
        }
    }
}
