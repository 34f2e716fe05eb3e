/*
 * Holds one translatedText string as the result of a translation request.
 */
package ru.vellevan.vzr.models.mymemory;

public class ResponseData {

    public String translatedText;

}
