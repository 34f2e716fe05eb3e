/*
 * Holds one link-shortening result: the short url, its hash values and the original long url.
 */
package ru.vellevan.vzr.models.bitly;

public class BitlyShortenData {

    public String url;
    public String hash;
    public String global_hash;
    public String long_url;
    public String new_hash;

}
