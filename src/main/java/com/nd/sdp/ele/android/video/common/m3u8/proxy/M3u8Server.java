/*
 * getPort opens the loopback server socket on first use and starts a daemon acceptor thread. Each
 * accepted connection gets its own thread running handle, which reads one request line, skips the
 * headers, writes one HTTP/1.0 response and closes the socket. The static socket is the only
 * shared state, guarded by the class lock in getPort and stop. stop closes it, which ends the
 * acceptor loop, and the next getPort starts a new server that may listen on a different port.
 */
package com.nd.sdp.ele.android.video.common.m3u8.proxy;

import android.text.TextUtils;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.m3u8.EleVideoHostHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.security.SecurityDelegate;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Local HTTP server (loopback only) that the media player reads rebuilt m3u8 playlists through.
 * A request for a path ending in ".key" is fetched from the video key host with the signed-in
 * user's MAC authorization, which the player itself cannot add; any other path is a playlist file
 * written under the app's files directory and is served from disk.
 */
public class M3u8Server {

    /**
     * Null before the first getPort, after stop, or after a failed open.
     */
    private static ServerSocket sServerSocket;

    public M3u8Server() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The port the server listens on; it is started on the first call.
     */
    public static synchronized int getPort() {
        if (sServerSocket == null || sServerSocket.isClosed()) {
            start();
        }
        // Returns 0 when the socket could not be opened, so callers get an unusable port instead
        // of an exception.
        return sServerSocket == null ? 0 : sServerSocket.getLocalPort();
    }

    private static void start() {
        try {
            // Port 0 lets the system choose a free port, and 8 is the backlog of pending
            // connections. The loopback bind means only this device can connect.
            sServerSocket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            Logger.printStackTrace(e);
            sServerSocket = null;
            return;
        }
        // Captured in a local so the acceptor keeps watching this exact socket even after stop
        // nulls the field or a later start replaces it.
        final ServerSocket serverSocket = sServerSocket;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(socket);
                            }
                        }, "m3u8-server-request").start();
                    } catch (IOException e) {
                        // accept fails once stop closes the socket. That expected failure is not
                        // logged, and the loop test then ends the thread.
                        if (!serverSocket.isClosed()) {
                            Logger.printStackTrace(e);
                        }
                    }
                }
            }
        }, "m3u8-server");
        // A daemon thread, so the acceptor blocked in accept never keeps the process alive on its
        // own.
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static synchronized void stop() {
        if (sServerSocket != null) {
            try {
                sServerSocket.close();
            } catch (IOException e) {
                Logger.printStackTrace(e);
            }
            // Nulling the field makes the next getPort call start again.
            sServerSocket = null;
        }
    }

    private static void handle(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String requestLine = readLine(in);
            // Headers are read and ignored.
            String line;
            // Stops at the blank line that ends the headers, or at end of stream.
            do {
                line = readLine(in);
            } while (line != null && line.length() > 0);
            OutputStream out = socket.getOutputStream();
            // A connection that sent nothing gets no response, only the close in finally.
            if (requestLine == null) {
                return;
            }
            // For a request line "GET /a/b.m3u8 HTTP/1.1" the parts are the method, the path and
            // the protocol. Only the first two are used, and any method other than GET gets 405.
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || !"GET".equals(parts[0])) {
                respond(out, 405, "Method Not Allowed", "text/plain", new byte[0]);
                return;
            }
            // Percent escapes are decoded, for example %20 becomes a space, and the resulting path
            // is used as is afterwards.
            String path = URLDecoder.decode(parts[1], "UTF-8");
            if (path.endsWith(".key")) {
                // A null result means no host, a refused path, a non-200 reply or an I/O error,
                // and all of these are answered with 502.
                byte[] key = fetchKey(path);
                if (key == null) {
                    respond(out, 502, "Bad Gateway", "text/plain", new byte[0]);
                } else {
                    respond(out, 200, "OK", "application/octet-stream", key);
                }
            } else {
                // The request path starts with a slash, so it is read as an absolute file path; a
                // missing file or a directory gets 404.
                File file = new File(path);
                if (!file.isFile()) {
                    respond(out, 404, "Not Found", "text/plain", new byte[0]);
                } else {
                    // readAll closes the file stream itself, even if reading fails.
                    respond(out, 200, "OK", "application/vnd.apple.mpegurl", readAll(new FileInputStream(file)));
                }
            }
        } catch (IOException e) {
            // Read or write failures are only logged, and finally still closes the socket.
            Logger.printStackTrace(e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    private static byte[] fetchKey(String path) {
        String host = EleVideoHostHelper.INSTANCE.getVideoKeyHost();
        if (TextUtils.isEmpty(host)) {
            Logger.debug(M3u8Server.class.getSimpleName(), "no video key host set");
            return null;
        }
        // A path without a leading slash would join onto the host with no separator, so it is
        // refused.
        if (!path.startsWith("/")) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            // One trailing slash is dropped from the host before the path is appended, so host
            // "h/" plus "/v/1.key" gives "h/v/1.key" rather than a double slash.
            String keyUrl = (host.endsWith("/") ? host.substring(0, host.length() - 1) : host) + path;
            conn = (HttpURLConnection) new URL(keyUrl).openConnection();
            // The signature covers this URL's authority and raw path. With an empty result the
            // request goes out without an Authorization header.
            String authorization = getAuthorization(keyUrl);
            if (!TextUtils.isEmpty(authorization)) {
                conn.setRequestProperty("Authorization", authorization);
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readAll(conn.getInputStream());
        } catch (IOException e) {
            Logger.printStackTrace(e);
            return null;
        } finally {
            if (conn != null) {
                // Runs on every exit after the connection is opened, including the early null
                // returns.
                conn.disconnect();
            }
        }
    }

    private static String getAuthorization(String url) {
        try {
            URI uri = URI.create(url);
            // The signature comes back as a JSON string, and its access_token, nonce and mac
            // fields are placed into a MAC header value.
            String sign = SecurityDelegate.getInstance().calculateMACContent(0, uri.getAuthority(),
                    uri.getRawPath(), false);
            if (TextUtils.isEmpty(sign)) {
                return "";
            }
            JSONObject json = new JSONObject(sign);
            return "MAC id=\"" + json.optString("access_token") + "\",nonce=\""
                    + json.optString("nonce") + "\",mac=\"" + json.optString("mac") + "\"";
        } catch (Exception e) {
            Logger.printStackTrace(e);
            return "";
        }
    }

    private static void respond(OutputStream out, int code, String reason, String contentType,
                                byte[] body) throws IOException {
        // Content-Length plus Connection: close lets the player know where the body ends and that
        // the socket closes after this one response.
        String header = "HTTP/1.0 " + code + " " + reason + "\r\n"
                + "Content-Type: " + contentType + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(header.getBytes("US-ASCII"));
        out.write(body);
        out.flush();
    }

    /**
     * Reads byte by byte up to LF and drops every CR, so both CRLF and bare LF endings work. It
     * returns null only when the stream ends before any byte of the line. The bytes are decoded as
     * UTF-8 only once the whole line is collected, so multibyte characters are never split.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8192-byte chunks until end of stream, and always closes the input, even on
            // error.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
