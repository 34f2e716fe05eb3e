// Part of the stand-in server (stubs/server): the listening front of the stand-in for the app's
// web services. It stands in for the lenient URL handling of the real services.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The app puts characters like '|' raw into its URLs (MyMemory's "en|ru", the directions
 * waypoints); the real services take them, but the JDK's HttpServer refuses such a request line
 * with 400. This front listens on the public port, percent-encodes those characters in the request
 * line, asks for one request per connection, passes the caller's address on in X-Forwarded-For,
 * and pipes the bytes to the JDK server and back.
 */
class RequestLineFront {

    private static final String UNSAFE = "\"<>\\^`{|}";

    private final ServerSocket socket;
    private final int backPort;

    RequestLineFront(String host, int port, int backPort) throws IOException {
        this.backPort = backPort;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        Thread t = new Thread(this::acceptLoop, "stubserver-front");
        t.setDaemon(true);
        t.start();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), "stubserver-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client; Socket back = new Socket(socket.getInetAddress(), backPort)) {
            InputStream in = c.getInputStream();
            String head = readHead(in);
            if (head == null) {
                return;
            }
            String[] lines = head.split("\r\n");
            StringBuilder out = new StringBuilder(fixRequestLine(lines[0])).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                String lower = lines[i].toLowerCase();
                if (!lower.startsWith("connection:") && !lower.startsWith("x-forwarded-for:")) {
                    out.append(lines[i]).append("\r\n");
                }
            }
            out.append("Connection: close\r\n");
            out.append("X-Forwarded-For: ").append(c.getInetAddress().getHostAddress()).append("\r\n\r\n");
            OutputStream backOut = back.getOutputStream();
            backOut.write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
            backOut.flush();

            Thread up = new Thread(() -> pipe(in, backOut), "stubserver-up");
            up.setDaemon(true);
            up.start();
            pipe(back.getInputStream(), c.getOutputStream());
        } catch (IOException ignored) {
            // the caller went away
        }
    }

    /** Reads up to and without the blank line ending the header block; null at end of stream. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int state = 0;
        int b;
        while ((b = in.read()) != -1) {
            buf.write(b);
            // counts \r\n\r\n
            state = (b == '\r') ? (state == 2 ? 3 : 1) : (b == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
            if (state == 4) {
                String s = buf.toString(StandardCharsets.ISO_8859_1);
                return s.substring(0, s.length() - 4);
            }
        }
        return null;
    }

    /** "GET /a?x=en|ru HTTP/1.1" becomes "GET /a?x=en%7Cru HTTP/1.1"; bytes above 0x7e and spaces are encoded too. */
    static String fixRequestLine(String line) {
        int first = line.indexOf(' ');
        int last = line.lastIndexOf(' ');
        if (first < 0 || last <= first) {
            return line;
        }
        String target = line.substring(first + 1, last);
        StringBuilder t = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            char ch = target.charAt(i);
            boolean badPercent = ch == '%' && !(i + 2 < target.length()
                    && Character.digit(target.charAt(i + 1), 16) >= 0 && Character.digit(target.charAt(i + 2), 16) >= 0);
            if (ch <= 0x20 || ch >= 0x7f || UNSAFE.indexOf(ch) >= 0 || badPercent) {
                t.append(String.format("%%%02X", (int) ch & 0xff));
            } else {
                t.append(ch);
            }
        }
        return line.substring(0, first + 1) + t + line.substring(last);
    }

    private static void pipe(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // one side closed
        }
    }
}
