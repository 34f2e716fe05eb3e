package ru.vellevan.vzr.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Набор утилит для работы со строками.
 */
public class StringUtils {

    /**
     * Маскирует строку по заданной маске.
     * <p/>
     * <b>Пример использования</b>:<br/>
     * maskWithPattern("1234567890", "8 xxx xxx-xx-xx")  // 8 123 456-78-90
     *                 |- источник  |- шаблон маски
     *
     * @param source  Строка-источник; её символы вставляются на место "x" в шаблоне.
     * @param pattern Маска для результирующей строки; символы "x" заменяются символами-источниками;
     *                остальные символы переносятся "как есть".
     *                <li/>
     * @return Замаскированная строка; если source пустой или null – возвращает пустую строку;
     * если шаблон пустой или null – возвращает source.
     */
    public static String maskWithPattern(String source, String pattern) {
        String result = "";
        if (source == null || source.isEmpty()) {
            return result;
        }
        if (pattern == null || pattern.isEmpty()) {
            return source;
        }

        final StringBuilder builder = new StringBuilder();
        int i = 0, p = 0;

        while (p < pattern.length()) {
            char c = pattern.charAt(p);
            if (c == 'x') {
                builder.append(source.charAt(i++));
                // Stop once every source character is used. Pattern characters after that x are
                // dropped, literals included, e.g. ("123", "xx-xx") gives "12-3". Source
                // characters beyond the last x are ignored.
                if (i > source.length() - 1) {
                    break;
                }
            } else {
                builder.append(c);
            }
            p++;
        }
        result = builder.toString();

        return result;
    }

    /**
     * Убирает из строки все символы, кроме цифр.
     *
     * @param source Строка, символы из которой будут вырезаны.
     *               <li/>
     * @return Строку, состоящую только из цифр.
     */
    public static String digitsOnly(String source) {
        // Without flags "\D" matches anything but ASCII 0-9, so digits of other scripts are
        // removed too. Null gives "".
        return source != null ? source.replaceAll("\\D+", "") : "";
    }

    /**
     * Keeps digits, spaces, parentheses and '+' and drops hyphens, e.g. "+7 (495) 123-45-67"
     * becomes "+7 (495) 1234567". Null gives "".
     */
    public static String phoneCharsOnly(String source) {
        return source != null ? source.replaceAll("[^0-9 ()+]+", "") : "";
    }

    /**
     * Возвращает слово "страна" в падеже, соответствующем заданному числу.
     *
     * @param count Число стран.
     * @return "страна", "страны" или "стран"; для отрицательных чисел – null;
     * примеры:
     * <p/>
     * pluralCountryWord(1)  // страна
     * pluralCountryWord(3)  // страны
     * pluralCountryWord(35) // стран
     */
    public static String pluralCountryWord(int count) {
        String result = null;
        // Only the last two digits decide the form: 111 behaves like 11 ("стран") and 21 like 1
        // ("страна"). A negative count stays negative here, so it matches no case and yields null.
        count %= 100;
        if (count >= 11 && count <= 19) {
            result = "стран";
        } else {
            int i = count % 10;
            switch (i) {
                case 1:
                    result = "страна";
                    break;
                case 2:
                case 3:
                case 4:
                    result = "страны";
                    break;
                case 0:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    result = "стран";
                    break;
            }
        }
        return result;
    }

    public static String decodeUrlUtf8(String targetUrl) {
        return decodeUrl(targetUrl, "UTF-8");
    }

    public static String encodeUrlUtf8(String targetUrl) {
        return encodeUrl(targetUrl, "UTF-8");
    }

    public static String decodeUrl(String targetUrl, String encoding) {
        try {
            // Form decoding, so '+' becomes a space. On an unsupported encoding the input is
            // returned unchanged.
            return URLDecoder.decode(targetUrl, encoding);
        } catch (UnsupportedEncodingException e) {
            return targetUrl;
        }
    }

    public static String encodeUrl(String targetUrl, String encoding) {
        String encodedUrl = null;
        try {
            // Encodes the whole string, '/' and ':' included, and spaces become '+'. On an
            // unsupported encoding the input is returned as is.
            encodedUrl = URLEncoder.encode(targetUrl, encoding);
        } catch (UnsupportedEncodingException e) {
            // do nothing
        }
        return encodedUrl != null ? encodedUrl : targetUrl;
    }
}
