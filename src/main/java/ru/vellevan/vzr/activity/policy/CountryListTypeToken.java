/*
 * Gson type token that captures the generic type List<CountryInfo>, so a JSON array deserializes
 * into typed elements.
 */
package ru.vellevan.vzr.activity.policy;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ru.vellevan.vzr.models.policy.trip.CountryInfo;

	class CountryListTypeToken extends TypeToken<List<CountryInfo>> {
		final AbstractPolicyFormActivity activity;
		
		CountryListTypeToken(AbstractPolicyFormActivity activity) {
			this.activity = activity;
		}
	}
