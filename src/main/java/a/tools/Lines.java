/*
 * Keeps an ordered list of text lines. Each line holds raw text plus an indentation level, and the
 * level is expanded into repeated TAB units only when the text is read. Most add methods stamp new
 * lines with the instance's current baseIndentation, so callers raise and lower it around nested
 * blocks before adding. Reading methods such as get, toString and the iterator return expanded
 * text, while the lineNumber searches look only at raw text. Replace and set rebuild a line at
 * level 0, so its indentation becomes literal spaces. TAB is static and read at render time, so
 * changing it alters the output of every instance.
 */
package a.tools;

import a.P;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class Lines implements Iterable<String> {

    /**
     * Shared by all instances. A level of 2 renders as two copies of this string, so with four
     * spaces it gives eight.
     */
    private static String TAB = "    ";

    private List<Line> items = new ArrayList<Line>();
    /**
     * Added to the level of each line added afterwards; lines already stored keep their level. It
     * can go below zero, and a negative total level renders as no indentation because indent's
     * loop does not run.
     */
    private int baseIndentation = 0;

    /**
     * Clamps len to 0..20 and sets the unit of one indentation level to that many spaces.
     */
    public static void setIndentationDefaultLength(int len) {
        if (len < 0) {
            len = 0;
        }
        if (len > 20) {
            len = 20;
        }
        TAB = "";
        for (int i = 0; i < len; i++) {
            TAB += " ";
        }
    }

    /**
     * Keeps the first of each line with the same text, indentation included, in original order.
     */
    public Lines removeDuplicates() {
        final Set<String> seen = new LinkedHashSet<>();
        // Comparison is on expanded text, so with a four-space TAB a level-1 "x" and a level-0 "
        // x" count as duplicates, and the later one is dropped.
        this.items.removeIf(line -> !seen.add(line.getText()));
        return this;
    }

    /**
     * Uses expanded length, so indentation counts. Returns 0 when empty and gives the same result
     * as getMaxWidth.
     */
    public int maxLength() {
        int max = 0;
        for (Line item : items) {
            max = Math.max(max, item.length());
        }
        return max;
    }

    /**
     * create("") goes through add(String), where "".split gives one empty element, so this holds
     * one blank line and isEmpty() is false.
     */
    final public static Lines EMPTY = create("");

    public static Lines create() {
        return new Lines();
    }

    public void remove(int fromLine, int toLine) {
        int diff = toLine - fromLine;
        for (int i = 0; i < diff; i++) {
            items.remove(fromLine);
        }
    }

    /**
     * Returns the index of the first line at or after fromLineNumber whose raw text is not only
     * whitespace, or -1 if there is none.
     */
    public int firstLineNotEmpty(int fromLineNumber) {
        for (int i = fromLineNumber; i < items.size(); i++) {
            Line l = items.get(i);
            if (!l.text.trim().isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The result shares the same Line objects, so Line edits show in both. Indices past the end
     * are skipped rather than failing.
     */
    public Lines subSet(int fromLine, int toLine) {
        Lines l = Lines.create();
        for (int i = fromLine; i < toLine; i++) {
            if (i >= size()) {
                break;
            }
            l.add(items.get(i));
        }
        return l;
    }

    /**
     * Searches the joined toString text, newlines and indentation included. It steps one character
     * past each match start, so overlaps count: "aaa" holds "aa" twice.
     */
    public int count(String string) {
        int count = 0;
        final String text = this.toString();
        for (int i = 0, indexOf; i < text.length();) {
            indexOf = text.indexOf(string, i);
            if (indexOf == -1) {
                break;
            }
            i = indexOf;
            count++;
            i++;
        }
        return count;
    }

    public int getMaxWidth() {
        int width = 0;
        for (Line item : items) {
            width = Math.max(width, item.getText().length());
        }
        return width;
    }

    /**
     * Copies expanded strings, so the source's levels become literal spaces at level 0 in the
     * copy. A null source gives an empty instance.
     */
    public static Lines fromLines(Lines lines) {
        Lines l = new Lines();
        if (lines != null) {
            for (String line : lines) {
                l.add(line);
            }
        }
        return l;
    }

    /**
     * Only the first line at or after fromLine that contains target changes, but every occurrence
     * within that line is replaced. Matching runs on expanded text, so target can hit indentation
     * spaces.
     */
    public boolean replaceFirst(String target, String replacement,
            int fromLine) {
        for (int i = fromLine; i < items.size(); i++) {
            Line line = items.get(i);
            if (line.getText().contains(target)) {
                final String repl = line.getText().replace(target, replacement);
                items.set(i, Line.fromString(repl));
                return true;
            }
        }
        return false;
    }

    public boolean replace(String target, String replacement) {
        boolean replaced = false;
        for (int i = 0; i < items.size(); i++) {
            final Line line = items.get(i);
            if (line.getText().contains(target)) {
                final String repl = line.getText().replace(target, replacement);
                items.set(i, Line.fromString(repl));
                replaced = true;
            }
        }
        return replaced;
    }

    /**
     * Unlike replace, a line changes only when the regex matches the whole expanded line, so regex
     * "b" leaves "abc" untouched.
     */
    public boolean replaceAll(String regex, String replacement) {
        boolean replaced = false;
        for (int i = 0; i < items.size(); i++) {
            final Line line = items.get(i);
            if (Pattern.matches(regex, line.getText())) {
                final String repl = line.getText().replaceAll(regex, replacement);
                items.set(i, Line.fromString(repl));
                replaced = true;
            }
        }
        return replaced;
    }

    /**
     * The new line is stored at level 0, ignoring baseIndentation. The returned string is the old
     * line's expanded text.
     */
    public String set(int index, String line) {
        return items.set(index, new Line(line)).getText();
    }

    public void setBaseIndentation(int baseIndentation) {
        this.baseIndentation = baseIndentation;
    }

    public void increaseBaseIndentation() {
        baseIndentation++;
    }

    public void decreaseBaseIndentation() {
        baseIndentation--;
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    public String removeLastLine() {
        Line last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        return last.getText();
    }

    public static Lines fromArray(String[] array) {
        Lines l = new Lines();
        for (String s : array) {
            l.add(s);
        }
        return l;
    }

    public static Lines fromList(List<String> list) {
        Lines l = new Lines();
        for (String s : list) {
            l.add(s);
        }
        return l;
    }

    /**
     * String.split drops trailing empty strings, so "a\nb\n\n" yields two lines. A "\r" before
     * each "\n" stays in the text.
     */
    public static Lines fromText(String text) {
        String[] split = text.split("\n");
        return fromArray(split);
    }

    /**
     * Unlike reverse, each line is rebuilt from its expanded text at level 0, so levels turn into
     * literal spaces.
     */
    @Deprecated
    public Lines invert() {
        final List<String> tmp = new ArrayList<>();
        for (Line item : items) {
            tmp.add(item.getText());
        }
        items.clear();
        for (String string : tmp) {
            items.add(0, new Line(string));
        }
        return this;
    }

    public Lines reverse() {
        Collections.reverse(items);
        return this;
    }

    public String get(int index) {
        return items.get(index).getText();
    }

    public void sort() {
        // Orders by trimmed raw text, ignoring indentation. List.sort is stable, so lines with
        // equal keys keep their order.
        items.sort(new Comparator<Line>() {

            @Override
            public int compare(Line o1, Line o2) {
                return o1.compareTo(o2);
            }
        });
    }

    public int size() {
        return items.size();
    }

    /**
     * Returns the stored Line itself, so edits to it change this list. Throws when the list is
     * empty.
     */
    public Line getLast() {
        int index = items.size() - 1;
        return items.get(index);
    }

    public String[] toArray() {
        List<String> lines = toStringList();
        return lines.toArray(new String[lines.size()]);
    }

    public List<String> toStringList() {
        List<String> list = new ArrayList<>();
        for (Line item : items) {
            list.add(item.getText());
        }
        return list;
    }

    /**
     * Each trimmed line gets a leading ", " and substring(2) drops the first one, so "a " and " b"
     * give "a, b". A blank line leaves an empty slot: "a, , b".
     */
    public String toStringLineCommaSeparated() {
        if (isEmpty()) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (String line : this) {
            sb.append(", ").append(line.trim());
        }
        return sb.toString().substring(2);
    }

    /**
     * Trimmed lines are joined by single spaces, so a blank line in the middle leaves a double
     * space.
     */
    public String toStringLine() {
        if (isEmpty()) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (String line : this) {
            sb.append(" ").append(line.trim());
        }
        return sb.toString().trim();
    }

    /**
     * The blank line is at level 0 whatever baseIndentation is.
     */
    public Lines blankLine() {
        items.add(new Line());
        return this;
    }

    public Lines add() {
        return blankLine();
    }

    public Lines() {
    }

    public Lines(List<String> lines) {
        if (lines != null) {
            add(lines);
        }
    }

    /**
     * Each pass removes one whitespace-only first or last line and recurses until both ends hold
     * text or the list is empty, so an all-blank list ends empty.
     */
    public Lines trim() {
        if (!items.isEmpty() && items.get(0).getText().trim().isEmpty()) {
            items.remove(0);
            trim();
        }
        final int last = items.size() - 1;
        if (!items.isEmpty() && items.get(last).getText().trim().isEmpty()) {
            items.remove(last);
            trim();
        }
        return this;
    }

    public Lines(String... line) {
        if (line != null) {
            for (String string : line) {
                add(string);
            }
        }
    }

    public static Lines create(String... lines) {
        return new Lines(lines);
    }

    /**
     * Trimmed lines are joined with no separator: "a " and " b" give "ab".
     */
    public String toStringNoNewLines() {
        StringBuilder sb = new StringBuilder();
        for (final Line line : items) {
            sb.append(line.getText().trim());
        }
        return sb.toString().trim();
    }

    /**
     * Unlike add(String), the text is not split on newlines, and a null line is ignored.
     */
    public void addLineFirst(final String line) {
        if (line != null) {
            items.add(0, new Line(baseIndentation, line));
        }
    }

    /**
     * Reversing the source lets each addLineFirst push in front, so the original order is kept;
     * the source is reversed back afterwards, but its lines come out rebuilt at level 0 by invert.
     * Added lines keep only their expanded text plus this base indentation. An instance added to
     * itself is copied first, so the loop does not read the list it is growing.
     */
    public void addFirst(final Lines lines) {
        if (lines == null) {
            return;
        }
        if (lines == this) {
            addFirst(new Lines().add(lines));
            return;
        }
        lines.invert();
        for (final Line line : lines.items) {
            addLineFirst(line.getText());
        }
        lines.invert();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public Lines add(Lines lines) {
        if (lines == null) {
            return this;
        }
        List<Line> source = lines.items;
        // Line does not override equals, so this list comparison is by element identity. It is
        // true when an instance is added to itself, and iterating a copy then avoids a
        // ConcurrentModificationException while items grows.
        if (lines.getItems().equals(items)) {
            source = new ArrayList<>(lines.items);
        }
        for (final Line line : source) {
            // Levels add up: a line at level 1 added while baseIndentation is 2 lands at level 3.
            items.add(new Line(baseIndentation + line.indentation, line.text));
        }
        return this;
    }

    /**
     * Stores the given object itself, so the source and this list share it.
     */
    private void add(Line line) {
        items.add(line);
    }

    public static interface Lineable {

        public Lines getLines();
    }

    /**
     * The lineable's lines arrive as expanded strings, so their levels become literal spaces and
     * each line gets this instance's base level. add(int, Lineable) keeps the levels instead.
     */
    public Lines add(Lineable lineable) {
        for (String line : lineable.getLines()) {
            add(line);
        }
        return this;
    }

    /**
     * Each segment becomes its own line at baseIndentation. Split drops trailing empty segments,
     * so "a\n" gives one line, while "" gives one empty line.
     */
    public Lines add(String line) {
        if (line != null) {
            String[] split = line.split("\n");
            for (String string : split) {
                items.add(new Line(baseIndentation, string));
            }
        }
        return this;
    }

    /**
     * Formats first, then splits like add(String).
     */
    public Lines add(String line, Object... args) {
        return add(String.format(line, args));
    }

    /**
     * Elements are not split on newlines, unlike add(String).
     */
    public Lines add(String[] array) {
        if (array != null && array.length > 0) {
            for (String string : array) {
                items.add(new Line(baseIndentation, string));
            }
        }
        return this;
    }

    /**
     * Iterates a copy, so adding an instance to itself works. The final level is baseIndentation
     * plus the line's own level plus indentation.
     */
    public Lines add(int indentation, Lines lines) {
        if (lines != null) {
            for (Line line : new ArrayList<>(lines.items)) {
                items.add(new Line(baseIndentation + line.getIndentation() + indentation, line.text));
            }
        }
        return this;
    }

    public Lines add(int indentation, Lineable lineable) {
        this.add(indentation, lineable.getLines());
        return this;
    }

    /**
     * Overload resolution sends the formatted string to add(int, String), which does not split on
     * newlines.
     */
    public Lines add(int indentation, String line, Object... args) {
        return add(indentation, String.format(line, args));
    }

    /**
     * The view is read-only, but the Line objects in it are live and can be changed through their
     * setters.
     */
    public List<Line> getItems() {
        return Collections.unmodifiableList(items);
    }

    public Lines add(List<String> lines) {
        if (lines != null) {
            for (String line : lines) {
                add(line);
            }
        }
        return this;
    }

    public Lines add(int indent, String line) {
        if (line != null) {
            items.add(new Line(baseIndentation + indent, line));
        }
        return this;
    }

    /**
     * Builds indentation copies of TAB at call time; zero or a negative count gives "".
     */
    private static String indent(int indentation) {
        String tabs = "";
        for (int i = 0; i < indentation; i++) {
            tabs += TAB;
        }
        return tabs;
    }

    /**
     * Holds raw text and a level, which getText combines, so the same Line renders differently
     * after setIndentationDefaultLength.
     */
    public static class Line implements Comparable<Line> {

        private String text = "";
        private int indentation = 0;

        public Line() {

        }

        public Line(String text) {
            if (text != null) {
                this.text = text;
            }
        }

        public void append(String text) {
            this.text += text;
        }

        public static Line fromString(String text) {
            return new Line(text);
        }

        public void setText(final String text) {
            this.text = text;
        }

        public int length() {
            return getText().length();
        }

        /**
         * Unlike Line(String), this constructor keeps a null text as given.
         */
        public Line(int indentation, final String text) {
            this.text = text;
            this.indentation = indentation;
        }

        public void setIndentation(int indentation) {
            this.indentation = indentation;
        }

        public int getIndentation() {
            return indentation;
        }

        /**
         * Throws StringIndexOutOfBoundsException when the text is empty.
         */
        public void removeLastChar() {
            text = text.substring(0, text.length() - 1);
        }

        @Override
        public String toString() {
            return getText();
        }

        @Override
        public int compareTo(Line o) {
            // Compares trimmed raw text, so indentation and surrounding spaces do not affect the
            // order.
            return this.text.trim().compareTo(o.text.trim());
        }

        public String getText() {
            return indent(indentation) + text;
        }

        public void copyFrom(Line from) {
            text = from.text;
            indentation = from.indentation;
        }
    }

    public void clear() {
        this.items.clear();
    }

    /**
     * Numbers start at 1 from i + 1, and no newline follows the last line.
     */
    public String toStringWithLineNumbers() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            sb.append(P.f("%04d", i + 1)).append(" ").append(items.get(i));
            if (i != items.size() - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * String.getBytes() uses the platform default charset.
     */
    public byte[] toBytes() {
        return this.toString().getBytes();
    }

    @Override
    public String toString() {
        return toStringFromLineToLine(0, items.size());
    }

    @Override
    public Iterator<String> iterator() {
        // Iterates a snapshot of expanded strings. Adding lines during the loop is therefore
        // allowed, and removing through the iterator leaves items unchanged.
        return toStringList().iterator();
    }

    /**
     * Appends the same Line objects with their levels and without baseIndentation, unlike
     * add(Lines). The copy lets an instance copy from itself.
     */
    public void copyFrom(Lines from) {
        if (from != null) {
            final List<Line> items = new ArrayList<>(from.items);
            for (Line line : items) {
                this.items.add(line);
            }
        }
    }

    /**
     * Throws when to < from and clamps to at the size. A newline follows every line except the
     * list's last, so a range ending early keeps a trailing newline: lines a, b, c with 0..2 give
     * "a\nb\n".
     */
    public String toStringFromLineToLine(int from, int to) {
        final StringBuilder sb = new StringBuilder();
        if (to < from) {
            throw new IllegalArgumentException(P.f("From argument (%s) is bigger that to argument (%s).", from, to));
        }
        if (to > items.size()) {
            to = items.size();
        }
        for (int i = from; i < to; i++) {
            sb.append(items.get(i));
            if (i != items.size() - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    public int lineNumberContaining(String str) {
        return lineNumberContaining(str, 0);
    }

    /**
     * Searches raw text, so indentation cannot match. Returns a 0-based index or -1.
     */
    public int lineNumberContaining(String str, int fromLineNumber) {
        for (int i = fromLineNumber; i < items.size(); i++) {
            if (items.get(i).text.contains(str)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Tests raw text, so the level's indentation is not part of the prefix, but literal leading
     * spaces are.
     */
    public int lineNumberStartingWith(String prefix, int fromLineNumber) {
        for (int i = fromLineNumber; i < items.size(); i++) {
            if (items.get(i).text.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Offsets are into toString and count indentation and the newlines between lines.
     */
    public int indexOf(String str) {
        return this.toString().indexOf(str);
    }

    public int indexOf(int ch) {
        return this.toString().indexOf(ch);
    }

    public String substring(int beginIndex, int endIndex) {
        return this.toString().substring(beginIndex, endIndex);
    }

    public String substring(int beginIndex) {
        return this.toString().substring(beginIndex);
    }

    public String toStringFromLineToEnd(int from) {
        return this.toStringFromLineToLine(from, items.size());
    }

    public String toStringFromStartToLine(int to) {
        return this.toStringFromLineToLine(0, to);
    }

}
