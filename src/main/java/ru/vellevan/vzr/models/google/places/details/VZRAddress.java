package ru.vellevan.vzr.models.google.places.details;

/**
 * City and country resolved from a location.
 */
public class VZRAddress {

    private String city;
    private String country;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
