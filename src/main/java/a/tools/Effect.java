package a.tools;

/**
 * Terminal text effects with their ANSI SGR codes.
 */
public enum Effect {

    /**
     * Its code always opens the escape sequence, before any colour code.
     */
    BOLD("1");

    private final String code;

    private Effect(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
