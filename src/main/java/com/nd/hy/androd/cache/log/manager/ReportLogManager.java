/*
 * Finds the files beside the file appender's log file and logs the name of each one last modified
 * before a cutoff time.
 */
package com.nd.hy.androd.cache.log.manager;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.logger.core.Logger;
import com.nd.hy.android.logger.core.appender.impl.FileDateSizeAppender;
import com.nd.hy.android.logger.core.utils.StringUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class ReportLogManager {

    private static final String TAG = ReportLogManager.class.getSimpleName();

    public ReportLogManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void reportDbLog() {
    }

    /**
     * 上传日志文件
     *
     * @param time 截止时间（毫秒）
     */
    public static void uploadWhiteRollFile(String time) {
        // Looks up the root logger's appender named FILE. The cast fails if a different appender
        // type is registered under that name.
        FileDateSizeAppender appender = (FileDateSizeAppender) Logger.getRootLogger().getAppender("FILE");
        if (appender != null) {
            String fileName = appender.getFileName();
            if (!TextUtils.isEmpty(fileName)) {
                fileName = StringUtils.replacePropertyVar(fileName);
                File dirFile = new File(fileName).getParentFile();
                // listFiles returns null when the path is not a readable directory, hence the null
                // check.
                File[] files = dirFile.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        // The cutoff is parsed from a string of milliseconds, so non-numeric input
                        // throws. Only strictly older files pass: a cutoff of 1000 keeps a file
                        // modified at 999 but skips one modified at 1000.
                        if (file.isFile() && Long.valueOf(time) - file.lastModified() > 0) {
                            Log.i(TAG, "uploadWhiteRollFile:" + file.getName());
                        }
                    }
                }
            }
        }

    }
}
