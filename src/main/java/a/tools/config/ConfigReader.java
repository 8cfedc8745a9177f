/*
 * Defines a configuration lookup contract in which factory methods build a ConfigReaderImpl,
 * optionally loading it from command-line arguments first, and callers then fetch typed values by
 * string key. The load, path, verbose, key-listing and hasKey defaults do nothing or return null
 * or false unless an implementation overrides them.
 */
package a.tools.config;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface ConfigReader {
    static final String DEFAULT_CONFIGFILE_NAME = "config.conf";
    /**
     * Resolved once, when the interface initializes, against the working directory at that moment.
     */
    static final String DEFAULT_CONFIGFILE_PATH = new File(DEFAULT_CONFIGFILE_NAME).getAbsolutePath();

    /**
     * Loads before returning, so a failing load throws IOException instead of handing back a
     * reader.
     */
    static ConfigReader create(final String[] args) throws IOException {
        final ConfigReader cr = new ConfigReaderImpl();
        cr.load(args);
        return cr;
    }

    /**
     * Makes no load call, so the caller must call a load overload itself.
     */
    static ConfigReader create() {
        return new ConfigReaderImpl();
    }

    default void load(final Args args) throws IOException {
    }

    default void load(final String[] args) throws IOException {
    }

    /**
     * Loads the configuration from the given configFilePath.
     *
     * @param configFilePath Path to the configuration file.
     */
    default void load(final String configFilePath) throws IOException {
    }

    default void setVerbose(final boolean verbose) {
    }

    default String getConfigFilePath() {
        return null;
    }

    /**
     * The overload is chosen by the default's type, so get("n", 5) calls this int version.
     */
    int get(String key, int defaultValue);

    double get(String key, double defaultValue);

    float get(String key, float defaultValue);

    boolean get(String key, boolean defaultValue);

    long get(String key, long defaultValue);

    String get(String key);

    String get(String key, String defaultValue);

    /**
     * @return all values in the configuration.
     */
    default List<String> getAllValues() {
        return null;
    }

    /**
     * @return all keys in the configuration.
     */
    default List<String> getAllKeys() {
        return null;
    }

    boolean getBoolean(String key);

    double getDouble(String key);

    float getFloat(String key);

    int getInt(String key);

    Integer[] getIntList(String key);

    long getLong(String key);

    String[] getStringList(String key);

    /**
     * Callback that is handed a ConfigReader to pull its settings from.
     */
    public static interface Reader {
        void readConfiguration(final ConfigReader config);
    }

    default boolean hasKey(String str) {
        return false;
    }
}
