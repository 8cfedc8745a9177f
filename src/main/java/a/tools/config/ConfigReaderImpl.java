/*
 * Turns a text configuration file into an insertion-ordered map of trimmed string keys and values.
 * The file comes from command-line arguments or from a path. Typed getters parse the stored
 * strings on each call. The defaulting getters fall back only when a key is absent. The required
 * getters throw when a key is absent. Loading again merges the new file's entries into the values
 * already held.
 */
package a.tools.config;

import a.logging.WindLogger;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a configuration file of {@code key = value} lines, split at the first '='; blank lines and
 * lines starting with '#' are skipped, and a later line with the same key replaces the earlier value.
 */
public class ConfigReaderImpl implements ConfigReader {

    /**
     * A LinkedHashMap keeps each key at the place it was first read. A redefinition replaces the
     * value but does not move the key.
     */
    private final Map<String, String> values = new LinkedHashMap<>();
    /**
     * Stays null until a load has read its whole file.
     */
    private String configFilePath;
    /**
     * Must be set before load for the lines read to be logged.
     */
    private boolean verbose = false;

    public ConfigReaderImpl() {
    }

    /**
     * Loads the file that the arguments name, else {@link #DEFAULT_CONFIGFILE_PATH}.
     */
    @Override
    public void load(final Args args) throws IOException {
        final String path = args.getConfigFilePath();
        load(path != null ? path : DEFAULT_CONFIGFILE_PATH);
    }

    @Override
    public void load(final String[] args) throws IOException {
        load(new Args(args));
    }

    @Override
    public void load(final String configFilePath) throws IOException {
        if (verbose) {
            WindLogger.info(this, "Reading configuration %s", configFilePath);
        }
        // readAllLines reads the whole file before any entry is stored. A missing or unreadable
        // file therefore throws and leaves the values and the path unchanged.
        for (String line : Files.readAllLines(Paths.get(configFilePath))) {
            line = line.trim();
            final int separator = line.indexOf('=');
            // A line without '=' is skipped. A line starting with '=' is kept, and its key is
            // empty.
            if (line.isEmpty() || line.startsWith("#") || separator < 0) {
                continue;
            }
            final String key = line.substring(0, separator).trim();
            final String value = line.substring(separator + 1).trim();
            values.put(key, value);
            if (verbose) {
                WindLogger.info(this, "%s = %s", key, value);
            }
        }
        this.configFilePath = configFilePath;
    }

    @Override
    public void setVerbose(final boolean verbose) {
        this.verbose = verbose;
    }

    @Override
    public String getConfigFilePath() {
        return configFilePath;
    }

    @Override
    public int get(final String key, final int defaultValue) {
        // The default applies only to an absent key. A present value that does not parse still
        // throws NumberFormatException.
        return hasKey(key) ? getInt(key) : defaultValue;
    }

    @Override
    public double get(final String key, final double defaultValue) {
        return hasKey(key) ? getDouble(key) : defaultValue;
    }

    @Override
    public float get(final String key, final float defaultValue) {
        return hasKey(key) ? getFloat(key) : defaultValue;
    }

    @Override
    public boolean get(final String key, final boolean defaultValue) {
        return hasKey(key) ? getBoolean(key) : defaultValue;
    }

    @Override
    public long get(final String key, final long defaultValue) {
        return hasKey(key) ? getLong(key) : defaultValue;
    }

    @Override
    public String get(final String key) {
        return values.get(key);
    }

    @Override
    public String get(final String key, final String defaultValue) {
        // A present key with an empty value returns the empty string, not the default.
        return hasKey(key) ? get(key) : defaultValue;
    }

    @Override
    public List<String> getAllValues() {
        return new ArrayList<>(values.values());
    }

    @Override
    public List<String> getAllKeys() {
        return new ArrayList<>(values.keySet());
    }

    @Override
    public boolean getBoolean(final String key) {
        // parseBoolean gives true only for "true" in any letter case. Every other value, such as
        // "yes", gives false.
        return Boolean.parseBoolean(require(key));
    }

    @Override
    public double getDouble(final String key) {
        return Double.parseDouble(require(key));
    }

    @Override
    public float getFloat(final String key) {
        return Float.parseFloat(require(key));
    }

    @Override
    public int getInt(final String key) {
        return Integer.parseInt(require(key));
    }

    @Override
    public Integer[] getIntList(final String key) {
        final String[] parts = getStringList(key);
        final Integer[] list = new Integer[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Each trimmed part is parsed, so "1, 2 ,3" gives 1, 2 and 3. An empty part, as in
            // "1,,2", throws NumberFormatException.
            list[i] = Integer.valueOf(parts[i]);
        }
        return list;
    }

    @Override
    public long getLong(final String key) {
        return Long.parseLong(require(key));
    }

    @Override
    public String[] getStringList(final String key) {
        // split drops trailing empty parts, so "a,b," gives two parts. An empty value still gives
        // one empty part.
        final String[] parts = require(key).split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    @Override
    public boolean hasKey(final String key) {
        return values.containsKey(key);
    }

    /**
     * @return the value of the key; an absent key throws an IllegalArgumentException that names it.
     */
    private String require(final String key) {
        if (!hasKey(key)) {
            throw new IllegalArgumentException("No configuration value for key: " + key);
        }
        return values.get(key);
    }
}
