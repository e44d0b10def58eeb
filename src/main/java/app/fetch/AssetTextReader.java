/*
 * Does the actual read for ReadAssetAction: it opens the named asset through the reader's Context,
 * decodes it as UTF-8 into one String and closes the stream. Only then does it schedule
 * AssetTextCallback with executeOnMain. Any failure, including a checked IOException, escapes
 * invoke(), so the surrounding runSafely logs it and the callback is skipped.
 */
package app.fetch;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;

import kotlin.Unit;
import h.x.c.j;

public final class AssetTextReader extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {

    public final AssetFileReader.ReadAssetAction action;

    public AssetTextReader(AssetFileReader.ReadAssetAction action) {
        super(0);
        this.action = action;
    }

    @Override
    public Unit invoke() {
        try {
            InputStream stream = this.action.fileReader.context.getAssets().open(this.action.filename);
            j.d(stream, "context.assets.open(filename)");
            InputStream inputStream = stream;
            Charset charset = kotlin.text.Charsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
            // An InputStreamReader is never a BufferedReader, so this always wraps it in an
            // 8192-char buffer.
            BufferedReader bufferedReader = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
            String text;
            try {
                BufferedReader reader = bufferedReader;
                j.e(reader, "$this$readText");
                StringWriter stringWriter = new StringWriter();
                j.e(reader, "$this$copyTo");
                j.e(stringWriter, "out");
                char[] buffer = new char[8192];
                while (true) {
                    // read returns -1 at end of stream. Until then, each chunk of up to 8192 chars
                    // is appended to the writer.
                    int read = reader.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    stringWriter.write(buffer, 0, read);
                }
                text = stringWriter.toString();
                j.d(text, "buffer.toString()");
            } catch (Throwable error) {
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    // Closes the reader before the original error propagates, attaching any close
                    // failure to that error rather than replacing it.
                    kotlin.io.CloseableKt.closeFinally(bufferedReader, error);
                    throw rethrown;
                }
            }
            kotlin.io.CloseableKt.closeFinally(bufferedReader, null);
            // The callback is queued only after the reader is closed, so a failure while closing
            // also stops it.
            this.action.fileReader.scheduler.executeOnMain(new AssetTextCallback(this, text));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // This lets checked IOExceptions out of invoke(), which declares none. The throw keyword is
            // only there for control flow.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
