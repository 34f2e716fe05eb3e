/*
 * Sends a string body, such as a SOAP envelope, as text/xml and maps the reply onto clazz with a
 * Simple XML Persister. Before sending, it adds an IP header taken from UiUtils.publicIpAddress.
 * Volley reads getHeaders, getBodyContentType and getBody to write the request, then calls
 * parseNetworkResponse on its worker thread and deliverResponse with the result.
 */
package ru.vellevan.vzr.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import ru.vellevan.vzr.util.UiUtils;

/**
 * Simple request for XML data.
 *
 * @param <T> XML-mapped type of response expected
 */
public class XmlRequest<T> extends Request<T> {

    private final String contentType = "text/xml;charset=UTF-8";
    private final Serializer serializer = new Persister();

    /**
     * Class type for deserialization
     */
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    private final String body;

    /**
     * Creates a new XML request.
     *
     * @param url URL of the request to make
     * @param clazz Relevant class object, for serializer's reflection
     * @param headers request headers
     * @param body payload
     */
    public XmlRequest(int method,
                      String url,
                      Class<T> clazz,
                      Map<String, String> headers,
                      String body,
                      Response.Listener<T> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        this.clazz = clazz;
        // A passed map is used directly, not copied, so the IP entry is also added to the caller's
        // map.
        if (headers == null) {
            this.headers = new HashMap<String, String>();
        } else {
            this.headers = headers;
        }
        this.headers.put("IP", UiUtils.publicIpAddress);

        this.body = body;
        this.listener = listener;
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public byte[] getBody() {
        // getBytes encodes with the platform default charset, which is UTF-8 on Android and
        // matches the declared content type; a null body throws NullPointerException here.
        return body.getBytes();
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            String xml = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The false argument turns strict mode off, so elements and attributes in the reply
            // that clazz does not map are ignored instead of failing the parse.
            result = Response.success(serializer.read(clazz, xml, false),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));

        } catch (Exception exc) {
            // Any other failure, such as XML that does not fit clazz, becomes a plain VolleyError
            // carrying only the exception message, not a ParseError.
            result = Response.error(new VolleyError(exc.getMessage()));
        }
        return result;
    }
}
