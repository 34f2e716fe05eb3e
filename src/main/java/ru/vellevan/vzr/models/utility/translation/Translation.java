package ru.vellevan.vzr.models.utility.translation;

import ru.vellevan.vzr.util.StringUtils;

public class Translation {

    public long id;
    public String langFrom;
    public String langTo;
    public String textFrom;
    public String textTo;

    /**
     * The source text comes URL-encoded (as sent) and is decoded; the translation comes as plain
     * text from the service and is kept as given, like the language codes.
     */
    public static Translation create(String langFrom, String langTo, String fromText, String toText) {
        Translation translation = new Translation();
        translation.langFrom = langFrom;
        translation.langTo = langTo;
        translation.textFrom = StringUtils.decodeUrlUtf8(fromText);
        translation.textTo = toText;
        return translation;
    }

}
