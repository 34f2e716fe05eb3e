/*
 * Bitly shorten reply: numeric status code, link data and status text, with field names matching
 * the JSON keys.
 */
package ru.vellevan.vzr.models.response.bitly;

import ru.vellevan.vzr.models.bitly.BitlyShortenData;

public class BitlyShortenResponse {
    public int status_code;
    public BitlyShortenData data;
    public String status_txt;
}
