/*
 * Gson model of a Google Places autocomplete reply. The JSON "predictions" array is mapped to
 * places through SerializedName. Each prediction carries its description, types, reference and
 * terms.
 */
package ru.vellevan.vzr.models.response.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoogleAutoCompleteResponse {
    @SerializedName("predictions")
    public List<GooglePredication> places;

    public class GooglePredication {
        public String description;
        public List<String> types;
        public String reference;
        public GoogleTerms[] terms;
    }

    /**
     * Each term pairs a text value with its int offset.
     */
    public class GoogleTerms {
        public int offset;
        public String value;
    }
}
