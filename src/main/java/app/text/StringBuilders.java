package app.text;

/**
 * Starts a StringBuilder with the given parts appended in order, e.g. ("a", "\n") gives "a\n".
 */
public final class StringBuilders {
    public static StringBuilder newBuilder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
