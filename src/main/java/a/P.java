package a;

/**
 * Short name for formatting.
 */
public final class P {

    /**
     * Not instantiable; only the static helper f is for use.
     */
    private P() {
    }

    /**
     * Formats like {@link String#format(String, Object...)}.
     */
    public static String f(final String format, final Object... args) {
        return String.format(format, args);
    }
}
