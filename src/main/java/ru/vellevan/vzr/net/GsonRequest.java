package ru.vellevan.vzr.net;

import com.android.volley.m;
import com.android.volley.o;
import com.android.volley.p;
import com.android.volley.t;
import com.android.volley.toolbox.i;
import com.android.volley.u;
import com.android.volley.v;
import com.google.b.ae;
import com.google.b.k;
import com.google.b.r;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ru.vellevan.vzr.util.UiUtils;

/**
 * Makes a request and returns a parsed object from JSON.
 * @param <T> JSON type of response expected
 */

public class GsonRequest<T> extends p<T> {

	/**
	 * Default GSON instance for use in GSON requests
	 */
	protected final k gson;

	/**
	 * Class type for JSON deserialization
	 */
	protected final Class<T> clazz;

	/**
	 *  GET or POST method headers
	 */
	private final Map<String, String> headers;

	/**
	 *  Async results listener
	 */
	private final v<T> listener;

	/**
	 * Creates a new request.
	 *
	 * @param url URL of the request to make
	 * @param clazz Relevant class object, for Gson's reflection
	 * @param headers Map of request headers
	 * @param listener - response processing listener
	 * @param errorListener - in case of response failure
	 */
	public GsonRequest(int method, String url, Class<T> clazz, Map<String,
			String> headers, v<T> listener, u errorListener) {
		super(method, url, errorListener);
		// Deserializer for Date fields
		r gsonBuilder = new r();
		gsonBuilder.a(Date.class, new DateDeserializer());
		gson = gsonBuilder.a();
		this.clazz = clazz;

		// Filling headers for POST or GET requests
		if (headers == null) {
			this.headers = new HashMap<String, String>();
		} else {
			this.headers = headers;
		}
		this.headers.put("IP", UiUtils.undefinedIpAddress);

		this.listener = listener;
		a(false);
	}

	@Override
	public Map<String, String> h() {
		return headers != null ? headers : super.h();
	}

	@Override
	protected void a(T response) {
		if (listener != null) {
			listener.a(response);
		}
	}

	/**
	 * Parses the network response into an object of the target class.
	 */
	@Override
	protected t<T> a(m response) {

		t<T> result;

		try {
			String json = new String(
					response.b, i.a(response.c));
			result = t.a(
					gson.a(json, clazz),
					i.a(response));
		} catch (UnsupportedEncodingException e) {
			result = t.a(new o(e));
		} catch (ae e) {
			result = t.a(new o(e));
		}
		return result;
	}
}
