/*
 * Buffers formatted log lines in memory and writes them to one file on demand. init sets the
 * target file name. The level methods format a line and add it to a shared StringBuilder, and
 * commit hands the buffered text to a background thread that writes it through FileHelper. Until
 * init gives a non-empty name, lines are discarded with a warning rather than kept.
 */
package com.nd.smartcan.appfactory.utils.lightAppLog;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.io.FileHelper;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * log日志到sdcard
 */
public final class LightAppLog {

    private static final String TAG = LightAppLog.class.getSimpleName();
    private final static String NOW_TIME = "MM-dd HH:mm:ss,SSS";

    private final static String LOG_VERBOSE = "verbose";
    private final static String LOG_WARN = "warn";
    private final static String LOG_ERROR = "error";
    private final static String LOG_DEBUG = "debug";
    private final static String LOG_INFO = "info";

    /**
     * Shared by all callers: the tagless methods reuse whichever tag was set last, or null before
     * any.
     */
    private static String tag;

    // 文件路径
    private static String filename = null;

    // 写入的内容
    private static StringBuilder logBuilder = new StringBuilder();

    public LightAppLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(String mFilename) {
        filename = mFilename;
    }

    public static String getFilename() {
        return filename;
    }

    public static void v(String tag, String content) {
        setTag(tag);
        saveLog(LOG_VERBOSE, content);
    }

    public static void w(String tag, String content) {
        setTag(tag);
        saveLog(LOG_WARN, content);
    }

    public static void e(String tag, String content) {
        setTag(tag);
        saveLog(LOG_ERROR, content);
    }

    public static void d(String tag, String content) {
        setTag(tag);
        saveLog(LOG_DEBUG, content);
    }

    public static void i(String tag, String content) {
        setTag(tag);
        saveLog(LOG_INFO, content);
    }

    public static void v(String content) {
        saveLog(LOG_VERBOSE, content);
    }

    public static void w(String content) {
        saveLog(LOG_WARN, content);
    }

    public static void e(String content) {
        saveLog(LOG_ERROR, content);
    }

    public static void d(String content) {
        saveLog(LOG_DEBUG, content);
    }

    public static void i(String content) {
        saveLog(LOG_INFO, content);
    }

    /**
     * 设置 TAG
     *
     * @param tags
     */
    private static void setTag(String tags) {
        tag = tags;
    }

    /**
     * 保存日志记录
     *
     * @param logType
     * @param content
     */
    private static void saveLog(String logType, String content) {

        if (TextUtils.isEmpty(filename)) {
            Logger.w(TAG, "filename is null");
        } else {
            String nowTime = DateUtil.getDateString(new SimpleDateFormat(NOW_TIME));
            // For example, tag Web and content done at level error give "[<time> - Web] - error
            // ---> done" followed by a newline.
            final String contents = "[" + nowTime + " - " + tag + "] - " + logType + " ---> " + content + "\n";
            // Appends here and the snapshot in commit both lock the class, so each line lands
            // either in a snapshot or in the buffer for the next commit.
            synchronized (LightAppLog.class) {
                if (logBuilder == null) {
                    logBuilder = new StringBuilder();
                }
                logBuilder.append(contents);
            }

        }
    }

    /**
     * 提交日志
     */
    public static void commit() {
        Logger.i(TAG, "commit ");

        // Returns early when nothing is buffered, so an empty commit starts no thread.
        if ((logBuilder == null) || (logBuilder.length() == 0)) {
            Logger.i(TAG, "写入的内容为 空");
            return;
        }
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                String contents = null;
                // The text is copied and the buffer cleared in one locked step, so the file write
                // runs outside the lock while callers keep logging.
                synchronized (LightAppLog.class) {
                    contents = logBuilder.toString();
                    logBuilder.delete(0, logBuilder.length());
                }

                // Uses the file name current when the thread runs, not when commit was called.
                File file = new File(filename);
                Logger.v(TAG, "写入的内容为 \n" + contents);
                FileHelper.writeToFile(file.getPath(), contents, true);
            }
        }, "LightAppLog.commit").start();
    }
}
