package a.logging;

/**
 * Logs one line per call on the standard streams: level, source and message.
 */
public final class WindLogger {

    private WindLogger() {
    }

    /**
     * Logs the message formatted like {@link String#format(String, Object...)}.
     */
    public static void info(final Object source, final String format, final Object... args) {
        // The message is formatted before logging; a format that does not match its arguments
        // throws here.
        info(source, String.format(format, args));
    }

    /**
     * Logs the message as it is.
     */
    public static void info(final Object source, final String message) {
        // INFO lines go to standard output.
        System.out.println("INFO [" + sourceName(source) + "] " + message);
    }

    /**
     * Logs the exception, then its stack trace.
     */
    public static void severe(final String source, final Exception e) {
        // SEVERE lines go to standard error, where printStackTrace also writes, so the line and
        // its trace stay on one stream.
        System.err.println("SEVERE [" + source + "] " + e);
        e.printStackTrace();
    }

    /** A String source is used as it is, any other object by its class's simple name. */
    private static String sourceName(final Object source) {
        return source instanceof String ? (String) source : source.getClass().getSimpleName();
    }
}
