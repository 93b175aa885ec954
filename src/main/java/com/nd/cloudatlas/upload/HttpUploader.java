/*
 * Sends collected data to the CloudAtlas collect endpoint as a gzip-compressed JSON POST and
 * reports whether the server accepted it. upload builds the JSON with PayloadBuilder, skips
 * sending when the builder returns null, and calls post with a URL made from Constant.HOST, a
 * version segment and the app key. post handles the HTTP exchange and returns a string instead of
 * throwing. A blank 200 body becomes "Success"; any other outcome becomes the body text, an error
 * description or a stack trace. upload counts only the exact string "Success" as success.
 */
package com.nd.cloudatlas.upload;

import android.util.Log;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.log.CloudLog;
import com.nd.cloudatlas.utils.AppInfo;
import com.nd.cloudatlas.utils.Constant;
import com.nd.cloudatlas.utils.PayloadBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * Http Uploader to upload to Server
 */
public final class HttpUploader implements Uploader {

    public HttpUploader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean upload(CollectedData data) {
        // Stays false on every path except a response equal to "Success", including a null payload
        // and any thrown exception.
        boolean success = false;
        try {
            String json = PayloadBuilder.buildUploadPayload(data);
            // A null payload means there is nothing to send, so the method returns false without
            // contacting the server.
            if (json == null) {
                CloudLog.debug("No need to upload");
            } else {
                CloudLog.debug("Upload" + json);
                // No separator is added after Constant.HOST, so with app key k the URL is HOST
                // immediately followed by v0.1/k/action/collect.
                String result = post(Constant.HOST + "v0.1/"
                        + AppInfo.getAppKey() + "/action/collect", json);
                CloudLog.debug("Result = " + result);
                // A non-empty 200 body counts as failure unless it is literally Success, because
                // post returns the body text unchanged.
                if ("Success".equals(result)) {
                    success = true;
                }
            }
        } catch (Exception e) {
            // Also catches runtime exceptions from payload building, so a caller of upload only
            // ever sees false.
            CloudLog.error("UploadData Error:" + Log.getStackTraceString(e));
        }
        return success;
    }

    /**
     * Upload Data to CloudAtlas Server
     *
     * @param httpURL uploadURL
     * @param data    json format data
     * @return result of upload
     */
    private static String post(String httpURL, String data) {
        // Starts empty so the catch blocks can append stack trace text to it; after an exception
        // the returned string is just that trace.
        String result = "";

        HttpURLConnection urlConnection = null;
        DataOutputStream output = null;
        ByteArrayOutputStream compressedOut = null;
        try {
            URL url = new URL(httpURL);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            byte[] bytes = data.getBytes("UTF-8");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Content-Encoding", "gzip");
            // The UTF-8 bytes are streamed through GZIP into compressedOut. Closing gzipOut writes
            // the gzip trailer, so the array must be taken only after close, or it would be
            // truncated.
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            bytesOut.write(bytes);

            compressedOut = new ByteArrayOutputStream();
            GZIPOutputStream gzipOut = new GZIPOutputStream(compressedOut);
            bytesOut.writeTo(gzipOut);
            gzipOut.close();

            byte[] compressed = compressedOut.toByteArray();

            // The length is the compressed size, matching the gzip Content-Encoding. For example,
            // 2000 bytes of JSON that compress to 400 bytes are sent with length 400.
            urlConnection.setRequestProperty("Content-Length", String.valueOf(compressed.length));

            output = new DataOutputStream(urlConnection.getOutputStream());
            output.write(compressed);
            output.flush();

            // Reading the status code completes the request and reads the server's status line.
            int responseCode = urlConnection.getResponseCode();

            // Only 200 reads a body; other success codes such as 204 go to the failure branch.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream input = urlConnection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int readed = 0;
                while ((readed = input.read(buffer)) != -1) {
                    bos.write(buffer, 0, readed);
                }

                input.close();
                bos.close();
                // Decoded with the platform default charset rather than an explicit UTF-8.
                result = new String(bos.toByteArray());
                // An empty or whitespace-only body is treated as success and becomes "Success";
                // any other body is returned as is.
                if ("".equals(result) || result.trim().length() == 0) {
                    // write success with no message ,set result string
                    result = "Success";
                }

            } else {
                urlConnection.disconnect();
                CloudLog.warn("Upload failed, error code = " + responseCode);
                // For a 500 response with reason Internal Server Error this yields "Upload failed,
                // error code = 500;Internal Server Error".
                result = "Upload failed, error code = " + responseCode + ";"
                        + urlConnection.getResponseMessage();
            }

        } catch (MalformedURLException e) {
            // Each handler logs the error and appends the trace to result. The three specific
            // types are IOException subclasses, so they must be caught before IOException.
            CloudLog.error("UploadData MalformedURLException:" + Log.getStackTraceString(e));
            result += Log.getStackTraceString(e);
        } catch (UnsupportedEncodingException e) {
            CloudLog.error("UploadData UnsupportedEncodingException:" + Log.getStackTraceString(e));
            result += Log.getStackTraceString(e);
        } catch (ProtocolException e) {
            CloudLog.error("UploadData ProtocolException:" + Log.getStackTraceString(e));
            result += Log.getStackTraceString(e);
        } catch (IOException e) {
            CloudLog.error("UploadData IOException:" + Log.getStackTraceString(e));
            result += Log.getStackTraceString(e);
        } finally {
            // Cleanup runs on every path. Each close has its own try so that one failure does not
            // skip the rest, and disconnect releases the connection.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    CloudLog.error("UploadData MalformedURLException:" + Log.getStackTraceString(e));
                }
            }
            if (compressedOut != null) {
                try {
                    compressedOut.close();
                } catch (IOException e) {
                    CloudLog.error("UploadData IOException:" + Log.getStackTraceString(e));
                }
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }
}
