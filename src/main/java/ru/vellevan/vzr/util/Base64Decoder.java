package ru.vellevan.vzr.util;

/**
 * Base64 decoder used by {@link Base64}. Line breaks and spaces are skipped; any other character
 * outside the alphabet, or data after the padding, makes {@link #process} return false.
 */
class Base64Decoder extends Base64Coder {

    private final boolean urlSafe;

    /** Bits of the group being read. */
    private int value;
    /** Characters of the group read so far (0..3). */
    private int count;
    /** Set once padding was read; only padding and spaces may follow. */
    private boolean padded;

    /**
     * @param flags  URL_SAFE=8 selects the '-' and '_' alphabet; other flags do not matter here
     * @param output buffer for the result
     */
    Base64Decoder(int flags, byte[] output) {
        this.output = output;
        urlSafe = (flags & 8) != 0;
    }

    boolean process(byte[] input, int offset, int len, boolean finish) {
        int end = offset + len;

        for (int p = offset; p < end; p++) {
            int c = input[p] & 0xff;

            if (c == ' ' || c == '\n' || c == '\r' || c == '\t') {
                continue;
            }
            if (c == '=') {
                // Padding may only close a group of two or three characters.
                if (!padded && count < 2) {
                    return false;
                }
                if (!padded) {
                    flushGroup();
                    padded = true;
                }
                continue;
            }

            int d = decodeChar(c);
            if (d < 0 || padded) {
                return false;
            }

            value = (value << 6) | d;
            if (++count == 4) {
                output[outputLength++] = (byte) (value >> 16);
                output[outputLength++] = (byte) (value >> 8);
                output[outputLength++] = (byte) value;
                value = 0;
                count = 0;
            }
        }

        if (finish) {
            // A single leftover character cannot carry a whole byte.
            if (count == 1) {
                return false;
            }
            flushGroup();
        }
        return true;
    }

    /**
     * Writes the bytes of an incomplete group: two characters give one byte, three give two.
     */
    private void flushGroup() {
        if (count == 2) {
            output[outputLength++] = (byte) (value >> 4);
        } else if (count == 3) {
            output[outputLength++] = (byte) (value >> 10);
            output[outputLength++] = (byte) (value >> 2);
        }
        value = 0;
        count = 0;
    }

    private int decodeChar(int c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        } else if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        } else if (c >= '0' && c <= '9') {
            return c - '0' + 52;
        } else if (c == (urlSafe ? '-' : '+')) {
            return 62;
        } else if (c == (urlSafe ? '_' : '/')) {
            return 63;
        }
        return -1;
    }
}
