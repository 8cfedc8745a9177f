package a.tools.config;

/**
 * The command-line arguments; {@code -c FILE} or {@code --config FILE} names the configuration file.
 */
public class Args {

    private final String[] args;

    public Args(final String[] args) {
        this.args = args;
    }

    /**
     * @return the file named after -c or --config, or null when none is named.
     */
    public String getConfigFilePath() {
        // Stops one short of the end so a flag always has a following value; a trailing -c is
        // ignored, and the first match wins.
        for (int i = 0; i + 1 < args.length; i++) {
            if ("-c".equals(args[i]) || "--config".equals(args[i])) {
                return args[i + 1];
            }
        }
        return null;
    }
}
