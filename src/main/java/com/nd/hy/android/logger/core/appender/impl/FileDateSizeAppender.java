/*
 * Writes log entries to files whose names carry a creation timestamp. activateHandler opens the
 * first file through createFile. Before each write, expandAppend reads the byte count from the
 * RecordOutputStream wrapper, and when it exceeds maxSize or the day has changed since
 * setOutStream, it closes the stream and opens a new file. append then writes the text as UTF-8
 * and flushes when immediateFlush is set. filePicker opens files and may be replaced.
 */
package com.nd.hy.android.logger.core.appender.impl;

import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.appender.Appender;
import com.nd.hy.android.logger.core.appender.io.RecordOutputStream;
import com.nd.hy.android.logger.core.kernel.Kernel;
import com.nd.hy.android.logger.core.utils.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 写文件的日志输出器：每个文件名带创建时间，文件超过 maxSize 字节或日期变化时换新文件。
 * fileName 可带 ${变量}（见 {@link StringUtils#replacePropertyVar}）。
 */
public class FileDateSizeAppender extends Appender {

    protected String fileName;
    protected boolean fileAppend = true;
    protected boolean buffered = false;
    /**
     * Used only when buffered is true.
     */
    protected int bufferSize = 8 * 1024;
    /**
     * createFile sets this to false for buffered output, and it stays false for the appender's
     * lifetime.
     */
    protected boolean immediateFlush = true;
    /**
     * The check is count > maxSize and runs before a write. A file therefore passes 1 MiB by up to
     * the entry that crossed the limit, and the next entry goes to a new file.
     */
    protected long maxSize = 1024 * 1024;
    protected FilePicker filePicker = new FilePicker();

    private OutputStream mOutStream;
    /**
     * Day, as yyyyMMdd, on which the current stream was set. Rollover compares it with today.
     */
    private String mFileDate;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileAppend(boolean fileAppend) {
        this.fileAppend = fileAppend;
    }

    public void setBuffered(boolean buffered) {
        this.buffered = buffered;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setImmediateFlush(boolean immediateFlush) {
        this.immediateFlush = immediateFlush;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    protected OutputStream getOutStream() {
        return mOutStream;
    }

    protected void setOutStream(OutputStream outStream) {
        mOutStream = outStream;
        // Each new stream records the day it was set.
        mFileDate = today();
    }

    @Override
    public boolean activateHandler() {
        // Without a name activation fails, so doAppend drops messages and retries activation on
        // every call.
        if (fileName == null || fileName.length() == 0) {
            Kernel.logError("File date size appender has no file name.");
            return false;
        }
        try {
            createFile(fileName, fileAppend, buffered, bufferSize);
            return true;
        } catch (IOException e) {
            Kernel.logError("File date size appender create file " + fileName + " failed.", e);
            return false;
        }
    }

    /**
     * 创建新的日志文件并以其作为输出
     *
     * @return 新文件的路径
     */
    public String createFile(String fileName, boolean append, boolean buffered, int bufferSize) throws IOException {
        String base = StringUtils.replacePropertyVar(fileName);
        // The timestamp includes milliseconds, so files created in quick succession get different
        // names.
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
        int dot = base.lastIndexOf('.');
        int slash = base.lastIndexOf('/');
        // Puts the stamp before the extension only when the last dot lies in the file name.
        // Examples: "logs/app.log" becomes "logs/app.<stamp>.log", while "logs/v1.2/app" has its
        // dot in the directory part and becomes "logs/v1.2/app.<stamp>".
        String path = dot > slash ? base.substring(0, dot) + "." + stamp + base.substring(dot)
                : base + "." + stamp;
        if (buffered) {
            immediateFlush = false;
        }
        OutputStream os = filePicker.getOutputStream(path, append);
        setOutStream(expandOutStream(path, buffered ? new BufferedOutputStream(os, bufferSize) : os));
        return path;
    }

    /**
     * 包装输出流，记录已写字节数
     */
    public OutputStream expandOutStream(String fileName, OutputStream out) {
        // The count starts from the file's current length, which File.length reports as 0 for an
        // empty file, so bytes already in an appended file count toward maxSize.
        return new RecordOutputStream(out, new File(fileName).length());
    }

    public void closeStream() {
        if (mOutStream != null) {
            try {
                mOutStream.flush();
                mOutStream.close();
            } catch (IOException e) {
                Kernel.logError("File date size appender close failed.", e);
            }
            // Cleared even if closing failed, so append skips writing until a new stream is set.
            mOutStream = null;
        }
    }

    @Override
    public void append(LogMessage msg, String logContent) throws Exception {
        // Rollover is checked before the entry is written.
        expandAppend(msg, logContent);
        OutputStream out = mOutStream;
        if (out == null) {
            // If opening the new file failed, the stream is null and this entry is dropped.
            return;
        }
        out.write(logContent.getBytes("UTF-8"));
        if (immediateFlush) {
            out.flush();
        }
    }

    /**
     * 写出前检查：超过大小或换了日期时换新文件
     */
    protected void expandAppend(LogMessage msg, String logContent) throws Exception {
        OutputStream out = mOutStream;
        // A stream that is not a RecordOutputStream counts as 0 bytes, so only a change of day
        // rolls it over. Example: with maxSize 1048576 and a count of 1048600, a new file is
        // opened before the write.
        long size = out instanceof RecordOutputStream ? ((RecordOutputStream) out).getCount() : 0;
        if (size > maxSize || !today().equals(mFileDate)) {
            closeStream();
            try {
                createFile(fileName, fileAppend, buffered, bufferSize);
            } catch (IOException e) {
                // The failure is logged and swallowed, which leaves mOutStream null.
                Kernel.logError("File date size appender create file " + fileName + " failed.");
            }
        }
    }

    @Override
    public void close() {
        closeStream();
    }

    private static String today() {
        // The day is computed in the default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * 打开日志文件（必要时创建目录）
     */
    public static class FilePicker {
        public OutputStream getOutputStream(String path, boolean append) throws IOException {
            File file = new File(path);
            File parent = file.getParentFile();
            // The directory is created only when missing, and mkdirs returning false becomes an
            // IOException.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("can not create directory " + parent);
            }
            // With append false, an existing file at the path is truncated.
            return new FileOutputStream(file, append);
        }
    }
}
