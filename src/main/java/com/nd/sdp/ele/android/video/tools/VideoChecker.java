/*
 * Probes a video URL by opening an HTTP connection, checking the status code and the content type,
 * and reading a few bytes; it returns true only when all of these succeed. Every failure becomes
 * one of the package's exception types. Each is built by chained calls that attach the response
 * headers, the body stream and, where there is one, the underlying exception. These chains get
 * whatever connection and stream exist when the failure happens, and either may still be null. The
 * finally block releases the stream and the connection on both the success and the failure paths.
 */
package com.nd.sdp.ele.android.video.tools;

import android.text.TextUtils;

import com.nd.sdp.ele.android.video.exception.ConnectTimeoutException;
import com.nd.sdp.ele.android.video.exception.ContentTypeException;
import com.nd.sdp.ele.android.video.exception.ErrorLogException;
import com.nd.sdp.ele.android.video.exception.FileNotFoundException;
import com.nd.sdp.ele.android.video.exception.ReadDataFailException;
import com.nd.sdp.ele.android.video.exception.ResponseCodeException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class VideoChecker {

    //10s
    private static final int CONNECT_TIME_OUT = 10000;
    /**
     * Applied with setReadTimeout, so a stalled read raises SocketTimeoutException, which the
     * catch below maps to ConnectTimeoutException.
     */
    private static final int READ_TIME_OUT = 10000;
    /**
     * Size of the probe buffer: a single read of up to this many bytes is attempted, enough to
     * show that data arrives without checking its format.
     */
    private static final int READ_BYTE_NUMBER = 10;

    private static final String CORRECT_STREAM_CONNECTION_TYPE = "application/octet-stream";
    private static final String CORRECT_VIDEO_CONNECTION_TYPE = "video";
    private static final String CORRECT_AUDIO_CONNECTION_TYPE = "audio";
    private static final String CORRECT_M3U8_CONNECTION_TYPE = "application/vnd.apple.mpegurl";

    public static boolean check(String videoUrl) throws ErrorLogException {
        // A null or empty URL throws NullPointerException rather than a package exception, so
        // callers must handle that case separately.
        if (TextUtils.isEmpty(videoUrl)) {
            throw new NullPointerException();
        }

        HttpURLConnection httpURLConnection = null;
        URL url;
        InputStream inputStream = null;
        try {
            url = new URL(videoUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIME_OUT);
            httpURLConnection.setReadTimeout(READ_TIME_OUT);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoInput(true);

            // getResponseCode sends the request, so connection failures such as an unknown host or
            // a timeout surface here and go to the catch blocks below.
            int responseCode = httpURLConnection.getResponseCode();
            LogUtil.responseCode(responseCode);
            inputStream = httpURLConnection.getInputStream();
            // Codes of 400 and above are rejected; anything lower goes on to the content-type
            // check.
            if (responseCode >= 400) {
                throw new ResponseCodeException().getResponseHeaderValue(httpURLConnection)
                        .getResponseBodyValue(inputStream);
            }

            String contentType = httpURLConnection.getContentType();
            LogUtil.contentType(contentType);
            // && binds tighter than ||, so this rejects a null type or one that contains none of
            // the four markers. For example "text/html" fails all four and throws, while
            // "video/mp4" passes.
            if (contentType == null || !contentType.trim().contains(CORRECT_STREAM_CONNECTION_TYPE)
                    && !contentType.trim().contains(CORRECT_VIDEO_CONNECTION_TYPE)
                    && !contentType.trim().contains(CORRECT_AUDIO_CONNECTION_TYPE)
                    && !contentType.trim().contains(CORRECT_M3U8_CONNECTION_TYPE)) {
                throw new ContentTypeException().getResponseHeaderValue(httpURLConnection)
                        .getResponseBodyValue(inputStream);
            } else {
                try {
                    byte[] buffer = new byte[READ_BYTE_NUMBER];
                    // Only an IOException from this read counts as failure; the number of bytes
                    // returned is not examined.
                    inputStream.read(buffer);
                } catch (IOException e) {
                    throw new ReadDataFailException().getResponseHeaderValue(httpURLConnection)
                            .getResponseBodyValue(inputStream)
                            .getException(e);
                }
            }
        } catch (MalformedURLException e) {
            // Written fully qualified because the java.net exception with the same simple name is
            // imported and caught here.
            throw new com.nd.sdp.ele.android.video.exception.MalformedURLException()
                    .getResponseHeaderValue(httpURLConnection)
                    .getResponseBodyValue(inputStream)
                    .getException(e);
        } catch (UnknownHostException e) {
            throw new com.nd.sdp.ele.android.video.exception.UnknownHostException()
                    .getResponseHeaderValue(httpURLConnection)
                    .getResponseBodyValue(inputStream)
                    .getException(e);
        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutException()
                    .getResponseHeaderValue(httpURLConnection)
                    .getResponseBodyValue(inputStream)
                    .getException(e);
        } catch (IOException e) {
            // This general IOException catch must stay after the three more specific subclasses.
            // It maps every other I/O failure to FileNotFoundException.
            throw new FileNotFoundException()
                    .getResponseHeaderValue(httpURLConnection)
                    .getResponseBodyValue(inputStream)
                    .getException(e);
        } finally {
            // The stream is closed before the connection is disconnected. A close failure is only
            // printed, so it does not replace an exception already being thrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // Reached only when nothing was thrown, so the method never returns false.
        return true;
    }
}
