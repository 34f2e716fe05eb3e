// Part of the stand-in server (stubs/server): stands in for the public-IP check page
// (dyndns check_ip.cgi) that IpAddressResponseListener reads.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/** Any GET under /ip/ answers the caller's own address in the check page's HTML form. */
class IpHandler extends Http.Handler {

    @Override
    void serve(HttpExchange ex) throws IOException {
        String ip = ex.getRequestHeaders().getFirst("X-Forwarded-For");
        if (ip == null) {
            ip = ex.getRemoteAddress().getAddress().getHostAddress();
        }
        Http.text(ex, 200, "text/html",
                "<html><head><title>Current IP Check</title></head><body>Current IP Address: " + ip + "</body></html>\r\n");
    }
}
