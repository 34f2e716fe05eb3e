package ru.vellevan.vzr.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ru.vellevan.vzr.util.UiUtils;

/**
 * Makes a request and returns a parsed object from JSON.
 * @param <T> JSON type of response expected
 */

public class GsonRequest<T> extends Request<T> {

	/**
	 * Default GSON instance for use in GSON requests
	 */
	protected final Gson gson;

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
	private final Response.Listener<T> listener;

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
			String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		// Deserializer for Date fields
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
		gson = gsonBuilder.create();
		this.clazz = clazz;

		// Filling headers for POST or GET requests
		if (headers == null) {
			this.headers = new HashMap<String, String>();
		} else {
			this.headers = headers;
		}
		this.headers.put("IP", UiUtils.publicIpAddress);

		this.listener = listener;
		setShouldCache(false);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	/**
	 * Parses the network response into an object of the target class.
	 */
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {

		Response<T> result;

		try {
			String json = new String(
					response.data, HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(
					gson.fromJson(json, clazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}
}
