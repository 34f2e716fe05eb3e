package ru.vellevan.vzr.models;

/**
 * Support contacts of one country, read with Gson from insurance/ETRCaseCountryPhones.json.
 */
public class CountryPhone {

    private String country;
    private String phone;
    private String skype;

    /**
     * Mode of the call dialog (0, 1 or 2). It is set in code and is not part of the JSON.
     */
    private transient int template;

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public String getSkype() {
        return skype;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }
}
