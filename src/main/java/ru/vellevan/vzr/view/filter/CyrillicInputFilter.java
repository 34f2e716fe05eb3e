/*
 * Watches text typed into a field and calls the listener when any inserted character is a basic
 * Russian Cyrillic letter (А–Я, а–я, Ё or ё). It never blocks or changes the input.
 */
package ru.vellevan.vzr.view.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CyrillicInputFilter implements InputFilter {

    private CyrillicListener listener;

    public CyrillicInputFilter(CyrillicListener listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {

        // Only the inserted range start..end is scanned, so the text already in the field is never
        // checked.
        for (int i = start; i < end; ++i) {
            Pattern p = Pattern.compile("[\u0410-\u042f\u0430-\u044f\u0401\u0451]");
            Matcher m = p.matcher("" + source.charAt(i));
            if (m.matches()) {
                // in case of cyrillic input
                if (listener != null) listener.onCyrillicDetected();

                // Returning null keeps the input unchanged. Stopping at the first match means the
                // listener fires at most once per edit, even for pasted text with many Cyrillic
                // letters.
                return null;
            }
        }

        return null;
    }

}
