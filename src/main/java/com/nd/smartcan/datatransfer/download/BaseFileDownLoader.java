package com.nd.smartcan.datatransfer.download;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.nd.android.smartcan.datacollection.EventUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/****
 * 支持Http
 * */
public class BaseFileDownLoader implements IFileDownloader {

    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000; // milliseconds
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000; // milliseconds

    protected static final int BUFFER_SIZE = 32 * 1024; // 32 Kb
    protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
    protected static final int MAX_REDIRECT_COUNT = 5;

    private static final String ERROR_UNSUPPORTED_SCHEME = "UIL doesn't support scheme(protocol) by default [%s]. " +
            "You should implement this support yourself (BaseFileDownLoader.getStreamFromOtherSource(...))";

    private static final String TAG = "BaseFileDownLoader"; //$NON-NLS-N$

    private final int connectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
    private final int readTimeout = DEFAULT_HTTP_READ_TIMEOUT;
    private Context mContext;

    public BaseFileDownLoader() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseFileDownLoader(Context context) {
        super();
        mContext = context;
    }

    @Override
    public ContentLengthInputStream getStream(String downUrl, Object extra,
                                              Map<String, Object> requestPropertyHashMap) throws IOException {
        ContentLengthInputStream stregam = null;
        // http and https go to the network; every other scheme goes to getStreamFromOtherSource,
        // which throws unless a subclass overrides it.
        switch (Scheme.ofUri(downUrl)) {
            case HTTP:
            case HTTPS:
                stregam = getStreamFromNetwork(downUrl, extra, requestPropertyHashMap);
                break;
            default:
                stregam = getStreamFromOtherSource(downUrl, extra);
                break;
        }
        return stregam;
    }

    /**
     * Subclasses override this to serve non-HTTP schemes; the default always throws
     * UnsupportedOperationException naming the URL.
     */
    protected ContentLengthInputStream getStreamFromOtherSource(String downUrl, Object extra)
            throws IOException {
        throw new UnsupportedOperationException(String.format(ERROR_UNSUPPORTED_SCHEME, downUrl));
    }

    /**
     * Retrieves {@link InputStream} of image by URI (image is located in the network).
     *
     * @param imageUri Image URI
     * @return {@link InputStream} of image
     * @throws IOException if some I/O error occurs during network request or if no InputStream could be created for URL.
     */
    protected ContentLengthInputStream getStreamFromNetwork(String imageUri, Object extra,
                                                            Map<String, Object> requestPropertyHashMap) throws IOException {

        HttpURLConnection conn = createConnection(imageUri, extra, requestPropertyHashMap);

        int redirectCount = 0;
        // Redirects are followed by hand, at most MAX_REDIRECT_COUNT (5) times; after the fifth
        // hop the last 3xx response is read as the result. Each hop is a new connection with the
        // same headers, and the Location value goes through createConnection again, so it is
        // encoded with the same allowed characters.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            String downUrl = conn.getHeaderField("Location");
            conn = createConnection(downUrl, extra, requestPropertyHashMap);
            redirectCount++;
        }

        int responseCode = -1;
        InputStream imageStream = null;
        // Reading the stream is what raises an IOException for 4xx/5xx responses, so the failure
        // is caught here and turned into a SelfIOException.
        try {

            // Read before the stream, so the exception below carries the status that the server
            // answered; it stays -1 only when no response came.
            responseCode = conn.getResponseCode();
            imageStream = conn.getInputStream();
        } catch (IOException e) {
            Map<String, Object> log = new HashMap<String, Object>();
            Map<String, Object> request = new HashMap<String, Object>();
            request.put("url", imageUri);
            request.put("headers", conn.getHeaderFields());
            log.put("request", request);
            log.put("error", Log.getStackTraceString(e));
            EventUtil.e(mContext, "appfactoryfile", TAG, log);
            // The error body is drained and closed before throwing so the connection is not left
            // holding an unread response.
            IoUtils.readAndCloseStream(conn.getErrorStream());
            SelfIOException selfIOExcep = new SelfIOException(e.getMessage(), e.getCause());
            selfIOExcep.setResponseCode(responseCode);
            String msg = conn.getResponseMessage();
            selfIOExcep.setExtendMessage(msg);
            throw selfIOExcep;
        }

        // The content length comes from the final response after redirects; it is -1 when the
        // server sends no length.
        return new ContentLengthInputStream(new BufferedInputStream(imageStream, BUFFER_SIZE), conn.getContentLength());
    }

    /**
     * Create {@linkplain HttpURLConnection HTTP connection} for incoming URL
     *
     * @param url Image URL to connect to
     * @return {@linkplain HttpURLConnection Connection} for incoming URL. Connection isn't established so it still configurable.
     * @throws IOException if some I/O error occurs during network request or if no InputStream could be created for URL.
     */
    protected HttpURLConnection createConnection(String url, Object extra,
                                                 Map<String, Object> requestPropertyHashMap) throws IOException {
        // The whole URL is percent-encoded except the characters in ALLOWED_URI_CHARS, which keeps
        // the scheme, host, path, query separators and any existing %XX escapes intact.
        String encodedUrl = Uri.encode(url, ALLOWED_URI_CHARS);
        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        //设置HTTP Header
        if (requestPropertyHashMap != null && requestPropertyHashMap.size() > 0) {
            Iterator<?> iter = requestPropertyHashMap.entrySet().iterator();
            while (iter.hasNext()) {
                // The map is declared with Object values but each entry is cast to String, so
                // every value must be a String; any other type throws ClassCastException here.
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
                String key = entry.getKey();
                String value = entry.getValue();
                conn.setRequestProperty(key, value);
            }
        }
        // Timeouts are applied to every connection, redirect hops included: 5 000 ms to connect
        // and 20 000 ms per read.
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        return conn;
    }

}
