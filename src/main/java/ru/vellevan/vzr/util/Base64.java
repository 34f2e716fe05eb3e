/*
 * Static entry points for Base64 encoding and decoding. Each sizes the output buffer up front and
 * hands the work to a separate decoder or encoder object, which fills output and outputLength.
 */
package ru.vellevan.vzr.util;

import java.io.UnsupportedEncodingException;

public class Base64 {
    public static byte[] decode(String str, int flags) {
        return decode(str.getBytes(), flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return decode(input, 0, input.length, flags);
    }

    public static byte[] decode(byte[] input, int offset, int len, int flags) {

        // Four input characters yield at most three bytes, so len * 3 / 4 is an upper bound; a
        // padded 4-character group gets a 3-byte buffer but holds 1 byte, and the copy below trims
        // it to an exact array.
        Base64Decoder decoder = new Base64Decoder(flags, new byte[len * 3 / 4]);

        if (!decoder.process(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }

        byte[] temp = decoder.output;
        if (decoder.outputLength != temp.length) {
            temp = new byte[decoder.outputLength];




            System.arraycopy(decoder.output, 0,
                    temp,   0, decoder.outputLength);
        }
        return temp;
    }


    public static String encodeToString(byte[] input, int flags) {
        try {
            return new String(encode(input, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }

    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        Base64Encoder encoder = new Base64Encoder(flags, null);


        // Each full 3-byte group becomes 4 characters; for len 5 this gives 4, then padding adds 4
        // (total 8), or without padding the 2 leftover bytes add 3 (total 7).
        int output_len = len / 3 * 4;


        if (encoder.addPadding) {
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            switch (len % 3) {
                case 0: break;
                case 1: output_len += 2; break;
                case 2: output_len += 3; break;
            }
        }

        if (encoder.breakLines && len > 0) {
            // There is one line break per 57 input bytes, which is 76 output characters; len 100
            // gives 2 lines, adding 2 bytes, or 4 with CR LF.
            int lines = (len - 1) / 57 + 1;
            output_len += lines * (encoder.useCrLf ? 2 : 1);
        }

        encoder.output = new byte[output_len];
        encoder.process(input, offset, len, true);

        assert encoder.outputLength == output_len;
        return encoder.output;
    }

    private Base64() { }
}
