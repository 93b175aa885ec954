/*
 * Sends a NetworkRequest over HttpURLConnection. performRequest calls performOnce in a loop and
 * tries again after an IOException as often as the request's RetryPolicy allows, waiting between
 * tries. A PerformException from performOnce, such as an error status, is not retried. performOnce
 * sets up the optional SSL factory and hostname verifier, the timeouts, headers, method and body.
 * It then copies the status, the body, the content type and encoding and all headers into a
 * BasicHttpResponse, and disconnects after every try.
 */
package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.retry.RetryPolicy;
import com.nd.smartcan.commons.util.logger.Logger;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends requests over HttpURLConnection. The answer is read fully into memory and returned as an
 * org.apache.http response; a status outside 2xx is thrown as {@link PerformException} with the
 * response attached. Connection failures are tried again as the request's retry policy says.
 */
public class NetworkClientImpl implements NetworkClient {
    private static final String TAG = "NetworkClientImpl";
    /**
     * The request's int method is an index into this array; methodName falls back to GET outside
     * 0..7.
     */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    /**
     * When either of these is null, the connection keeps the platform's default.
     */
    private final SSLSocketFactory mSslSocketFactory;
    private final HostnameVerifier mHostnameVerifier;

    public NetworkClientImpl(SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier) {
        mSslSocketFactory = sslSocketFactory;
        mHostnameVerifier = hostnameVerifier;
    }

    /**
     * Opens the connection for the url. Subclasses may use another HTTP stack.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        // Subclasses can override this to open connections another way.
        return (HttpURLConnection) url.openConnection();
    }

    @Override
    public HttpResponse performRequest(NetworkRequest request) throws PerformException {
        if (request == null || request.getUrl() == null) {
            throw new PerformException("request or url is null", null);
        }
        RetryPolicy policy = request.getRetryPolicy();
        // With no policy the request gets a single try; with getMaxNumRetries of 2 it gets up to
        // three.
        int retries = policy == null ? 0 : policy.getMaxNumRetries();
        int attempt = 0;
        while (true) {
            try {
                return performOnce(request);
            } catch (IOException e) {
                // Trace with 2 retries: the first failure checks 0 >= 2, which is false, and
                // attempt becomes 1; the second checks 1 >= 2, false, and attempt becomes 2; the
                // third checks 2 >= 2 and throws. When policy is null, retries is 0, so the first
                // failure throws and policy is never dereferenced below.
                if (attempt++ >= retries) {
                    throw new PerformException(e.getClass().getSimpleName() + ": " + e.getMessage(), e);
                }
                Logger.w(TAG, "retry " + attempt + " of " + retries + " for " + request.getUrl() + ": " + e);
                int wait = policy.getRetryWaitTime();
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException ie) {
                        // Sets the interrupt flag again so callers further up can still see the
                        // interruption.
                        Thread.currentThread().interrupt();
                        throw new PerformException("interrupted", ie);
                    }
                }
            }
        }
    }

    private HttpResponse performOnce(NetworkRequest request) throws IOException, PerformException {
        URL url = new URL(request.getUrl());
        HttpURLConnection connection = createConnection(url);
        try {
            if (connection instanceof HttpsURLConnection) {
                if (mSslSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(mSslSocketFactory);
                }
                if (mHostnameVerifier != null) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(mHostnameVerifier);
                }
            }
            // Both values are in milliseconds, and 0 means no timeout for HttpURLConnection.
            connection.setConnectTimeout(request.getTimeoutMs());
            connection.setReadTimeout(request.getReadTimeoutMs());
            connection.setUseCaches(false);
            connection.setDoInput(true);
            for (Header header : request.getHeaders()) {
                connection.addRequestProperty(header.getName(), header.getValue());
            }
            String method = methodName(request.getMethod());
            connection.setRequestMethod(method);
            // Only these three methods send a body; any output set on other methods is ignored.
            if ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
                writeBody(connection, request.getOutput());
            }

            int code = connection.getResponseCode();
            // getResponseCode returns -1 when the reply is not valid HTTP. Throwing IOException
            // here makes that case retryable.
            if (code == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            BasicStatusLine statusLine = new BasicStatusLine(HttpVersion.HTTP_1_1, code,
                    connection.getResponseMessage());
            BasicHttpResponse response = new BasicHttpResponse(statusLine);
            // The whole body is read into memory, so the response stays usable after the
            // disconnect in finally.
            byte[] body = readBody(connection, code);
            ByteArrayEntity entity = new ByteArrayEntity(body);
            String contentType = connection.getContentType();
            if (contentType != null) {
                entity.setContentType(contentType);
            }
            String encoding = connection.getContentEncoding();
            if (encoding != null) {
                entity.setContentEncoding(encoding);
            }
            response.setEntity(entity);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key; it is already in
                // statusLine.
                if (header.getKey() == null) {
                    continue;
                }
                for (String value : header.getValue()) {
                    response.addHeader(header.getKey(), value);
                }
            }
            // This throw is not an IOException, so it escapes the retry loop; the body is decoded
            // as UTF-8 whatever the content type says.
            if (code < 200 || code > 299) {
                throw new PerformException(code, response, new String(body, "UTF-8"));
            }
            return response;
        } finally {
            // Runs on success and on every throw, so each try releases its connection.
            connection.disconnect();
        }
    }

    private static String methodName(int method) {
        if (method >= 0 && method < METHODS.length) {
            return METHODS[method];
        }
        return "GET";
    }

    private static void writeBody(HttpURLConnection connection, TypedOutput output) throws IOException {
        if (output == null) {
            return;
        }
        // A multipart body names its own boundary, so its type replaces any Content-Type header
        // set by the caller; other bodies keep a caller's header.
        String mimeType = output.mimeType();
        if (connection.getRequestProperty("Content-Type") == null
                || (mimeType != null && mimeType.startsWith("multipart/"))) {
            connection.setRequestProperty("Content-Type", mimeType);
        }
        connection.setDoOutput(true);
        // A negative length leaves the default mode, in which HttpURLConnection buffers the whole
        // body before sending it.
        long length = output.length();
        if (length >= 0) {
            connection.setFixedLengthStreamingMode((int) length);
        }
        OutputStream out = connection.getOutputStream();
        try {
            output.writeTo(out);
            out.flush();
        } finally {
            out.close();
        }
    }

    private static byte[] readBody(HttpURLConnection connection, int code) throws IOException {
        InputStream in;
        // getInputStream throws for error statuses such as 404, and the error body is then read
        // from getErrorStream; if there is none, the body is empty.
        try {
            in = connection.getInputStream();
        } catch (IOException e) {
            in = connection.getErrorStream();
        }
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
