/*
 * Google Place Details reply: a status string and a single place result.
 */
package ru.vellevan.vzr.models.response.google;

import ru.vellevan.vzr.models.google.places.details.Result;

public class GooglePlaceDetailResponse {
    public String status;

    public Result result;
}
