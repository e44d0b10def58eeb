/*
 * Small shared helpers for the fetch package: activity navigation, main-thread error logging,
 * guarded execution, fragment-state checks, byte-size formatting and collision-free file names.
 * runSafely catches any Throwable from a block and routes it to logError. logError then posts the
 * actual log call to the main thread through the shared mainHandler. uniqueFileName uses
 * withoutExtension to split a name into a base and a remainder before inserting a counter.
 */
package app.fetch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import h.b0.i_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import h.x.c.j;

public final class AppUtilsKt {
    /**
     * Bound to the main looper, so every logError entry is written on the main thread, whatever
     * thread raised the error.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void navigateTo$default(Activity activity, Class activityClass, Bundle bundle, int mask) {
        int bundleMask = mask & 2;
        j.e(activity, "$this$navigateTo");
        j.e(activityClass, "activityClass");
        // Starts activityClass with a plain Intent, then finishes the current activity so Back
        // does not return to it.
        activity.startActivity(new Intent(activity, activityClass));
        activity.finish();
    }

    public static final void logError(final Throwable throwable, final String message) {
        j.e(throwable, "t");
        // Because the call is posted, the caller continues before the entry is written. A null
        // message falls back to logging the throwable alone.
        mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                String text = message;
                Throwable error = throwable;
                if (text != null) {
                    app.logging.Logger.ROOT.logErrorMessage(error, text);
                } else {
                    app.logging.Logger.ROOT.logError(error);
                }
            }
        });
    }

    /**
     * True unless the fragment has an activity that is not finishing and it is added; having no
     * activity counts as gone.
     */
    public static final boolean isFragmentGone(Fragment fragment) {
        j.e(fragment, "$this$isFinishing");
        if (fragment.getActivity() != null) {
            Activity activity = fragment.getActivity();
            j.c(activity);
            j.d(activity, "activity!!");
            if (!activity.isFinishing() && fragment.isAdded()) {
                return false;
            }
        }
        return true;
    }

    // Only checks its arguments; nothing is written.
    public static final void logDebug(String tag, String txt) {
        j.e(tag, "tag");
        j.e(txt, "txt");
    }

    // Runs the block; on failure logs the error and runs the optional fallback.
    public static final void runSafely(final String message, final Function0<Unit> block, final Function0<Unit> onError) {
        j.e(block, "block");
        try {
            block.invoke();
        } catch (Throwable throwable) {
            logError(throwable, message);
            if (onError != null) {
                onError.invoke();
            }
        }
    }

    /**
     * Bit 1 nulls the message and bit 4 nulls onError; block has no default. AssetFileReader
     * passes 4, which keeps its message and drops the fallback.
     */
    public static void runSafely$default(String message, Function0 block, Function0 onError, int mask) {
        if ((mask & 1) != 0) {
            message = null;
        }
        if ((mask & 4) != 0) {
            onError = null;
        }
        runSafely(message, block, onError);
    }

