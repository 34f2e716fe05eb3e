// Part of the stand-in server (stubs/server): the phrase and word list behind the stand-ins for
// the Yandex and MyMemory translation services.
package stubserver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Translates with words.tsv: a whole phrase first, otherwise the longest known run of words at
 * each place; unknown words are left as they are. The first letter keeps its case and the
 * punctuation after a phrase or word is kept.
 */
final class WordList {

    private static final int LONGEST_RUN = 6;
    private static final String PUNCT = ".,!?;:¿¡\"«»()";

    static final class Result {
        final String text;
        /** Share of the words found in the list, 0..1. */
        final double match;

        Result(String text, double match) {
            this.text = text;
            this.match = match;
        }
    }

    private static WordList instance;

    private final List<String> codes;
    /** per language: normalised text -> row */
    private final Map<String, Map<String, String[]>> index = new HashMap<>();

    private WordList() {
        List<String[]> data = Http.dataRows("words.tsv");
        codes = Arrays.asList(data.get(0));
        for (String code : codes) {
            index.put(code, new HashMap<>());
        }
        for (String[] row : data.subList(1, data.size())) {
            for (int i = 0; i < codes.size() && i < row.length; i++) {
                if (!row[i].isEmpty()) {
                    index.get(codes.get(i)).putIfAbsent(key(row[i]), row);
                }
            }
        }
    }

    static synchronized WordList get() {
        if (instance == null) {
            instance = new WordList();
        }
        return instance;
    }

    List<String> languages() {
        return codes;
    }

    boolean supports(String from, String to) {
        return codes.contains(from) && codes.contains(to);
    }

    /** Null if the pair is not supported. Lines are translated one by one. */
    Result translate(String text, String from, String to) {
        if (!supports(from, to)) {
            return null;
        }
        int toColumn = codes.indexOf(to);
        Map<String, String[]> words = index.get(from);
        StringBuilder out = new StringBuilder();
        int known = 0;
        int total = 0;
        String[] lines = text.split("\n", -1);
        for (int li = 0; li < lines.length; li++) {
            String line = lines[li].trim();
            String[] tokens = line.isEmpty() ? new String[0] : line.split("\\s+");
            StringBuilder l = new StringBuilder();
            int i = 0;
            while (i < tokens.length) {
                int n = Math.min(LONGEST_RUN, tokens.length - i);
                String target = null;
                while (n > 0 && target == null) {
                    String[] row = words.get(key(String.join(" ", Arrays.copyOfRange(tokens, i, i + n))));
                    if (row != null && toColumn < row.length && !row[toColumn].isEmpty()) {
                        target = row[toColumn] + trailingPunct(tokens[i + n - 1]);
                    } else {
                        n--;
                    }
                }
                if (target == null) {
                    target = tokens[i];
                    n = 1;
                } else {
                    known += n;
                }
                l.append(l.length() > 0 ? " " : "").append(target);
                total += n;
                i += n;
            }
            out.append(li > 0 ? "\n" : "").append(sameCase(line, l.toString()));
        }
        return new Result(out.toString(), total == 0 ? 1.0 : (double) known / total);
    }

    private static String key(String s) {
        StringBuilder k = new StringBuilder();
        for (char c : s.toLowerCase(Locale.ROOT).replace('ё', 'е').replace('’', '\'').toCharArray()) {
            if (PUNCT.indexOf(c) < 0) {
                k.append(c);
            }
        }
        return k.toString().trim().replaceAll("\\s+", " ");
    }

    private static String trailingPunct(String token) {
        int end = token.length();
        while (end > 0 && PUNCT.indexOf(token.charAt(end - 1)) >= 0) {
            end--;
        }
        return token.substring(end);
    }

    /** A capital first letter in the source gives a capital first letter in the result. */
    private static String sameCase(String source, String result) {
        if (source.isEmpty() || result.isEmpty() || !Character.isUpperCase(source.charAt(0))) {
            return result;
        }
        return Character.toUpperCase(result.charAt(0)) + result.substring(1);
    }
}
