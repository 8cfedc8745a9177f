/*
 * Exercises Lines. It checks that indentation comes from a base level plus a per-call level, and
 * the rendering with and without line numbers. It also checks the in-place edits that return the
 * same instance for chaining, the shared indentation width, and adding an instance to itself.
 */
package a.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class LinesTest {

    @Test
    public void buildsIndentedTextAndRendersIt() {
        final Lines.Lineable body = () -> Lines.create("x = 1;");
        final Lines lines = Lines.create("class A {");
        lines.increaseBaseIndentation();
        lines.add(body);
        // Level 1 adds one indentation step on top of the base step. With width 4 that gives 8
        // spaces.
        lines.add(1, "if (x) {");
        lines.decreaseBaseIndentation();
        lines.add("}");

        assertEquals("class A {\n    x = 1;\n        if (x) {\n}", lines.toString());
        assertEquals("0001 class A {\n0002     x = 1;\n0003         if (x) {\n0004 }", lines.toStringWithLineNumbers());
        // The comma-separated form drops the indentation of each line.
        assertEquals("class A {, x = 1;, if (x) {, }", lines.toStringLineCommaSeparated());
    }

    @Test
    public void editsLines() {
        final Lines lines = Lines.create("", "b x", "a x", "c", "");
        // replace changes every line that contains the text and reports whether any line changed.
        assertTrue(lines.replace("x", "y"));
        assertFalse(lines.replace("q", "r"));
        // Only the first matching line, "b y", changes. "a y" keeps its y.
        assertTrue(lines.replaceFirst("y", "z", 0));
        assertEquals(Arrays.asList("", "b z", "a y", "c", ""), lines.toStringList());

        // trim removes the blank lines at both ends before sorting.
        lines.trim().sort();
        assertEquals(Arrays.asList("a y", "b z", "c"), lines.toStringList());
        // An end index past the size is clamped to the last line.
        assertEquals(Arrays.asList("b z", "c"), lines.subSet(1, 10).toStringList());

        lines.remove(0, 2);
        assertEquals(Arrays.asList("c"), lines.toStringList());
    }

    @Test
    public void indentationLengthIsSetAndDuplicatesAreRemoved() {
        try {
            // The width is static and shared, so finally restores 4 for the other tests.
            Lines.setIndentationDefaultLength(2);
            Lines.setIndentationDefaultLength(2);
            assertEquals("  a", Lines.create().add(1, "a").get(0));
        } finally {
            Lines.setIndentationDefaultLength(4);
        }

        final Lines lines = Lines.create("a", "b", "a").add(1, "a");
        // Duplicates compare whole lines, indentation included, so the indented "a" stays.
        assertEquals(Arrays.asList("a", "b", "    a"), lines.removeDuplicates().toStringList());
    }

    @Test
    public void addsAnInstanceToItself() {
        final Lines lines = Lines.create("a");
        // Each self-add uses the lines as they were before the call. [a] becomes [a, "    a"].
        // addFirst then gives four lines and copyFrom gives eight.
        lines.add(1, lines);
        lines.addFirst(lines);
        lines.copyFrom(lines);
        assertEquals(Arrays.asList("a", "    a", "a", "    a", "a", "    a", "a", "    a"), lines.toStringList());
    }
}
