package ru.vellevan.vzr.models.utility.translation;

import ru.vellevan.vzr.util.StringUtils;

public class Translation {

    public long id;
    public String langFrom;
    public String langTo;
    public String textFrom;
    public String textTo;

    /**
     * Both texts go through StringUtils.decodeUrlUtf8 before being stored; the language codes are
     * kept as given.
     */
    public static Translation create(String langFrom, String langTo, String fromText, String toText) {
        Translation translation = new Translation();
        translation.langFrom = langFrom;
        translation.langTo = langTo;
        translation.textFrom = StringUtils.decodeUrlUtf8(fromText);
        translation.textTo = StringUtils.decodeUrlUtf8(toText);
        return translation;
    }

}
