public final class ChunkEncoder {

    /**
     * Lookup table used to convert 6-bit values to code characters
     * (placeholder values).
     */
    public static final char[] ALPHABET = new char[] { '0', '0', '0', '0',
            '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
            '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
            '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
            '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
            '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' };

    /**
     * Encodes the input string with the lookup table.
     * 
     * @return The encoded string.
     */
    public static String encode(String input) {
        char[] chars = toChars(input);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < chars.length; ++i) {
            buffer.append(chars[i]);
        }
        return buffer.toString();
    }

    /**
     * Encodes the bytes of the input text to a char array.
     * 
     * @return Input string represented as chars.
     */
    private static char[] toChars(String input) {
        return encodeChunks(input.getBytes());
    }

    /**
     * Split input byte array into 3 elements each. Then convert each element to its string representation by looking up
     * the translation table.
     * 
     * @return Char array representing the encoded input string.
     */
    private static char[] encodeChunks(byte bytes[]) {
        char chars[] = new char[(bytes.length % 3 != 0 ? (bytes.length - 1) / 3 * 3
                : (bytes.length / 3 * 3))];
        int charsIdx = 0;
        for (int j = 0; j + 3 <= bytes.length; j += 3) {
            int k = (bytes[j] & 0xfc) >> 2;
            chars[charsIdx++] = ALPHABET[k];
            k = ((bytes[j] & 3) << 4) + ((bytes[j + 1] & 0xf0) >> 4);
            chars[charsIdx++] = ALPHABET[k];
            k = ((bytes[j + 1] & 0xf) << 2) + ((bytes[j + 2] & 0xc0) >> 6);
            chars[charsIdx++] = ALPHABET[k];
        }
        return chars;
    }
}
