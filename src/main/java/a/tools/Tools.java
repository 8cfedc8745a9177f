package a.tools;

/**
 * Small helpers.
 */
public final class Tools {

    private Tools() {
    }

    /**
     * @return two hex digits for each of the first length bytes of data.
     */
    public static String bytesToHex(final byte[] data, final int length) {
        final StringBuilder sb = new StringBuilder();
        // length must not exceed data.length; {0x0a, (byte) 0xff} with length 2 gives "0aff".
        for (int i = 0; i < length; i++) {
            sb.append(String.format("%02x", data[i]));
        }
        return sb.toString();
    }
}
