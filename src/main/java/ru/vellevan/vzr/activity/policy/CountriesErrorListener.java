/*
 * Handles a failed countries request. It clears the shared resource to a null value with UNKNOWN
 * state, then passes the Volley error to the activity's own error handling.
 */
package ru.vellevan.vzr.activity.policy;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ru.vellevan.vzr.net.LoadState;
import ru.vellevan.vzr.net.Resource;

class CountriesErrorListener implements Response.ErrorListener {
	
	final Resource resource;
	final AbstractPolicyFormActivity activity;
	
	CountriesErrorListener(AbstractPolicyFormActivity activity, Resource resource) {
		this.activity = activity;
		this.resource = resource;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		resource.setValueAndState(null, LoadState.UNKNOWN);
		if (activity.handleVolleyError(error)) {
		}
	}
}
