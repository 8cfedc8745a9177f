/*
 * Writes a temporary file, loads it through -c, and checks each typed getter, the defaults, the
 * absent keys and the key order. A second test checks that a missing default file fails and that a
 * reader with nothing loaded throws for an absent key.
 */
package a.tools.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigReaderTest {

    /**
     * The rule creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTypedValuesFromTheNamedFile() throws IOException {
        final File file = folder.newFile("test.conf");
        // The lines cover the edge cases: a comment, a blank line, a line with no spaces and a
        // padded line. They also include a value beyond int, lists with uneven spacing, a value
        // containing '=' and a redefined port.
        Files.write(file.toPath(), Arrays.asList("# port = 1", "", "port = 4711", "rate=2.5", " on = true ",
                "big = 10000000000", "ports = 1, 2 ,3", "names = a, b", "url = http://x?a=b", "port = 4712"));
        final ConfigReader config = ConfigReader.create(new String[] { "-c", file.getPath() });

        assertEquals(file.getPath(), config.getConfigFilePath());
        // The later 4712 replaces 4711.
        assertEquals(4712, config.getInt("port"));
        assertEquals(2.5, config.getDouble("rate"), 0);
        assertEquals(2.5f, config.getFloat("rate"), 0);
        assertTrue(config.getBoolean("on"));
        // 10000000000 exceeds the int range, so it is read with getLong.
        assertEquals(10000000000L, config.getLong("big"));
        assertArrayEquals(new Integer[] { 1, 2, 3 }, config.getIntList("ports"));
        assertArrayEquals(new String[] { "a", "b" }, config.getStringList("names"));
        assertEquals("http://x?a=b", config.get("url"));
        assertEquals(4712, config.get("port", 7));
        assertEquals(7, config.get("absent", 7));
        assertEquals("d", config.get("absent", "d"));
        assertNull(config.get("absent"));
        // port stays first despite its redefinition, and the commented port adds no key.
        assertEquals(Arrays.asList("port", "rate", "on", "big", "ports", "names", "url"), config.getAllKeys());
    }

    @Test
    public void missingFileAndAbsentKeyFail() {
        // With no arguments the default path is used, and the exception names that path.
        final NoSuchFileException missing = assertThrows(NoSuchFileException.class, () -> ConfigReader.create(new String[0]));
        assertEquals(ConfigReader.DEFAULT_CONFIGFILE_PATH, missing.getFile());

        final ConfigReader empty = ConfigReader.create();
        // The exception message must name the missing key.
        final IllegalArgumentException absent = assertThrows(IllegalArgumentException.class, () -> empty.getInt("port"));
        assertTrue(absent.getMessage().contains("port"));
    }
}
