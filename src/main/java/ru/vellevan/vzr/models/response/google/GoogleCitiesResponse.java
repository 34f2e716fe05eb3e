/*
 * Gson model of a Google reply with a status and a "results" array, renamed to places through
 * SerializedName. Each place has a formatted address, types and address components.
 */
package ru.vellevan.vzr.models.response.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoogleCitiesResponse {
    public String status;
    @SerializedName("results")
    public List<GooglePlace> places;

    public class GooglePlace {
        public String formatted_address;
        public String[] types;
        public GoogleAddressComponents[] address_components;
    }

    /**
     * Each component gives a long and a short name plus its type list.
     */
    public class GoogleAddressComponents {
        public String long_name;
        public String short_name;
        public String[] types;
    }
}
