package ru.vellevan.vzr.net;

import com.android.volley.aa;
import com.android.volley.m;
import com.android.volley.o;
import com.android.volley.p;
import com.android.volley.t;
import com.android.volley.toolbox.i;
import com.android.volley.u;
import com.android.volley.v;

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
public class XmlRequest<T> extends p<T> {

    private final String contentType = "text/xml;charset=UTF-8";
    private final Serializer serializer = new Persister();

    /**
     * Class type for deserialization
     */
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final v<T> listener;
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
                      v<T> listener,
                      u errorListener) {
        super(method, url, errorListener);

        this.clazz = clazz;
        if (headers == null) {
            this.headers = new HashMap<String, String>();
        } else {
            this.headers = headers;
        }
        this.headers.put("IP", UiUtils.undefinedIpAddress);

        this.body = body;
        this.listener = listener;
        a(false);
    }

    @Override
    public Map<String, String> h() {
        return headers != null ? headers : super.h();
    }

    @Override
    public String o() {
        return contentType;
    }

    @Override
    public byte[] p() {
        return body.getBytes();
    }

    @Override
    protected void a(T response) {
        if (listener != null) {
            listener.a(response);
        }
    }

    @Override
    protected t<T> a(m response) {
        t<T> result;
        try {
            String xml = new String(response.b, i.a(response.c));
            result = t.a(serializer.read(clazz, xml, false),
                    i.a(response));
        } catch (UnsupportedEncodingException e) {
            result = t.a(new o(e));

        } catch (Exception exc) {
            result = t.a(new aa(exc.getMessage()));
        }
        return result;
    }
}
