/*
 * Gson type token that captures the generic type List<TripRisk>, so a JSON array deserializes into
 * typed elements.
 */
package ru.vellevan.vzr.activity.policy;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ru.vellevan.vzr.models.policy.trip.TripRisk;

	class TripRiskListTypeToken extends TypeToken<List<TripRisk>> {
		final AbstractPolicyFormActivity activity;
		
		TripRiskListTypeToken(AbstractPolicyFormActivity activity) {
			this.activity = activity;
		}
	}
