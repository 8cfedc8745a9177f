package a.tools;

/**
 * Terminal colours with their ANSI SGR codes; ORANGE and REDYELLOW come from the 256-colour table,
 * BLANK means no colour.
 */
public enum Color {

    /**
     * An empty code makes ColorString leave out the colour part, so only the effect applies.
     */
    BLANK(""),
    RED("31"),
    GREEN("32"),
    YELLOW("33"),
    BLUE("34"),
    MAGENTA("35"),
    CYAN("36"),
    WHITE("37"),
    /**
     * 38;5;N selects entry N of the 256-colour palette.
     */
    ORANGE("38;5;208"),
    REDYELLOW("38;5;202");

    private final String code;

    private Color(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
