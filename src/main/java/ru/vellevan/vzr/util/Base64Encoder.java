package ru.vellevan.vzr.util;

/**
 * Base64 encoder used by {@link Base64}. The output buffer must be large enough for the whole
 * result; bytes of an incomplete group are kept until the next call or the final one.
 */
class Base64Encoder extends Base64Coder {

    /** Input bytes per output line when lines are broken (76 characters). */
    private static final int LINE_GROUPS = 19;

    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final byte[] URL_SAFE_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();

    final boolean addPadding;
    final boolean breakLines;
    final boolean useCrLf;

    private final byte[] alphabet;
    private final byte[] tail = new byte[2];
    private int tailLength;
    /** Groups written on the current line. */
    private int lineGroups;
    /** Whether the current line has any character. */
    private boolean lineStarted;

    /**
     * @param flags  NO_PADDING=1, NO_WRAP=2, CRLF=4, URL_SAFE=8
     * @param output buffer for the result, may be set later through {@link #output}
     */
    Base64Encoder(int flags, byte[] output) {
        this.output = output;
        addPadding = (flags & 1) == 0;
        breakLines = (flags & 2) == 0;
        useCrLf = (flags & 4) != 0;
        alphabet = (flags & 8) == 0 ? ALPHABET : URL_SAFE_ALPHABET;
    }

    boolean process(byte[] input, int offset, int len, boolean finish) {
        int end = offset + len;
        int p = offset;

        // Complete a group started by an earlier call.
        while (tailLength > 0 && tailLength < 3 && p < end) {
            if (tailLength == 2) {
                writeGroup(tail[0], tail[1], input[p++]);
                tailLength = 0;
            } else {
                tail[tailLength++] = input[p++];
            }
        }

        while (p + 3 <= end) {
            writeGroup(input[p], input[p + 1], input[p + 2]);
            p += 3;
        }

        while (p < end) {
            tail[tailLength++] = input[p++];
        }

        if (finish) {
            if (tailLength > 0) {
                int b0 = tail[0] & 0xff;
                int b1 = tailLength > 1 ? tail[1] & 0xff : 0;
                int v = (b0 << 16) | (b1 << 8);

                output[outputLength++] = alphabet[(v >> 18) & 0x3f];
                output[outputLength++] = alphabet[(v >> 12) & 0x3f];
                if (tailLength > 1) {
                    output[outputLength++] = alphabet[(v >> 6) & 0x3f];
                } else if (addPadding) {
                    output[outputLength++] = '=';
                }
                if (addPadding) {
                    output[outputLength++] = '=';
                }
                tailLength = 0;
                lineStarted = true;
            }
            if (breakLines && lineStarted) {
                writeLineEnd();
            }
        }
        return true;
    }

    private void writeGroup(byte b0, byte b1, byte b2) {
        int v = ((b0 & 0xff) << 16) | ((b1 & 0xff) << 8) | (b2 & 0xff);

        output[outputLength++] = alphabet[(v >> 18) & 0x3f];
        output[outputLength++] = alphabet[(v >> 12) & 0x3f];
        output[outputLength++] = alphabet[(v >> 6) & 0x3f];
        output[outputLength++] = alphabet[v & 0x3f];
        lineStarted = true;

        if (breakLines && ++lineGroups == LINE_GROUPS) {
            writeLineEnd();
        }
    }

    private void writeLineEnd() {
        if (useCrLf) {
            output[outputLength++] = '\r';
        }
        output[outputLength++] = '\n';
        lineGroups = 0;
        lineStarted = false;
    }
}
