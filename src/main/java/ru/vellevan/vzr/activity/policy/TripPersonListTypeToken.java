/*
 * Gson type token that captures the generic type List<TripPerson>, so a JSON array deserializes
 * into typed elements.
 */
package ru.vellevan.vzr.activity.policy;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ru.vellevan.vzr.models.policy.trip.TripPerson;

	class TripPersonListTypeToken extends TypeToken<List<TripPerson>> {
		final AbstractPolicyFormActivity activity;
		
		TripPersonListTypeToken(AbstractPolicyFormActivity activity) {
			this.activity = activity;
		}
	}
