/*
 * Download processor that can resume. It streams the response into a sibling file named with
 * ".tmp" appended, and sends a Range header when that temp file already holds bytes. It renames
 * the temp file over the destination once reading ends without a stop or pause. Before every
 * buffer it polls the adapter's isStop and isPause. A stop seen after streaming deletes the temp
 * file, while a pause keeps it; both end with InterruptedIOException. The result is the
 * destination File, which onPostExecute passes on unchanged.
 */
package com.nd.smartcan.datatransfer.process;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * <b>说明：</b>默认的下载处理句柄：用任务的下载器取流，先写入“本地路径.tmp”，完整后改名为本地路径。
 * 暂停时保留临时文件，下次以Range请求续传；停止时删除临时文件。返回下载好的文件。
 */
public class DefaultDataProcessorForDownFile implements IDataProcessor {

    private static final String TAG = "DefaultDataProcessorForDownFile";
    private static final String TEMP_POSTFIX = ".tmp";
    private static final int BUFFER_SIZE = 32 * 1024;

    public DefaultDataProcessorForDownFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object onPreExecute() {
        // Nothing is prepared here. If this result is passed on as lastDealWith, processData
        // ignores it.
        return null;
    }

    @Override
    public Object processData(String remoteUrl, String localFilePath, IDataProcessListenerForAdapter listener, Object extra,
                              Map<String, Object> requestPropertyHashMap, Object lastDealWith) throws Exception {
        if (listener == null) {
            throw new IllegalArgumentException("IDataProcessListenerForAdapter is null");
        }
        IFileDownloader downloader = listener.getDecodeFile();
        if (downloader == null) {
            throw new IllegalStateException("no IFileDownloader for " + remoteUrl);
        }
        // Checked before any file or network work. tmpFile is null here, so a stop at this point
        // leaves an earlier partial file in place.
        checkStopOrPause(listener, null);

        File dest = new File(localFilePath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Example: a download to /sdcard/a.apk is written into /sdcard/a.apk.tmp.
        File tmpFile = new File(dest.getAbsolutePath() + TEMP_POSTFIX);

        // The headers are copied so the Range entry added below never changes the caller's map.
        Map<String, Object> headers = new HashMap<String, Object>();
        if (requestPropertyHashMap != null) {
            headers.putAll(requestPropertyHashMap);
        }
        long bytesToSkip = 0;
        // Example: a 1048576-byte temp file sends "Range: bytes=1048576-". An empty or missing
        // temp file starts from zero.
        if (tmpFile.isFile() && tmpFile.length() > 0) {
            bytesToSkip = tmpFile.length();
            headers.put("Range", "bytes=" + bytesToSkip + "-");
        }

        ContentLengthInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = downloader.getStream(remoteUrl, extra, headers);
            long length = inputStream == null ? -1 : inputStream.availableLong();
            long total;
            // When resuming, the stream's length counts only the remaining bytes, so the skipped
            // part is added. Example: 1048576 already stored plus 2097152 reported gives a total
            // of 3145728. A zero or negative length is passed through unchanged as the total.
            if (bytesToSkip > 0 && length > 0) {
                total = bytesToSkip + length;
            } else {
                total = length;
            }
            // Appends only when resuming. Otherwise the temp file is truncated and written from
            // byte zero.
            outputStream = FileUtils.openOutput(tmpFile, bytesToSkip > 0, BUFFER_SIZE);
            long haveTran = bytesToSkip;
            if (inputStream != null) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                // The flags are checked before each read, so a stop or pause takes effect within
                // one 32 KB buffer. Progress is counted from the resumed offset, not from zero.
                while (!listener.isStop() && !listener.isPause() && (read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                    haveTran += read;
                    listener.onNotifyProgress(haveTran, total);
                }
            }
            outputStream.flush();
            // The stream is closed and set to null before the rename, so the temp file is complete
            // on disk and the finally block skips it.
            IoUtils.closeSilently(outputStream);
            outputStream = null;

            // Runs after the output is closed. A stop here deletes the partial temp file, while a
            // pause keeps it for the next Range request.
            checkStopOrPause(listener, tmpFile);

            // Any existing file at the destination is removed first, so the rename does not run
            // into it.
            if (dest.exists()) {
                dest.delete();
            }
            // A failed rename leaves the temp file in place and reports an IOException.
            if (!tmpFile.renameTo(dest)) {
                throw new IOException("can not rename " + tmpFile + " to " + dest);
            }
            Logger.d(TAG, "download finish " + remoteUrl + " -> " + localFilePath);
            return dest;
        } finally {
            // On any exception both streams are closed here, and the temp file is left for a later
            // resume.
            IoUtils.closeSilently(outputStream);
            IoUtils.closeSilently(inputStream);
        }
    }

    /**
     * 停止：删除临时文件后抛出；暂停：保留临时文件后抛出
     */
    private static void checkStopOrPause(IDataProcessListenerForAdapter listener, File tmpFile) throws IOException {
        // Stop takes precedence when both flags are set. When tmpFile is null, nothing is deleted.
        if (listener.isStop()) {
            if (tmpFile != null && tmpFile.exists()) {
                tmpFile.delete();
            }
            throw new InterruptedIOException("download task is stop");
        }
        if (listener.isPause()) {
            throw new InterruptedIOException("download task is pause");
        }
    }

    @Override
    public Object onPostExecute(Object result) {
        return result;
    }
}
