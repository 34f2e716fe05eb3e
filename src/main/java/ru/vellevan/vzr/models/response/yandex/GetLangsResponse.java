/*
 * Languages reply: direction strings in dirs and a string-to-string map in langs.
 */
package ru.vellevan.vzr.models.response.yandex;

import java.util.List;
import java.util.Map;

public class GetLangsResponse {
    public List<String> dirs;
    public Map<String, String> langs;
}
