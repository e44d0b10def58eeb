package app.download.listener;

import h.r_2;
import h.x.c.l;

import java.io.File;

/**
 * Appends the segments to builder, joined by File.separator, e.g. {"a","b"} gives "a/b" on Unix.
 */
public final class PathJoiner extends l implements h.x.b.a_2<r_2> {
    public final StringBuilder builder;
    public final String[] segments;

    public PathJoiner(StringBuilder builder, String[] segments) {
        super(0);
        this.builder = builder;
        this.segments = segments;
    }

    @Override
    public Object d() {
        // segments needs at least one element, or this throws.
        builder.append(segments[0]);
        int length = segments.length;
        for (int index = 1; index < length; index++) {
            builder.append(File.separator);
            builder.append(segments[index]);
        }
        return r_2.a;
    }
}
