/*
 * Gson TypeToken that captures the generic type List<CountryPhone>, so a JSON array can be read
 * into that list type.
 */
package ru.vellevan.vzr.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ru.vellevan.vzr.models.CountryPhone;

class CountryPhoneTypeToken extends TypeToken<List<CountryPhone>> {
    final HomeActivity activity;

    CountryPhoneTypeToken(HomeActivity activity) {
        this.activity = activity;
    }
}
