/*
 * Makes the downloader (the given class, or UrlConnectionDownloader), opens the url, and throws
 * DownloadHttpException for any status outside 200-299. It then copies the body into the file in 8
 * KB chunks, checking the cancel flag before each write and reporting progress after it.
 */
package com.nd.android.sdp.dm.processor;

import com.nd.android.sdp.dm.downloader.Downloader;
import com.nd.android.sdp.dm.downloader.UrlConnectionDownloader;
import com.nd.android.sdp.dm.exception.DownloadHttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * The default data processor: reads the connection of the downloader into the file, reporting
 * progress and stopping when the listener cancels.
 */
public class HttpDataProcessor implements DataProcessor {

    private static final int BUFFER_SIZE = 8 * 1024;

    @Override
    public boolean processData(String requestUrl, File filePath, Class<? extends Downloader> downloadClass,
                               Map<String, String> headerPairs, DataProcessorListener listener) throws Throwable {
        // A custom downloader class needs a public no-argument constructor; failures from
        // newInstance go to the caller.
        Downloader downloader = downloadClass == null ? new UrlConnectionDownloader() : downloadClass.newInstance();
        HttpURLConnection connection = downloader.open(requestUrl, headerPairs);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new DownloadHttpException(code);
            }
            // getContentLength gives -1 when the server sends no length, and that -1 is passed on
            // as the progress total.
            long total = connection.getContentLength();
            File parent = filePath.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            InputStream in = connection.getInputStream();
            // Writes filePath from the start, replacing any existing content.
            OutputStream out = new FileOutputStream(filePath);
            long current = 0;
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (listener != null && listener.isCanceled()) {
                        // Canceled: returns false and leaves the partial file. The finally blocks
                        // still close both streams and disconnect.
                        return false;
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    if (listener != null) {
                        listener.onNotifyProgress(total, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // With a known length, a short body fails: total 10000 with 8192 bytes read returns
            // false. A length of -1 counts as complete.
            return total < 0 || current == total;
        } finally {
            connection.disconnect();
        }
    }
}
