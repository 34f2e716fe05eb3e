/*
 * Translate reply: an integer status code, a language string and the translated text as a list of
 * strings. The constants give names to the status values that code can be compared against.
 */
package ru.vellevan.vzr.models.response.yandex;

import java.util.List;

public class TranslateResponse {
    // todo check error codes
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_WRONG_API_KEY = 401;
    public static final int CODE_BLOCKED_API_KEY = 402;
    public static final int CODE_DAY_REQUEST_LIMIT = 403;
    public static final int CODE_ONE_TIME_TEXT_LIMIT = 413;
    public static final int CODE_TEXT_NOT_TRANSLATED = 422;
    public static final int CODE_LNG_PAIR_NOT_SUPPORTED = 501;
    public static final int CODE_DAY_TEXT_LIMIT = 404;

    public int code;
    public String lang;
    public List<String> text;
}
