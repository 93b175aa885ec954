/*
 * Prepares the directory and file name for light-app logs once per process and hands the name to
 * LightAppLog. instance creates the single object lazily. Its constructor makes logs/lightapp
 * under the app's external smartcan files dir, builds a file name from a date pattern, and with 12
 * or more entries present removes the ones that sort first until 11 remain, then calls
 * LightAppLog.init. If the folder cannot be listed, init is not called and LightAppLog keeps
 * dropping lines.
 */
package com.nd.smartcan.appfactory.utils.lightAppLog;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 轻应用日志
 */

public final class ConfigLog {


    // 日志默认目录
    private static final String SMARTCAN_DIR_NAME = "smartcan";
    private final static String LIGHTAPP_LOG_DIR_NAME = "logs/lightapp";

    /* 日志    存12份记录 */
    private static final int MAXBACKUP_SIZE = 12;
    private static final String TAG = ConfigLog.class.getSimpleName();

    private static final String NOW_TIME = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * volatile lets the double-checked locking in instance publish a fully built object.
     */
    private static volatile ConfigLog mInstance;

    public static ConfigLog instance() {
         if(mInstance == null) {
            synchronized (ConfigLog.class) {
                if(mInstance == null) {
                    mInstance = new ConfigLog();
                }
            }
        }
        return mInstance;
    }

    private ConfigLog() {
        Context context =  AppFactory.instance().getApplicationContext();
        File fileLogDir  = context.getExternalFilesDir(SMARTCAN_DIR_NAME);
        File diskLogDir = new File(fileLogDir + File.separator + LIGHTAPP_LOG_DIR_NAME);
        if(!diskLogDir.exists()) {
            diskLogDir.mkdirs();
        }
        // 获取输出文件路径字符串
        String filename = diskLogDir.getAbsolutePath() + File.separator + DateUtil.getDateString(new SimpleDateFormat(NOW_TIME));
        // checkLogDir passes only with fewer than 12 entries; otherwise dealLogDir prunes first.
        if(checkLogDir(diskLogDir)) {
            LightAppLog.init(filename);
        } else {
            if(dealLogDir(diskLogDir)) {
                LightAppLog.init(filename);
            }
        }

        Logger.i(TAG, "轻应用日志初始化结束 " + filename);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 检测日志文件夹
     *
     * @param diskLogDir
     * @return
     */
    private boolean checkLogDir(File diskLogDir) {
        boolean isChecked = false;
        if((diskLogDir != null) && (diskLogDir.isDirectory())) {
            File[] files = diskLogDir.listFiles();
            if((files != null) && ((files.length >= 0) && (files.length < MAXBACKUP_SIZE))) {
                isChecked = true;
            }
        }
        return isChecked;
    }

    /**
     * 处理日志文件夹
     * 若日志超过或等于12个。每次删除时间最久的的一个
     *
     * @param diskLogDir
     * @return
     */
    private boolean dealLogDir(File diskLogDir) {
        boolean isChecked = false;

        List<String> listSortName = new ArrayList<>();
        File[] files = diskLogDir.listFiles();
        if((files != null) && (files.length >= 0)) {
            int filesLength = files.length;
            if(filesLength >= MAXBACKUP_SIZE) {
                for(File temp : files) {
                    String tempName = temp.getName();
                    listSortName.add(tempName);
                }
                // With zero-padded yyyy-MM-dd HH:mm:ss.SSS names, string order matches time order,
                // so index 0 is the oldest log.
                Collections.sort(listSortName);

                String firstSortName = listSortName.get(0);
                for(File temp : files) {
                    if(TextUtils.equals(temp.getName(), firstSortName)) {
                        temp.delete();
                        break;
                    }
                }
            }

            // Each call deletes one entry, and the recursion lists the folder again but tests the
            // count from before the delete. With 14 files: delete to 13 and recurse, delete to 12
            // and recurse, delete to 11, and 12 is not greater than 12, so it stops. With exactly
            // 12 it deletes one and stops at 11.
            if(files.length > MAXBACKUP_SIZE) {
                dealLogDir(diskLogDir);
            }

            // Returns true whenever the folder could be listed, even if a delete failed.
            isChecked = true;
        }
        return isChecked;
    }

}