    public static final String formatFileSize(long bytes) {
        String sign;
        long abs;
        if (bytes < 0) {
            sign = "-";
        } else {
            sign = "";
        }
        // Math.abs(Long.MIN_VALUE) is still negative, so Long.MAX_VALUE is used to keep the
        // comparisons below meaningful.
        if (bytes == Long.MIN_VALUE) {
            abs = Long.MAX_VALUE;
        } else {
            abs = Math.abs(bytes);
        }
        // The raw value keeps its own minus sign here, e.g. -512 gives -512 B.
        if (abs < 1000) {
            return bytes + " B";
        }
        // The cut-off is 999950, not 1000000, so values that %.1f would round to 1000.0 move up a
        // unit: 999949 gives 999.9 kB and 999950 gives 1.0 MB. String.format follows the default
        // locale, so the decimal mark may be a comma.
        if (abs < 999950) {
            String format = String.format("%s%.1f kB", Arrays.copyOf(new Object[]{sign, Double.valueOf(abs / 1000.0d)}, 2));
            j.d(format, "java.lang.String.format(format, *args)");
            return format;
        }
        long step = 1000;
        // Integer division truncates at each step, and later tiers reuse the 999950 cut-off on the
        // divided value: 1,999,999 bytes becomes 1999, printed as 2.0 MB.
        long kilobytes = abs / step;
        if (kilobytes < 999950) {
            String format2 = String.format("%s%.1f MB", Arrays.copyOf(new Object[]{sign, Double.valueOf(kilobytes / 1000.0d)}, 2));
            j.d(format2, "java.lang.String.format(format, *args)");
            return format2;
        }
        long megabytes = kilobytes / step;
        if (megabytes < 999950) {
            String format3 = String.format("%s%.1f GB", Arrays.copyOf(new Object[]{sign, Double.valueOf(megabytes / 1000.0d)}, 2));
            j.d(format3, "java.lang.String.format(format, *args)");
            return format3;
        }
        long gigabytes = megabytes / step;
        if (gigabytes < 999950) {
            String format4 = String.format("%s%.1f TB", Arrays.copyOf(new Object[]{sign, Double.valueOf(gigabytes / 1000.0d)}, 2));
            j.d(format4, "java.lang.String.format(format, *args)");
            return format4;
        }
        long terabytes = gigabytes / step;
        if (terabytes < 999950) {
            String format5 = String.format("%s%.1f PB", Arrays.copyOf(new Object[]{sign, Double.valueOf(terabytes / 1000.0d)}, 2));
            j.d(format5, "java.lang.String.format(format, *args)");
            return format5;
        }
        // Past the PB tier, terabytes is divided by a million, so Long.MAX_VALUE prints as 9.2 EB.
        String format6 = String.format("%s%.1f EB", Arrays.copyOf(new Object[]{sign, Double.valueOf(terabytes / 1000000.0d)}, 2));
        j.d(format6, "java.lang.String.format(format, *args)");
        return format6;
    }

    // If the file already exists in the folder, appends "_<count>" before the extension.
    public static final String uniqueFileName(String fileName, String folderPath) {
        j.e(fileName, "$this$uniqueFileName");
        j.e(folderPath, "folderPath");
        // The path comes from h.a.a.a.v0.m.o1.c.J applied to folderPath and fileName. A name with
        // no existing file is returned unchanged.
        File file = new File(h.a.a.a.v0.m.o1.c.J(folderPath, fileName));
        boolean exists = file.exists();
        File existingFile = null;
        if (!exists) {
            file = null;
        }
        if (file != null) {
            File parentFile = file.getParentFile();
            if (parentFile != null && parentFile.isDirectory()) {
                existingFile = file;
            }
            if (existingFile != null) {
                File folder = existingFile.getParentFile();
                if (folder != null) {
                    // listFiles gives null when the folder cannot be listed, and in that case the
                    // name is also returned unchanged.
                    File[] listFiles = folder.listFiles();
                    if (listFiles != null) {
                        ArrayList arrayList = new ArrayList();
                        for (File sibling : listFiles) {
                            j.d(sibling, "it");
                            String name = sibling.getName();
                            j.d(name, "it.name");
                            // Counts the siblings for which i_2.w, given the base name, returns
                            // true.
                            if (i_2.w(name, withoutExtension(fileName), false, 2)) {
                                arrayList.add(sibling);
                            }
                        }
                        int size = arrayList.size();
                        // The counter goes between the base and the remainder: if the base of
                        // song.mp3 is song, three counted siblings give song_4.mp3.
                        fileName = withoutExtension(fileName) + "_" + (size + 1)
                                + fileName.substring(withoutExtension(fileName).length());
                    }
                }
            }
        }
        return fileName;
    }

    public static final String withoutExtension(String fileName) {
        j.e(fileName, "$this$withOutExtension");
        // uniqueFileName uses element 0 of what i_2.v returns for the separator "." as the base
        // name.
        return (String) i_2.v(fileName, new String[]{"."}, false, 0, 6).get(0);
    }
}
