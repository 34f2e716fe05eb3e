package ru.vellevan.vzr.net;

import com.android.volley.m;
import com.android.volley.o;
import com.android.volley.p;
import com.android.volley.t;
import com.android.volley.toolbox.i;
import com.android.volley.u;
import com.android.volley.v;
import com.google.b.ae;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Requests for text response.
 */
public class TextRequest extends p<String> {

    private final Map<String, String> headers;
    private final v<String> listener;

    public TextRequest(int method, String url, Map<String, String> headers, v<String> listener,
            u errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.listener = listener;
        a(false);
    }

    @Override
    public Map<String, String> h() {
        return headers != null ? headers : super.h();
    }

    @Override
    protected void a(String response) {
        deliverText(response);
    }

    protected void deliverText(String str) {
        if (listener != null) {
            listener.a(str);
        }
    }

    @Override
    protected t<String> a(m response) {
        t<String> result;

        try {
            String strResponse = new String(
                    response.b, i.a(response.c));
            result = t.a(strResponse,
                    i.a(response));
        } catch (UnsupportedEncodingException e) {
            result = t.a(new o(e));
        } catch (ae e) {
            result = t.a(new o(e));
        }

        return result;
    }
}
