/*
 * Builds the data for a developer-tool screen. It reads the dependency list bundled in the app
 * assets, finds log folders under the app's external "smartcan" files directory, lists and reads
 * the log files there, and sends a chosen file as an IM message through an app event. Every method
 * is static and fetches the application context from AppFactory on each call, returning null when
 * that context is missing. Both getLogFile overloads resolve folders through getLogDir, and
 * getLogContent reads the file that the two-argument getLogFile resolves. setLogConfig is
 * independent of the rest and only sets up Log4J.
 */
package com.nd.component.devtool;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.log.ConfigureLog4J;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevToolActivityHelper {
    private static final String TAG = DevToolActivityHelper.class.getSimpleName();

    private static final String CI_DEPENDENCY_PATH = "ci/dependency.txt";
    /**
     * String.matches must match the whole line, so the leading and trailing ".*" let "compile"
     * appear anywhere in the line.
     */
    private static final String MATCH_COMPILE = ".*compile.*";
    private static final String MATCH_AAR = "@aar";
    private static final String UTF_8 = "utf-8";

    /**
     * These folder names are relative to the smartcan external files directory, and they are the
     * values callers pass as dirName.
     */
    public static final String LIGHTAPP_LOG_DIR_NAME = "logs/lightapp";
    public static final String WEBVIEW_LOG_DIR_NAME = "logs/webviewLog";
    private static final String SMARTCAN_DIR_NAME = "smartcan";

    private static final String IM_SEND_MESSAGE = "event_ims_message_post";
    private static final String KEY_IM_SEND_MSG_TYPE = "type";
    private static final String KEY_IM_SEND_MSG_CONTENT = "message";
    private static final String KEY_IM_SEND_MSG_URI = "URI";

    public DevToolActivityHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置日志
     */
    public static void setLogConfig(Level level) {
        // configure() comes last, so the level and both appender switches are already set when the
        // configuration is loaded.
        ConfigureLog4J.getInstance().setRootLevel(level);
        // 设置写入文件appender
        ConfigureLog4J.getInstance().setUseFileAppender(true);
        // 设置打印终端appender
        ConfigureLog4J.getInstance().setUseLogCatAppender(true);
        // 加载配置
        ConfigureLog4J.getInstance().configure();
    }

    /**
     * 获取依赖信息
     */
    public static List<String> getComponentFromCI() {
        // Returns null only when there is no context. On an encoding or read failure the error is
        // logged, and any components collected before the failure are still returned.
        Context context = AppFactory.instance().getApplicationContext();
        if (context == null) {
            Logger.e(TAG, "appfactory context is null");
            return null;
        }

        List<String> componentLst = new ArrayList<>();

        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = context.getAssets().open(CI_DEPENDENCY_PATH);
            isr = new InputStreamReader(is, UTF_8);
            br = new BufferedReader(isr);
            String lineTxt = "";
            while ((lineTxt = br.readLine()) != null) {
                Logger.i(TAG, lineTxt);
                // For a line such as compile 'group:name:1.0@aar', splitting on the single quote
                // gives "compile " and "group:name:1.0@aar", so index 1 is the quoted coordinate.
                // Removing "@aar" then leaves "group:name:1.0". A line with no quotes is kept
                // whole after trimming.
                if (lineTxt.matches(MATCH_COMPILE)) {
                    String component = "";
                    if (lineTxt.contains("'")) {
                        String splits[] = lineTxt.split("'");
                        component = splits[1];
                    } else if (lineTxt.contains("\"")) {
                        String splits[] = lineTxt.split("\"");
                        component = splits[1];
                    } else {
                        component = lineTxt.trim();
                    }

                    if (component.contains(MATCH_AAR)) {
                        component = component.replace(MATCH_AAR, "");
                    }

                    // Empty results are dropped, so the list holds only non-empty coordinates.
                    if (!TextUtils.isEmpty(component)) {
                        componentLst.add(component);
                        Logger.i(TAG, "compoent " + component);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "编码错误 " + e.getMessage());
        } catch (IOException e) {
            Logger.e(TAG, "IO错误 " + e.getMessage());
        } finally {
            // Each reader is closed in its own try, so a failure while closing one still lets the
            // others be closed.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    Logger.e(TAG, ex.getMessage());
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ex) {
                    Logger.e(TAG, ex.getMessage());
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    Logger.e(TAG, ex.getMessage());
                }
            }
        }

        Logger.i(TAG, "CI_dependency component count " + componentLst.size());

        return componentLst;
    }
    // -------------------------------- 日志处理相关 --------------------------------------
    /**
     * 获取到文件夹对象
     * @param dirName 相对于smartcan目录的文件夹路径，例如 logs/lightapp 或 logs/webviewLog
     */
    public static File getLogDir(String dirName) {
        // An empty dirName and a missing context both return null.
        if (TextUtils.isEmpty(dirName)) {
            return null;
        }

        Context context = AppFactory.instance().getApplicationContext();
        if (context == null) {
            Logger.e(TAG, "context is null");
            return null;
        }

        File mSmartcanFileDir = context.getExternalFilesDir(SMARTCAN_DIR_NAME);
        // The returned File is only a built path and is not checked here. Callers test exists()
        // and isDirectory() themselves.
        return new File(mSmartcanFileDir + File.separator + dirName);
    }

    /**
     * 获取日志文件夹下的文件列表
     * @param dirName 相对于smartcan目录的文件夹路径，例如 logs/lightapp 或 logs/webviewLog
     */
    public static List<String> getLogFile(String dirName) {
        if (TextUtils.isEmpty(dirName)) {
            return null;
        }

        // This stays null when the folder is missing or is not a directory. Callers can therefore
        // tell "no folder" (null) apart from "folder with no files" (empty list).
        List<String> fileLst = null;

        File logDir = getLogDir(dirName);
        if (logDir == null || !logDir.exists() || !logDir.isDirectory()) {
            Logger.e(TAG, "读取日志目录出错");
        } else {
            fileLst = new ArrayList<>();
            File[] files = logDir.listFiles();
            for (File file : files) {
                fileLst.add(file.getName());
            }

            // Sorting ascending and then reversing gives descending name order. For example,
            // "a.log", "c.log", "b.log" become "c.log", "b.log", "a.log". With names that carry a
            // sortable timestamp, this puts the newest file first.
            Collections.sort(fileLst);
            Collections.reverse(fileLst);
        }

        return fileLst;
    }

    public static String getLogContent(String dirName, String filename) {
        // The whole file is read as UTF-8. The result is null when the file is missing, is not a
        // regular file, or cannot be read.
        String content = null;
        File logfile = getLogFile(dirName, filename);
        if (logfile == null || !logfile.exists() || !logfile.isFile()) {
            Logger.e(TAG, "读取日志文件出错， 文件不存在");
        } else {
            try {
                content = FileUtils.readFileToString(logfile, UTF_8);
            } catch (IOException e) {
                Logger.e(TAG, "读取日志文件出错" + e.getMessage());
            }
        }

        return content;
    }

    /**
     * Only the folder must already exist. The returned file itself is not checked, and
     * getLogContent makes that check.
     */
    public static File getLogFile(String dirName, String filename) {
        if (TextUtils.isEmpty(dirName)) {
            return null;
        }

        if (TextUtils.isEmpty(filename)) {
            Logger.e(TAG, "filename is null or empty");
            return null;
        }

        File logDir = getLogDir(dirName);
        if (logDir == null || !logDir.exists() || !logDir.isDirectory()) {
            Logger.e(TAG, "读取日志目录出错");
            return null;
        }

        File file = new File(logDir, filename);
        return file;
    }

    /**
     * 发送文件到IM
     */
    public static boolean sendFile2IM(File file) {
        // Returns false for a null or non-file argument, or when building the JSON fails.
        // Otherwise it returns true once the event is triggered, because triggerEvent gives
        // nothing back to check.
        boolean result = true;
        if (file == null || !file.isFile()) {
            Logger.e(TAG, "sendFile2IM()    file  is null or not file");
            result = false;
        } else {
            // The array holds a single message of the form
            // {"content":{"file":{"local_path":...},"name":...,"size":...},"content_type":"FILE"},
            // where size is the file length in bytes.
            JSONArray array = new JSONArray();

            JSONObject fileContent = new JSONObject();
            try {
                fileContent.put("local_path", file.getPath());

                JSONObject fileDetail = new JSONObject();
                fileDetail.put("file", fileContent);
                fileDetail.put("name", file.getName());
                fileDetail.put("size", file.length());

                JSONObject singleMsg = new JSONObject();
                singleMsg.put("content", fileDetail);
                singleMsg.put("content_type", "FILE");

                array.put(singleMsg);
             }  catch (JSONException e) {
                e.printStackTrace();
                return false;
            }

            MapScriptable param = new MapScriptable();
            // The target URI is the current user id as a string and the type is 1. The message
            // array goes in as its JSON text.
            param.put(KEY_IM_SEND_MSG_URI, String.valueOf(UCManager.getInstance().getCurrentUserId()));
            param.put(KEY_IM_SEND_MSG_TYPE, 1);
            param.put(KEY_IM_SEND_MSG_CONTENT, array.toString());
            AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), IM_SEND_MESSAGE, param);
        }

        return result;
    }
}
