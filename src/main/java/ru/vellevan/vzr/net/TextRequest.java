/*
 * Fetches a URL and hands the response body to the listener as a String, decoded with the charset
 * named in the response headers. Caching is off, and the given headers are sent unchanged.
 */
package ru.vellevan.vzr.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Requests for text response.
 */
public class TextRequest extends Request<String> {

    private final Map<String, String> headers;
    private final Response.Listener<String> listener;

    public TextRequest(int method, String url, Map<String, String> headers, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.listener = listener;
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map falls back to Volley's default headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(String response) {
        deliverText(response);
    }

    /**
     * deliverResponse routes through this method, so a subclass can change delivery by overriding
     * it alone; a null listener drops the text.
     */
    protected void deliverText(String str) {
        if (listener != null) {
            listener.onResponse(str);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result;

        try {
            // parseCharset falls back to ISO-8859-1 when Content-Type names no charset.
            String strResponse = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(strResponse,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }
}
