/*
 * Appends segments to the caller's StringBuilder, joined by File.separator: {"a","b","c"} becomes
 * a/b/c where the separator is "/". The builder is not cleared first.
 */
package app.download.listener;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class PathJoiner extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    public final StringBuilder builder;
    public final String[] segments;

    public PathJoiner(StringBuilder builder, String[] segments) {
        super(0);
        this.builder = builder;
        this.segments = segments;
    }

    @Override
    public Unit invoke() {
        // An empty array throws ArrayIndexOutOfBoundsException here; a single segment is appended
        // with no separator.
        builder.append(segments[0]);
        int length = segments.length;
        for (int index = 1; index < length; index++) {
            builder.append(File.separator);
            builder.append(segments[index]);
        }
        return Unit.INSTANCE;
    }
}
