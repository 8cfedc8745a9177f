package a.tools;

/**
 * A text that renders wrapped in the ANSI escape codes of its effect and colour, ended by a reset.
 */
public final class ColorString {

    private static final String ESC = "\u001B[";
    private static final String RESET = ESC + "0m";

    private final String text;
    private final Color color;
    private final Effect effect;

    private ColorString(final String text, final Color color, final Effect effect) {
        this.text = text;
        this.color = color;
        this.effect = effect;
    }

    public static ColorString instance(final String text, final Color color, final Effect effect) {
        return new ColorString(text, color, effect);
    }

    @Override
    public String toString() {
        // BLANK adds no colour code; any other colour joins with ';', so GREEN bold gives
        // ESC[1;32m.
        final String colorCode = color.getCode().isEmpty() ? "" : ";" + color.getCode();
        // RESET after the text clears both effect and colour, so later output is unstyled.
        return ESC + effect.getCode() + colorCode + "m" + text + RESET;
    }
}
