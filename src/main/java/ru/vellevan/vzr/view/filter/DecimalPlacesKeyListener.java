package ru.vellevan.vzr.view.filter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Digit-only key listener that also limits how many digits may follow the decimal point.
 */
public class DecimalPlacesKeyListener extends DigitsKeyListener {

    private int decimalPlaces = 2;

    public DecimalPlacesKeyListener() {
        // Unsigned (no minus key), with the decimal point allowed.
        super(false, true);
    }

    @Override
    public CharSequence filter(CharSequence source,
            int start, int end, Spanned dest, int dstart, int dend) {
        // The base filter drops characters it does not accept; null means it kept the source
        // unchanged.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // if deleting, source is empty
        // and deleting can't break anything
        if (len == 0) {
            // Returning the source unchanged accepts a deletion as is.
            return  source;
        }

        int dlen = dest.length();

        // Find the position of the decimal .
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {

                // being here means, that a number has
                // been inserted after the dot
                // check if the amount of decimal will be too high
                int decimalPart = dlen - (i + 1) + len - (dend - dstart);
                // Example: dest "12.3" with "4" typed at the end gives 4 - 3 + 1 = 2 and is
                // accepted; one more digit gives 3 and is rejected.
                if (decimalPart > decimalPlaces) {
                    // An empty result rejects the whole insertion.
                    return "";
                }
                else
                    return new SpannableStringBuilder(source, start, end);
            }
        }

        for (int i = start; i < end; ++i) {
            if (source.charAt(i) == '.') {
                // being here means, dot has been inserted
                // check if the amount of decimals will be too high for dest
                int decimalPart = (end - (i + 1)) + (dlen - dend);
                if (decimalPart > decimalPlaces) {
                    return "";
                }
                else
                    break;
            }
        }

        // if the dot is after the inserted part,
        // nothing can break
        return new SpannableStringBuilder(source, start, end);
    }
}
