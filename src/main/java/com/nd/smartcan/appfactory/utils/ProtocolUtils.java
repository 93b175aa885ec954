package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.webkit.utils.UrlUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.Protocol.CommonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.ErrorHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.log.ConfigureLog4J;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Level;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议管理工具类，包含协议解析、其他工具
 */
public final class ProtocolUtils {
    /**
     * Log tag for the Logger, LogHandler and Log calls that pass TAG; several route methods pass
     * the same literal text instead.
     */
    private static final String TAG = "ProtocolUtils";

    /**
     * Private so the class is used only through its static members.
     */
    private ProtocolUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 修改log等级为all */
    public static final String LOG_ALL = "http://appfactory.dev.all";
    /** 修改log等级为info */
    public static final String LOG_DEFAULT = "http://appfactory.dev.default";
    /** 打开devtool */
    public static final String DEV_TOOL = "http://appfactory.dev.com";

    //-----------------------------------------------------------------------------
    //                          协议解析 start
    //-----------------------------------------------------------------------------
    /**
     * 返回协议名<br>
     * app://com.nd.path1.path2//imcore
     * @param url  http://p*****  url的地址样式
     * @return
     */
    public static String parseProtocol(String url) {
        String tempData = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(":")) {
                int endIndex = url.indexOf(":");
                if (endIndex >= 0) {
                    tempData = url.substring(0, endIndex).trim();
                }
            }
        }
        return tempData;
    }

    /**
     * 返回组件的部件id<br>
     * cmp://com.nd.smartcan.accountClient.UCComponent
     * @param url
     * @return ---com.nd.smartcan.accountClient.UCComponent
     */
    public static String parsePlugin(String url) {
        String tempData = null;
        String lastData = null;
        if (!TextUtils.isEmpty(url)) {
            // Any address that starts with "http" after trimming (which also covers "https") is
            // treated as a web page with no plugin id, so null is returned.
            if (url.trim().startsWith("http") || url.trim().startsWith("https")) {
                return null;
            }
            String tempStr = deleteParamData(url);
            int index = tempStr.indexOf("//");
            if (index < 0) {
                return null;
            }
            lastData = tempStr.substring(index + 2, tempStr.length());
            if (lastData != null) {
                tempData = lastData;
                int indexGap = lastData.indexOf("/");
                if (indexGap >= 0) {
                    tempData = lastData.substring(0, indexGap);
                }
            }
        }
        return tempData;
    }

    /**
     * 返回页面的名称<br>
     * cmp://com.nd.smartcan.accountClient.UCComponent/common/MyInfo  ---返回common  <br>
     * local://com.nd.path1.path2//imcore/get/EcpCommunication  ---返回get
     * @param url  http://p*****  url的地址样式
     * @return  ------common
     */
    public static String parsePageName(String url) {
        String tempData = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.trim().startsWith("http") || url.trim().startsWith("https")) {
                return null;
            }
            if (url.startsWith("local://")) {
                tempData = UrlUtils.getUrlPath(url);
            } else {
                String tempStr = deleteParamData(url);
                int index = tempStr.indexOf("//");
                String lastData = null;
                if (index >= 0) {
                    lastData = tempStr.substring(index + 2, tempStr.length());
                    if (lastData != null && lastData.length() > 0) {
                        int indexGap = lastData.indexOf("/");
                        // indexGap must be positive, so a remainder that starts with "/" (an empty
                        // plugin id) produces null rather than a page name.
                        if (indexGap > 0) {
                            String tempName = lastData.substring(indexGap + 1, lastData.length());
                            if (tempName.contains("/")) {
                                int indexGaptempData = tempName.indexOf("/");
                                tempData = tempName.substring(0, indexGaptempData);
                            } else {
                                tempData = tempName;
                            }
                        }
                    }
                }
            }
        }
        return tempData;
    }

    /**
     * 解析出Url中的页面序列
    * @Title: parsePageSeq
    * @param @param url
    * @param @return
    * @return String
     */
    public static String parsePageSeq(String url) {
        String tempData = null;
        String[] dataArray;
        if (!TextUtils.isEmpty(url)) {
            if (url.trim().startsWith("http") || url.trim().startsWith("https")) {
                return null;
            }
            String tempStr = deleteParamData(url);
            dataArray = tempStr.split("//");
            if (dataArray != null && dataArray.length > 1) {
                String tempdata = null;
                if (dataArray[1] != null) {
                    tempdata = dataArray[1];
                    String[] tempArray = tempdata.split("/");
                    if (tempArray != null && tempArray.length > 2 && tempArray[2] != null) {
                        tempData = tempArray[2];
                    }
                }
            }
        }
        return tempData;
    }

    /**
     * 去除url后面的参数部分<br>
     * cmp://com.nd.path1.path2//imcore/get/EcpCommunication?userName=11&passwords=22--------删除去除参数后为<br>
     * cmp://com.nd.path1.path2//imcore/get/EcpCommunication
     * @param url  http://p*****  url的地址样式
     * @return  ----- 去除参数后的url
     */
    public static String deleteParamData(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                int index = url.indexOf("?");
                url = url.substring(0, index);
            }
        }
        return url;
    }

    /**
     * 按Map形式返回传递的参数设<br>
    * @Title: parseParam
    * @param  url  cmp://com.nd.smartcan.accountClient.UCComponent/common/MyInfo?sex=1&age=2
    * @return Map 返回类似的数据key=sex value=1
    * ---  key=age value=2
     */
    public static Map<String, String> parseParam(String url) {
        // Builds a map from the query: "...MyInfo?sex=1&age=2" gives {sex=1, age=2}. Values are
        // not URL-decoded, and the result is null, not an empty map, when there is no "?" or no
        // usable pair.
        HashMap<String, String> map = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                // Only index 1 of the split on "?" is read, so text after a second "?" is ignored.
                // An address that ends in "?" splits into a single element and yields null.
                String[] dataArrayFirst = url.split("[?]");
                if (dataArrayFirst != null && dataArrayFirst.length > 1) {
                    String tempdata = dataArrayFirst[1];
                    if (tempdata == null) {
                        return null;
                    }
                    String[] dataArray = tempdata.split("&");
                    if (dataArray != null && dataArray.length >= 1) {
                        map = new HashMap<String, String>();
                        for (int i = 0; i < dataArray.length; i++) {
                            String current = dataArray[i];
                            // Only pieces that split into exactly two parts are kept. "flag" and
                            // "a=1=2" are skipped, and so is "a=", because String.split drops the
                            // trailing empty part; a repeated key keeps its last value.
                            String[] tempDataSub = current.split("=");
                            if (tempDataSub != null && tempDataSub.length == 2) {
                                map.put(tempDataSub[0], tempDataSub[1]);
                            }
                        }
                        if (map.size() <= 0) {
                            return null;
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * 返回不带协议的url
    * @Title: parseUrlWithoutProtocal
    * @param @param url
    * @param @return
    * @return String  cmp://com.nd.smartcan.accountClient.UCComponent/common/MyInfo ---
    * 返回com.nd.smartcan.accountClient.UCComponent/common/MyInfo
     */
    public static String parseUrlWithoutProtocal(String url) {
        String result = null;
        if (!TextUtils.isEmpty(url)) {
            String[] dataArray = url.split("//");
            if (dataArray != null && dataArray.length > 1) {
                result = dataArray[1];
            }
        }
        return result;
    }

    /**
     * 根据组件名字空间和组件名称，获得组件的标识<br>
    * @Title: getComId
    * @param @param nameSpace
    * @param @param name
    * @param @return
    * @return String
     */
    public static String getComId(String nameSpace, String name) {
        // Joins the trimmed namespace and name with a dot, so " com.nd " and "uc" give
        // "com.nd.uc". A null argument throws NullPointerException from trim().
        return nameSpace.trim() + "." + name.trim();
    }
    //-----------------------------------------------------------------------------
    //                          协议解析 end
    //-----------------------------------------------------------------------------

    //-----------------------------------------------------------------------------
    //                          其他工具 start
    //-----------------------------------------------------------------------------
    /**
     * 根据环境标志，获取环境类型
    * @Title: getEnvByKey
    * @param @param env
    * @param @return
    * @return ENV_TYPE
     */
    @Deprecated
    public static ProtocolConstant.ENV_TYPE getEnvByKey(int env) {
        // Each numeric code in the switch maps to one ENV_TYPE constant; every other code, such as
        // 3, 4 or 11, falls through to UNKNOWN.
        ProtocolConstant.ENV_TYPE envType = ProtocolConstant.ENV_TYPE.UNKNOWN;
        switch (env) {
        case 1:
            envType = ProtocolConstant.ENV_TYPE.DEV;
            break;
        case 2:
            envType = ProtocolConstant.ENV_TYPE.TEST;
            break;
        case 5:
            envType = ProtocolConstant.ENV_TYPE.PRE_FORMAL;
            break;
        case 6:
            envType = ProtocolConstant.ENV_TYPE.PRESSUER_TEST;
            break;
        case 7:
            envType = ProtocolConstant.ENV_TYPE.INTEGRATION;
            break;
        case 8:
            envType = ProtocolConstant.ENV_TYPE.FORMAL;
            break;
        case 9:
            envType = ProtocolConstant.ENV_TYPE.FORMAL_B;
            break;
        case 10:
            envType = ProtocolConstant.ENV_TYPE.AWS;
            break;
        case 16:
            envType = ProtocolConstant.ENV_TYPE.PARTY_HOME;
            break;
        default:
            break;
        }
        return envType;
    }

    /**
     * 获取本地assets目录下差异数据目录，可通过注入策略实现自己的策略
    * @Title: getLocalConfig
    * @param @return
    * @return String
     */
    public static String getLocalConfig() {
        String result;
        // An IGetAsertsStrategy injected into AppFactory takes priority. Without one, the folder
        // name comes from ClientResourceUtils.getAppMafAcceptLanguage(), so it follows the app's
        // accept-language setting.
        IGetAsertsStrategy iGetAsertsStrategy = AppFactory.instance().getIGetAsertsStrategy();
        if (iGetAsertsStrategy != null) {
            Logger.w(TAG, "使用其它方注入的策略，读取aserts 前缀文件夹名称-----------");
            result = iGetAsertsStrategy.getLocalConfig();
        } else {
            result = ClientResourceUtils.getAppMafAcceptLanguage();
        }

        return result;
    }

    /**
     * 按照语言前缀获取相关路径
    * @Title: getConfigPrePath
    * @param @param language
    * @param @return
    * @return String
     */
    public static String getConfigPrePath(Context context, String language) {
        // Paths are relative to the assets root and always start with "app_factory". "zh-CN" is
        // accepted without checking the assets; any other language is used only if app_factory
        // holds an entry with exactly that name, and every other case falls back to
        // "app_factory/zh-CN".
        String configDataPrePath = "app_factory";
        if ("zh-CN".equals(language)) {
            configDataPrePath = configDataPrePath + File.separator + language;
        } else {
            //判断文件是否存在
            if (!TextUtils.isEmpty(language)) {
                try {
                    //可能传递进来的目录是错误的
                    if (context != null) {
                        // With language "en" and app_factory listing "zh-CN" and "en", the loop
                        // returns "app_factory/en". With "fr" not listed, the loop finds nothing
                        // and execution falls through to the zh-CN fallback below.
                        String[] childFiles = context.getAssets().list(configDataPrePath);
                        //遍历子文件夹，拼接
                        if (childFiles != null && childFiles.length > 0) {
                            for (String filePath : childFiles) {
                                if (filePath != null && filePath.equals(language)) {
                                    configDataPrePath = configDataPrePath + File.separator + language;
                                    return configDataPrePath;
                                }
                            }
                        }
                    } else {
                        LogHandler.w(TAG, "getConfigPrePath find context is null ");
                    }
                } catch (Exception e) {
                    // A failure to list the assets is only logged; the method still returns the
                    // zh-CN path instead of passing the error on.
                    LogHandler.e(TAG, "list assets " + configDataPrePath + " 出错" + e.getMessage());
                }
            }
            // Reached for an empty language, a null context, a listing failure or no matching
            // folder, so the method never returns null.
            configDataPrePath = configDataPrePath + File.separator + "zh-CN";
        }
        return configDataPrePath;
    }

    /**
     * Returns the asset root folder with a trailing separator, "app_factory/" on Android, so
     * callers can append file names directly.
     */
    public static String getAssertAppFactoryRoot() {
        return "app_factory" + File.separator;
    }

    /**
     * 根据语言env，判断当前路径下assets配置文件是否可用
    * @Title: isConfigValid
    * @param @param context
    * @param @param env
    * @param @return
    * @return boolean
     */
    public static boolean isConfigValid(Context context, String env) {
        // Valid means that app_factory in the assets holds an entry whose name equals env exactly.
        // A null context or an empty env is invalid without the assets being read.
        if (context == null || TextUtils.isEmpty(env)) {
            return false;
        }
        try {
            String[] dirFiles = context.getAssets().list("app_factory");
            if (dirFiles != null && dirFiles.length > 0) {
                for (String filePath : dirFiles) {
                    if (filePath != null && filePath.equals(env)) {
                        return true;
                    }
                }
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogHandler.e(TAG, "list assets app_factory 出错" + e.getMessage());
        }
        // Reached when the listing is null or empty or when listing throws IOException, so every
        // failure reads as not valid.
        return false;
    }

    /**
     * 根据路由跳转规则，切换log等级
     * @param context       环境
     * @param strURL        cmp跳转规则
     * @return              true表示需要修改log等级
    * @Title: changeLogLevel
    * @param @param context
    * @param @param strURL
    * @param @return
    * @return boolean
     */
    public static boolean changeLogLevel(Context context, String strURL) {
        // Matching uses contains, so the debug address may carry extra text such as a query.
        // LOG_ALL is tested first and sets the root level to ALL; LOG_DEFAULT sets INFO. A Toast
        // confirms either change, so this must run on a thread with a Looper. The return value
        // reports whether the address was one of the two log switches.
        boolean isNeedHandle = false;
        if (context == null) {
            Logger.e(TAG, "context is null ");
            return isNeedHandle;
        } else if (TextUtils.isEmpty(strURL)) {
            Logger.e(TAG, "strURL is null ");
            return isNeedHandle;
        }

        if (strURL.contains(LOG_ALL)) {
            setLogConfig(false);
            Toast.makeText(context, R.string.appfactory_log_level_all, Toast.LENGTH_LONG).show();
            isNeedHandle = true;
        } else if (strURL.contains(LOG_DEFAULT)) {
            setLogConfig(true);
            Toast.makeText(context, R.string.appfactory_log_level_info, Toast.LENGTH_LONG).show();
            isNeedHandle = true;
        }
        return isNeedHandle;
    }

    /**
     * 根据路由跳转规则，打开devTool入口
     * @param context       环境
     * @param strURL        cmp跳转规则
     * @return              true表示需要打开devTool
    * @Title: openDevTool
    * @param @param context
    * @param @param strURL
    * @param @return
    * @return boolean
     */
    public static boolean openDevTool(Context context, String strURL) {
        // Only an address containing DEV_TOOL fires "event_open_devtool" through AppFactory, with
        // no parameters; true reports that the address was this debug switch.
        boolean isNeedHandle = false;
        if (context == null) {
            Logger.e(TAG, "context is null ");
            return isNeedHandle;
        } else if (TextUtils.isEmpty(strURL)) {
            Logger.e(TAG, "strURL is null ");
            return isNeedHandle;
        }

        if (strURL.contains(DEV_TOOL)) {
            AppFactory.instance().triggerEvent(context, "event_open_devtool", null);
            isNeedHandle = true;
        }
        return isNeedHandle;
    }

    /**
     * true picks INFO and false picks ALL, and both cases also enable the file and logcat
     * appenders. configure() runs after these setters so that it sees the new level and appender
     * flags.
     */
    public static void setLogConfig(boolean isProduct) {
        if (isProduct) {
            ConfigureLog4J.getInstance().setRootLevel(Level.INFO);
        } else {
            ConfigureLog4J.getInstance().setRootLevel(Level.ALL);
        }
        ConfigureLog4J.getInstance().setUseFileAppender(true);
        ConfigureLog4J.getInstance().setUseLogCatAppender(true);
        ConfigureLog4J.getInstance().configure();
    }

    /**
     * 执行退出程序
    * @Title: doExitApplication
    * @param
    * @return void
     */
    public static void doExitApplication() {
        // AppFactory.onDestroy runs first so that components are torn down before the process is
        // killed. If onDestroy throws, the exception is only logged, killProcess and System.exit
        // are skipped, and the process keeps running.
        try {
            LogHandler.i(TAG, "开始，执行退出语句--------------------------------");
            AppFactory.instance().onDestroy();
            LogHandler.i(TAG, "所有组件销毁结束，执行退出语句--------------------------------");
            //杀死进程
            android.os.Process.killProcess(android.os.Process.myPid());
            //退出虚拟机
            System.exit(0);
        } catch (Exception e) {
            LogHandler.e(TAG, "当前退出出现异常，不影响使用" + e.getMessage());
        }
    }

    /**
     * 配置修改，一般为语言切换调用
    * @Title: configurationLocalChange
    * @param @param newConfig
    * @return void
     */
    public static void configurationLocalChange(Configuration newConfig) {
        LogHandler.w(TAG, "configurationLocalChange-------------begin---------------------");
        // A null configuration is ignored. So is a change arriving before AppFactory has finished
        // initializing, since some devices deliver one at startup.
        if (newConfig == null) {
            return;
        }
        if (!AppFactory.instance().isInited()) {
            LogHandler.w(TAG, "还没有初始化完成就不相应语言切换功能，有些手机一开机也会调用----------------------------------");
            return;
        }
        // Language is compared before country. Stored "zh"/"CN" with new "en"/"US" records "en"
        // and exits; stored "zh"/"CN" with new "zh"/"TW" records "TW" and exits; equal values do
        // nothing. A null stored language skips both checks, and a null stored country skips the
        // country check.
        String nowLanguage = AppFactory.instance().getLang();
        String nowCountry = AppFactory.instance().getCountry();
        if (nowLanguage != null) {
            //记录切换的语言
            if (!nowLanguage.equals(newConfig.locale.getLanguage())) {
                AppFactory.instance().setLang(newConfig.locale.getLanguage());
                LogHandler.w(TAG, "切换语言需要关闭程序，并重新初始化----------------------------------");
                doExitApplication();
            } else if (nowCountry != null) {
                if (!nowCountry.equals(newConfig.locale.getCountry())) {
                    AppFactory.instance().setCountry(newConfig.locale.getCountry());
                    LogHandler.w(TAG, "切换语言需要关闭程序，并重新初始化----------------------------------");
                    doExitApplication();
                }
            }
        }
    }

    /**
     * 对参数进行编码，主要用于在url中传递参数
     * @param value
     * @return
    * @Title: URLEncoder
    * @param @param value
    * @param @return
    * @return String
     */
    public static String URLEncoder(String value) {
        // Uses form encoding in UTF-8, so a space becomes "+" and "&" becomes "%26": "a b&c" gives
        // "a+b%26c". Null or empty input is returned unchanged, and on an encoding error the
        // unencoded value is returned.
        if (!TextUtils.isEmpty(value)) {
            try {
                value = java.net.URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger.w(TAG, "编码出现异常 " + value + e.getMessage());
            }
        }
        return value;
    }

    /**
     * 对参数进行解码，主要用于在url中传递参数
     * @param value
     * @return
    * @Title: URLDecoder
    * @param @param value
    * @param @return
    * @return String
     */
    public static String URLDecoder(String value) {
        // Reverses URLEncoder: "+" becomes a space and "%26" becomes "&". Only
        // UnsupportedEncodingException is caught; the IllegalArgumentException thrown for a
        // malformed escape such as "%zz" reaches the caller.
        if (!TextUtils.isEmpty(value)) {
            try {
                value = java.net.URLDecoder.decode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger.w(TAG, "解码出现异常 " + value + e.getMessage());
            }
        }
        return value;
    }
    /**
     * 获取性能信息字符串
     * @param isBegin 是否是开始
     * @param eventName 事件名称
     * @param id 本次事件的标志
    * @return String
    */
    public static String getPerInfo(String eventName, String id, boolean isBegin) {
        // Same record with an empty extendInfo.
        return getPerInfo(eventName, id, isBegin, "");
    }

    public static String getPerInfo(String eventName, String id, boolean isBegin, String extendInfo) {
        // Builds JSON-shaped text by plain concatenation; every field, including the boolean and
        // the current time in milliseconds, is written as a quoted string, and the arguments go in
        // unescaped. For example, ("load", "7", true, "") gives
        // {"eventName":"load","id":"7","isStart":"true","timeMillis":"<now>","extendInfo":""},
        // with a line break after each field.
        long timeMillis = System.currentTimeMillis();
        StringBuilder perInfo = new StringBuilder();
        perInfo.append("{\n");
        perInfo.append("\"eventName\":\"" + eventName + "\",\n");
        perInfo.append("\"id\":\"" + id + "\",\n");
        perInfo.append("\"isStart\":\"" + isBegin + "\",\n");
        perInfo.append("\"timeMillis\":\"" + timeMillis + "\",\n");
        perInfo.append("\"extendInfo\":\"" + extendInfo + "\"\n");
        perInfo.append("}");
        return perInfo.toString();
    }

    /**
     * Produces {"result":true} or {"result":false}, with the boolean unquoted.
     */
    public static String getSuccessMessage(boolean result) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"result\":").append(result);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Produces {"key":<array>}, for example {"items":[1,2]}. The key goes in unescaped, and a null
     * value throws NullPointerException from toString().
     */
    public static String getSuccessMessage(String key, JSONArray value) {
        StringBuilder data = new StringBuilder();
        data.append("{");
        data.append("\"" + key + "\"").append(":").append(value.toString());
        data.append("}");
        return data.toString();
    }

    /**
     * Produces {"result":false,"message":"..."} by concatenation, so the message goes in unescaped
     * and a null message appears as the quoted text "null".
     */
    public static String getErrorMessage(boolean result, String message) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"result\":").append(result);
        stringBuilder.append(",");
        stringBuilder.append("\"message\":").append("\"" + message + "\"");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Unlike the concatenating builders above, JSONObject escapes keys and values. A null
     * bussinessValue leaves that key out, because put removes the mapping for a null value. A
     * JSONException is printed, and whatever was already put is still returned.
     */
    public static String getSuccessMessage(boolean result, String bussinessResult, String bussinessValue) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put(bussinessResult, bussinessValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Boolean variant: the result looks like {"result":true,"checked":false}, with both values
     * unquoted.
     */
    public static String getSuccessMessage(boolean result, String bussinessResult, boolean bussinessValue) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put(bussinessResult, bussinessValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 获取sd卡上的数据目录，不存在时创建
     * @param context
     * @param type
     */
    public static String getDataDir(Context context, String type) {
        //首先获取存储上下文的根目录
        String rootDir = AppFactory.instance().getAppRootSdCardDir(context);
        // Builds root/app_factory/data/type/ under the root from AppFactory.getAppRootSdCardDir
        // and creates any missing folders. For example, root "/sdcard/app" and type "img" give
        // "/sdcard/app/app_factory/data/img", because File drops the trailing separator. A null
        // root or a failed mkdirs gives null, and a blank type stops at the data folder.
        if (rootDir == null) {
            return null;
        }
        StringBuilder bacPath = new StringBuilder();
        bacPath.append(rootDir).append(File.separator);
        bacPath.append("app_factory").append(File.separator);
        bacPath.append("data").append(File.separator);
        if (type != null && type.trim().length() != 0) {
            bacPath.append(type).append(File.separator);
        }
        File file = new File(bacPath.toString());
        boolean ret;
        if (!file.exists()) {
            ret = file.mkdirs();
        } else {
            ret = true;
        }
        if (ret) {
            return file.getPath().toString();
        }
        return null;
    }

    /**
     * Cache of drawable name to resource id, shared by every getDrawableId call for the life of
     * the process. It is a plain HashMap with no locking, and it is keyed by the cleaned name, so
     * "icon.png" and "images/icon" share the "icon" entry.
     */
    private static Map<String, Integer> idMap = new HashMap<String, Integer>();

    /**
     * 根据图片名称字符串，获取图片的id
     * @param context
     * @param name
     * @return
     */
    public static int getDrawableId(Context context, String name) {
        // " images/icon.png" is trimmed, loses its first "images/", and is cut to "icon" by
        // deleteFileType; that name is then looked up as a drawable in the context's own package.
        // The result is 0 when the name is empty, the context is null or no drawable matches.
        int id = 0;
        if (name != null) {
            name = name.trim();
            //考虑老的数据也有images
            name = name.replaceFirst("images/", "");
        }
        //有可能出现.png 这样的类似的
        name = deleteFileType(name);
        if (context != null && !TextUtils.isEmpty(name)) {
            // Only positive cached ids count as hits. A name that resolved to 0 is still stored,
            // but it is looked up again through getIdentifier on every call.
            Integer idData = idMap.get(name);
            if (idData != null && idData.intValue() > 0) {
                id = idData.intValue();
                return id;
            }
            Resources resources = context.getResources();
            if (resources != null) {
                id = resources.getIdentifier(name, "drawable", context.getPackageName());
                idMap.put(name, id);
            }
        }
        return id;
    }

    /**
     * 例如icon.png返回icon
     * @param name
     * @return
     */
    public static String deleteFileType(String name) {
        // Keeps the text before the first dot: "icon.png" and "icon.9.png" both give "icon", and a
        // name without a dot comes back whole. A leading dot such as ".png" gives null, as does a
        // null or blank name; an all-dot name like "..." splits to an empty array and comes back
        // unchanged.
        String fileName = name;
        if (fileName != null && fileName.trim().length() != 0) {
            //icon.png 有可能出现匹配多个的情况
            String[] data = fileName.split("\\.");
            if (data == null || data.length == 0) {
                return fileName;
            }
            if (data[0].trim().length() != 0) {
                fileName = data[0];
                return fileName;
            }
        }
        return null;
    }

    /**
     * 判断是否需要进行等待执行回调
     * @param param 参数
     * @return
     */
    public static boolean isWaitDown(MapScriptable param) {
        // True only when the "__wait_done" entry is a Boolean true. A missing entry, a value of
        // another type such as the string "true", or a null param all give false.
        if (param != null) {
            boolean result = false;
            Object object = param.get("__wait_done");
            if (object != null) {
                if (object instanceof Boolean) {
                    result = (boolean) object;
                }
            }
            return result;
        } else {
            return false;
        }
    }

    //-----------------------------------------路由信息----------------------------------------------------
    /**
     * 获取目标路由集合
     * @param sContext 上下文
     * @return Map<String,String>  key:来源 value :目标页面
     */
    public static Map<String, String> parseRoutes(final Context sContext, final String configFile) {
        // Reads the file text through JsonFileUtils.getJosnFromFile and flattens it with
        // parseJsonToMapByRegular, so the result has that parser's limits. A null context or file
        // name gives null.
        Map<String, String> map;
        if (sContext == null || configFile == null || configFile.trim().length() < 0) {
            return null;
        }
        String str = JsonFileUtils.getJosnFromFile(sContext, configFile);
        map = parseJsonToMapByRegular(str);
        return map;
    }

    /**
     * 用正则简单的解析通过json形式  提供的key value 形式的Map<br>
    * @Title: parseJsonToMapByRegular
    * @param @param json
    * @param @return
    * @return Map<String,String>
     */
    public static Map<String, String> parseJsonToMapByRegular(String json) {
        // A light key/value reader rather than a JSON parser. Braces and CRLF pairs are removed,
        // the text is split on every comma, and each piece is split where a quote, optional
        // spaces, a colon, optional spaces and a quote occur in a row. Keys and values therefore
        // must not contain commas, braces or that pattern, and nested objects lose their
        // structure.
        Map<String, String> returnData = null;
        if (json == null || json.trim().length() < 0) {
            return null;
        }
        String temp = json.replace("{", "").replace("}", "").replace("\r\n", "");
        temp = temp.trim();
        String[] data = temp.split(",");
        if (data != null && data.length > 0) {
            returnData = new HashMap<String, String>();
            for (int i = 0; i < data.length; i++) {
                String[] keyMap = data[i].split("\"\\s*:\\s*\"");
                //同时检查key 和value
                if (keyMap != null && keyMap.length == 2) {
                    if (keyMap[0] != null && keyMap[1] != null) {
                        String key = keyMap[0].replace("\"", "").trim();
                        String value = keyMap[1].replace("\"", "").trim();
                        // A repeated key keeps its last value. An empty input yields an empty map
                        // rather than null, because "" splits into one piece that is then skipped.
                        returnData.put(key, value);
                    } else {
                        Logger.i("parseJsonToMapByRegular", "解析路由发现 key或者value为空" + data[i]);
                    }
                } else {
                    Logger.i("parseJsonToMapByRegular", "解析路由发现格式非法   " + data[i]);
                }
            }
        }
        return returnData;
    }

    /**
     * 解析重定向地址，去掉参数部分<br>
    * @Title: parseUrlWithoutSeqParam
    * @param  url  app://com.nd.path1.path2//imcore?wo=Y&mo=Z&topable=false---------去除后<br>
     *  app://com.nd.path1.path2//imcore
    * @return ----返回解析以后的url
     */
    public static String parseUrlWithoutSeqParam(final String url) {
        if (isEmpty(url)) {
            return null;
        }
        //解析出来 app://com.nd.path1.path2//imcore?wo=Y&mo=Z&topable=false
        String urlTemp = deleteParamData(url);
        if (isEmpty(urlTemp)) {
            return null;
        }
        //解析掉序列
        if (!urlTemp.trim().startsWith("http")) {
            String[] data = urlTemp.split("//");
            String returnStr = null;
            if (data != null && data.length > 1) {
                String[] haveName = data[1].split("/");
                if (haveName != null) {
                    if (haveName.length > 1) {
                        String append = haveName[0] + "/" + haveName[1];
                        returnStr = data[0] + "//" + append;
                    } else {
                        returnStr = urlTemp;
                    }
                }
            }
            urlTemp = returnStr;
        }
        return urlTemp;
    }

    /**
     * 解析出来关于路由的参数，方便输出调试
    * @Title: parseRouteToRouteBean
    * @param @param contex 上下文
    * @param @param configFile
    * @param @return
    * @return Map<String,String>
     */
    public static Map<String, RouteBean> parseRouteToRouteBean(final Context contex, final String configFile) {
        // Route-file keys are normalized with parseUrlWithoutSeqParam. getPageRoute and
        // goPageRoute normalize the incoming address the same way, so lookups match whatever the
        // sequence and query. Each RouteBean keeps the trimmed original key as its source and the
        // trimmed value as its destination.
        Map<String, RouteBean> returnData = null;
        long begin = System.currentTimeMillis();
        if (contex == null || configFile == null || configFile.trim().length() < 0) {
            return null;
        }
        String str = JsonFileUtils.getJosnFromFile(contex, configFile);
        Map<String, String> debug = parseJsonToMapByRegular(str);
        if (debug != null && debug.size() > 0) {
            Set<String> keys = debug.keySet();
            returnData = new HashMap<String, RouteBean>();
            for (String key : keys) {
                String tempKey = parseUrlWithoutSeqParam(key);
                if (tempKey != null) {
                    // Two source addresses that normalize to the same key are only logged: the
                    // later put overwrites the earlier, and which one comes later depends on
                    // HashMap iteration order.
                    if (returnData.containsKey(tempKey)) {
                        Logger.w("ProtocolUtils", "当前key 已经有路由信息，这边重复 " + key);
                    }
                    if (key == null || debug.get(key) == null) {
                        Logger.w("ProtocolUtils", "key 或者对应的值是 null key " + key + " mapValue.get(key) " + debug.get(key));
                        continue;
                    }
                    returnData.put(tempKey, new RouteBean(key.trim(), debug.get(key).trim()));
                } else {
                    Logger.i("ProtocolUtils", "parseRouteToRouteBean parseUrlWithoutSeqParam find key is null" + " 原始的值是 " + key);
                }
            }
        }
        // 可以通过搜索关键字 耗时： 来观察是否正常
        Logger.i("ProtocolUtils", "parseRouteToRouteBean 耗时 " + (System.currentTimeMillis() - begin) + "ms");
        return returnData;
    }

    /**
     * 使用IJsonFactory来实现路由功能
     * @param iJsonFactory
     * @return
     */
    public static Map<String, RouteBean> parseRouteToRouteBean(IJsonFactory iJsonFactory) {
        // Same normalization as the file-based overload, but the raw source-to-destination pairs
        // come from Json2JavaUtil.presetRouteToRouteBean using the given IJsonFactory. The result
        // is null when that yields no pairs.
        Map<String, RouteBean> returnData = null;
        long begin = System.currentTimeMillis();
        Map<String, String> debug = Json2JavaUtil.presetRouteToRouteBean(iJsonFactory);
        if (debug != null && debug.size() > 0) {
            Set<String> keys = debug.keySet();
            returnData = new HashMap<String, RouteBean>();
            for (String key : keys) {
                String tempKey = parseUrlWithoutSeqParam(key);
                if (tempKey != null) {
                    if (returnData.containsKey(tempKey)) {
                        Logger.w("ProtocolUtils", "当前key 已经有路由信息，这边重复 " + key);
                    }
                    if (key == null || debug.get(key) == null) {
                        Logger.w("ProtocolUtils", "key 或者对应的值是 null key " + key + " mapValue.get(key) " + debug.get(key));
                        continue;
                    }
                    returnData.put(tempKey, new RouteBean(key.trim(), debug.get(key).trim()));
                } else {
                    Logger.i("ProtocolUtils", "parseRouteToRouteBean parseUrlWithoutSeqParam find key is null" + " 原始的值是 "
                        + key);
                }
            }
        }
        // 可以通过搜索关键字 耗时： 来观察是否正常
        Logger.i("ProtocolUtils", "[parseRouteToRouteBean] through IJsonFactory costs" + (System.currentTimeMillis() - begin)
            + "ms");
        return returnData;
    }

    /**
     * 得到页面定向的路由，只是从文件中返回的路由，没有附件里面的跳转参数
    * @Title: getPageRoute
    * @param @param url
    * @param @param routeMap
    * @param @return    设定文件
    * @return String    返回类型
    * @throws
     */
    public static String getPageRoute(String url, Map<String, RouteBean> routeMap) {
        if (url == null || url.trim().length() == 0) {
            return null;
        }
        String finalUrl = url.trim();
        // A null or empty route map means no routing, which is signalled with null just like an
        // unmatched key.
        if (routeMap == null || routeMap.size() == 0) {
            return null;
        }
        String key = parseUrlWithoutSeqParam(finalUrl);
        RouteBean bean = routeMap.get(key);
        if (bean != null) {
            String value = bean.getDestinationUrl();
            if (value == null || value.trim().length() == 0) {
                Logger.i("ProtocolUtils", "goPageRoute 目标路由是空，key是 " + key);
            } else {
                value = getRoutePropertyPage(value);
                if (value == null || value.trim().length() == 0) {
                    Logger.i("ProtocolUtils", "goPageRoute 目标路由是空，key是 " + key);
                    return null;
                }

                return value;
            }
        }
        return null;
    }
    /**
     * 判断是否有路由，如果有则跳转到路由页
    * @Title: goPageRoute
    * @param @param url
    * @param @param routeMap
    * @param @return    设定文件
    * @return PageUri    返回类型
    * @throws
     */
    public static PageUri goPageRoute(String url, Map<String, RouteBean> routeMap) {
        // For non-blank input this always returns a PageUri: the rewritten address when a route
        // exists and the result passes isValid(), otherwise one built from the trimmed input.
        PageUri returnData = null;
        if (url == null || url.trim().length() == 0) {
            return null;
        }
        String finalUrl = url.trim();
        long begin = System.currentTimeMillis();
        String routeValue = getPageRoute(finalUrl,routeMap);
        if (routeValue != null && routeValue.trim().length() != 0) {
            // getPageRoute returns a value only after finding a bean for this same key in a
            // non-null map, so routeMap and bean are non-null here.
            String key = parseUrlWithoutSeqParam(finalUrl);
            RouteBean bean = routeMap.get(key);
            routeValue = routeValue.trim();

            //合并参数：原始路由参数、目标路由参数、原始url参数，后者覆盖前者
            StringBuilder builder = new StringBuilder();
            //目标路由的头部
            String destinationHead = parseUrlWithoutSeqParam(routeValue.trim());
            //本地序列
            String StringSourceSeq = parsePageSeq(finalUrl);
            //   ----路由后的序列
            String destinationSeq = parsePageSeq(routeValue);
            //    -----来源的序列
            String sourceSeq = parsePageSeq(bean.getSourceUrl());
            //参数
            Map<String, String> sourceParam = parseParam(finalUrl);
            //路由后的参数
            Map<String, String> destinationParam = parseParam(routeValue);
            //路由前的路由参数
            Map<String, String> sourceCompareParam = parseParam(bean.getSourceUrl());
            boolean endWithDividingLine = false;
            if (destinationHead != null) {
                builder.append(destinationHead);
                //防止模板参数的情况
                endWithDividingLine = destinationHead.endsWith("/");
            }
            // Sequence priority runs from the input address to the destination to the route's own
            // source address, and the first non-blank one is used.
            String tempSeq = StringSourceSeq;
            if (tempSeq == null || tempSeq.trim().length() == 0) {
                tempSeq = destinationSeq;
            }
            if (tempSeq == null || tempSeq.trim().length() == 0) {
                tempSeq = sourceSeq;
            }
            if (tempSeq != null && tempSeq.trim().length() > 0) {
                if (endWithDividingLine) {
                    builder.append(tempSeq);
                } else {
                    builder.append("/").append(tempSeq);
                }
            } else {
                //最终没有序列，如果头部也没有序列，那么去掉多余的/
                if (endWithDividingLine) {
                    builder.deleteCharAt(builder.length() - 1);
                }
            }
            // Later puts overwrite earlier ones, so for a shared key the input address beats the
            // destination, which beats the route source. Values are copied as text without
            // re-encoding.
            Map<String, String> finalParam = new HashMap<String, String>();
            //原始路由参数
            if (sourceCompareParam != null && sourceCompareParam.size() > 0) {
                Set<String> keys = sourceCompareParam.keySet();
                for (String keyS : keys) {
                    finalParam.put(keyS, sourceCompareParam.get(keyS));
                }
            }
            //目标路由参数
            if (destinationParam != null && destinationParam.size() > 0) {
                Set<String> keys = destinationParam.keySet();
                for (String keyD : keys) {
                    finalParam.put(keyD, destinationParam.get(keyD));
                }
            }
            //原始url参数
            if (sourceParam != null && sourceParam.size() > 0) {
                Set<String> keySources = sourceParam.keySet();
                for (String source : keySources) {
                    finalParam.put(source, sourceParam.get(source));
                }
            }
            // finalParam is never null here. The "?" is added only when at least one parameter
            // exists, and the trailing "&" left by the loop is then removed.
            if (finalParam != null && finalParam.size() > 0) {
                builder.append("?");
                Set<String> param = finalParam.keySet();
                for (String data : param) {
                    builder.append(data + "=" + finalParam.get(data) + "&");
                }
                if (builder.toString().endsWith("&")) {
                    builder.deleteCharAt(builder.length() - 1);
                }
            }
            String newUrl = builder.toString().trim();
            //跳转新地址
            Logger.i("ProtocolUtils", "goPageRoute 耗时 " + (System.currentTimeMillis() - begin) + "ms" + " 输入url= " + finalUrl + " 路由以后的url= " + newUrl);
            returnData = new PageUri(newUrl);
            // If PageUri.isValid() rejects the rewritten address, routing is abandoned and the
            // original trimmed address is used.
            if (!returnData.isValid()) {
                Logger.i("ProtocolUtils", "goPageRoute 路由以后的地址非法 使用原始的地址 route " + returnData.getPageUrl());
                returnData = new PageUri(finalUrl);
            }
        } else {
            Logger.i("ProtocolUtils", "goPageRoute 目标路由是空，url = " + " " + finalUrl);
            returnData = new PageUri(finalUrl);
        }
        return returnData;
    }

    /**
     * 解析property://组件id/属性名 或 property://组件id/${属性名} 格式的路由，
     * 返回组件配置中对应属性的值；不以property:开头的路由原样返回
    * @Title: getRoutePropertyPage
    * @param @param routeStr
    * @param @return
    * @return String
     */
    public static String getRoutePropertyPage(String routeStr) {
        if (TextUtils.isEmpty(routeStr)) {
            Logger.w("ProtocolUtils", "route的值为空");
            return null;
        }
        String str = routeStr.trim();
        // The prefix checks run on the untrimmed input, so a route with leading spaces comes back
        // unchanged as an ordinary address. "property:" without "//" is rejected with null.
        if (!routeStr.startsWith("property:")) {
            return routeStr;
        }
        if (!routeStr.startsWith("property://")) {
            Logger.w("ProtocolUtils", "route的property必须以property://打头");
            return null;
        }
        str = str.substring(str.indexOf("property://") + "property://".length());
        if (TextUtils.isEmpty(str)) {
            Logger.w("ProtocolUtils", "route的property值为空");
            return null;
        }

        //判断是否存在
        String fileName = null;
        int index = str.lastIndexOf("/");
        // index must be positive, so a value with no "/" or with only a leading "/" has no
        // component id and is rejected.
        if (index > 0) {
            fileName = str.substring(0, index);
            IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(fileName);
            if (configBean == null) {
                Logger.w("ProtocolUtils", "route的property找不到对应组件");
                return null;
            }
            // propertyName keeps the leading "/", as in "/${home_page}", so it is never empty
            // here; the "$" check below decides whether it holds a usable name.
            String propertyName = str.substring(index, str.length());
            if (TextUtils.isEmpty(propertyName)) {
                Logger.w("ProtocolUtils", "route的property的属性名为空");
                return null;
            }
            index = propertyName.indexOf("$");

            if (index >= 0 && index <= propertyName.length() - 1) {
                String property = "";
                // The lookbehind and lookahead match the shortest non-empty text between "${" and
                // "}", so "/${home_page}" gives "home_page".
                String regex = "(?<=\\$\\{)(.+?)(?=\\})";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(propertyName);
                if (m.find())
                    property = m.group();

                // Without a "${...}" match, everything after the first "$" is taken, so
                // "/$home_page" also gives "home_page". A name with no "$" at all, such as
                // "/home_page", is rejected by the else branch.
                if (property.isEmpty()) {
                    property = propertyName.substring(index + 1);
                }

                if (TextUtils.isEmpty(property)) {
                    Logger.w("ProtocolUtils", "route的property的属性不符合规范");
                    return null;
                }

                return configBean.getProperty(property, null);
            } else {
                Logger.w("ProtocolUtils", "route的property的属性不符合规范");
                return null;
            }

        } else {
            Logger.w("ProtocolUtils", "route的property值不符合规范");
            return null;
        }
    }

    /**
     * Returns true if the string is null or blank.
     *
     * @param str the string to be examined
     * @return true if str is null or contains only whitespace
     */
    public static boolean isEmpty(@Nullable CharSequence str) {
        // Whitespace-only text counts as empty here, unlike TextUtils.isEmpty, which is used
        // elsewhere in this class and treats "  " as non-empty.
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * 对url中的关键信息进行编码，考虑大部分兼容
     *
     * @param s
     *            源数据
     * @return
     */
    public static String UriEncode(String s) {
        // Uri.encode percent-encodes everything except letters, digits and "_-!.~'()*", so a space
        // becomes "%20" rather than the "+" that URLEncoder produces. Null or empty input is
        // returned unchanged.
        if (!TextUtils.isEmpty(s)) {
            s = Uri.encode(s);
        }
        return s;
    }

    /**
     * 对url中编码的源数据，进行解码
     *
     * @param s
     *            编码数据
     * @return
     */
    public static String UriDecode(String s) {
        // Uri.decode reverses percent escapes and leaves "+" as it is, so it pairs with UriEncode
        // rather than with URLEncoder.
        if (!TextUtils.isEmpty(s)) {
            s = Uri.decode(s);
        }
        return s;
    }

    /**
     * 设置严格模式
     */
    public static void startStrictMode(Context context) {
        // StrictMode is turned on only when the build option "open_strictmode" is Boolean true,
        // the app is debuggable and the API level is at least 9. The thread policy is set before
        // the VM policy, and each reads its own option keys. A null context throws from
        // getApplicationInfo.
        final ApplicationInfo appInfo = context.getApplicationInfo();
        final int appFlags = appInfo.flags;
        boolean isOpen = false;
        HashMap<String, Object> buildOption = AppFactory.instance().getBuildOption();
        boolean setOpen = getStrictModeOptionValue(buildOption, "open_strictmode");
        if (setOpen && ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) && android.os.Build.VERSION.SDK_INT >= 9) {
            isOpen = true;
            //开启线程的严格模式
            setThreadPolicy(buildOption);
            //开启进程的严格模式
            setVmPolicy(buildOption);
        }
        Logger.i("ProtocolUtils", "------------------是否启用严格模式------------StrictMode-------------" + isOpen);
    }

    /**
     * 开启线程的严格模式
     * @param buildOption 配置
     */
    public static void setThreadPolicy(HashMap<String, Object> buildOption) {
        // penaltyLog is always on the builder, but the policy is installed only when at least one
        // detect option is true; otherwise the current thread policy is left as it was.
        if (buildOption == null || buildOption.isEmpty()) {
            return;
        }
        //开启线程的严格模式
        StrictMode.ThreadPolicy.Builder threadPolicy = new StrictMode.ThreadPolicy.Builder().penaltyLog();
        boolean isOpenThreadPolicy = false;
        if (getStrictModeOptionValue(buildOption, "open_strictmode_CustomSlowCalls")) {
            Logger.i("ProtocolUtils", "------------------启用严格模式------------检测应用中执行缓慢的代码或潜在缓慢的代码-------------");
            threadPolicy.detectCustomSlowCalls();
            isOpenThreadPolicy = true;
        }
        if (getStrictModeOptionValue(buildOption, "open_strictmode_disk_read")) {
            Logger.i("ProtocolUtils", "------------------启用严格模式------------磁盘读-------------");
            threadPolicy.detectDiskReads();
            isOpenThreadPolicy = true;
        }
        if (getStrictModeOptionValue(buildOption, "open_strictmode_disk_write")) {
            Logger.i("ProtocolUtils", "------------------启用严格模式------------磁盘写-------------");
            threadPolicy.detectDiskWrites();
            isOpenThreadPolicy = true;
        }
        if (getStrictModeOptionValue(buildOption, "open_strictmode_network")) {
            Logger.i("ProtocolUtils", "------------------启用严格模式------------检查网络请求-------------");
            threadPolicy.detectNetwork();
            isOpenThreadPolicy = true;
        }
        // Resource mismatch detection needs API 23, so on older devices this option is ignored
        // even when it is set.
        if (getStrictModeOptionValue(buildOption, "open_strictmode_ResourceMismatches") && Build.VERSION.SDK_INT >= 23) {
            Logger.i("ProtocolUtils", "------------------启用严格模式------------检查资源是否匹配-------------");
            threadPolicy.detectResourceMismatches(); // API Level 23
            isOpenThreadPolicy = true;
        }
        // Penalties are added only once some detection is on. Flash screen and dialog exist only
        // on ThreadPolicy.Builder, so setVmPolicy reads only the DropBox option.
        if (isOpenThreadPolicy) {

            if (getStrictModeOptionValue(buildOption, "open_strictmode_penaltyFlashScreen")) {
                Logger.i("ProtocolUtils", "------------------启用严格模式------------检查到问题时，闪屏提示(VmPolicy 无效)-------------");
                threadPolicy.penaltyFlashScreen();
            }
            if (getStrictModeOptionValue(buildOption, "open_strictmode_penaltyDialog")) {
                Logger.i("ProtocolUtils", "------------------启用严格模式------------检查到问题时，对话框提示(VmPolicy 无效)-------------");
                threadPolicy.penaltyDialog();
            }
            if (getStrictModeOptionValue(buildOption, "open_strictmode_penaltyDropBox")) {
                Logger.i("ProtocolUtils", "------------------启用严格模式------------检查到问题时," +
                    "将违规信息记录到 dropbox 系统日志目录中（/data/system/dropbox），" +
                    "你可以通过如下命令进行查看：adb shell dumpsys dropbox dataappstrictmode" +
                    "-------------");
                threadPolicy.penaltyDropBox();
            }

            // A thread policy applies only to the thread that sets it, so this covers the thread
            // running startStrictMode.
            StrictMode.setThreadPolicy(threadPolicy.build());
        }
    }

    /**
     * 开启进程的严格模式
     * @param buildOption 配置
     */
    public static void setVmPolicy(HashMap<String, Object> buildOption) {
        // Same pattern as setThreadPolicy, for process-wide checks. penaltyLog is always included,
        // each detect call is gated by its option and, where needed, by API 23, 18 or 16, and
        // nothing is installed unless at least one detection was enabled.
        if (buildOption == null || buildOption.isEmpty()) {
            return;
        }
        //开启进程的严格模式
        StrictMode.VmPolicy.Builder vmPolicy = new StrictMode.VmPolicy.Builder().penaltyLog();
        boolean isOpenVmPolicy = false;
        if (getStrictModeOptionValue(buildOption, "open_strictmode_ActivityLeaks")) {
            Logger.i("ProtocolUtils", "------------------启用严格模式------------检查Activity泄露-------------");
            vmPolicy.detectActivityLeaks();
            isOpenVmPolicy = true;
        }
        if (getStrictModeOptionValue(buildOption, "open_strictmode_CleartextNetwork") && Build.VERSION.SDK_INT >= 23) {
            Logger.i("ProtocolUtils", "------------------启用严格模式------------检测明文的网络-------------");
            vmPolicy.detectCleartextNetwork(); // API Level 23
            isOpenVmPolicy = true;
        }
        if (getStrictModeOptionValue(buildOption, "open_strictmode_FileUriExposure") && Build.VERSION.SDK_INT >= 18) {
            Logger.i("ProtocolUtils", "------------------启用严格模式------------检查文件uri暴露-------------");
            vmPolicy.detectFileUriExposure(); // API Level 18
            isOpenVmPolicy = true;
        }
        if (getStrictModeOptionValue(buildOption, "open_strictmode_LeakedClosableObjects")) {
            Logger.i("ProtocolUtils", "------------------启用严格模式------------检查未关闭的Closable对象泄露-------------");
            vmPolicy.detectLeakedClosableObjects();
            isOpenVmPolicy = true;
        }
        if (getStrictModeOptionValue(buildOption, "open_strictmode_LeakedRegistrationObjects") && Build.VERSION.SDK_INT >= 16) {
            Logger.i("ProtocolUtils", "------------------启用严格模式------------检查广播或者服务等未注销导致泄漏 -------------");
            vmPolicy.detectLeakedRegistrationObjects(); // API Level 16
            isOpenVmPolicy = true;
        }
        if (getStrictModeOptionValue(buildOption, "open_strictmode_LeakedSqlLiteObjects")) {
            Logger.i("ProtocolUtils", "------------------启用严格模式------------检查泄露的Sqlite对象 -------------");
            vmPolicy.detectLeakedSqlLiteObjects();
            isOpenVmPolicy = true;
        }

        if (isOpenVmPolicy) {
            if (getStrictModeOptionValue(buildOption, "open_strictmode_penaltyDropBox")) {
                Logger.i("ProtocolUtils", "------------------启用严格模式------------检查到问题时," +
                    "将违规信息记录到 dropbox 系统日志目录中（/data/system/dropbox），" +
                    "你可以通过如下命令进行查看：adb shell dumpsys dropbox dataappstrictmode " +
                    "-------------");
                vmPolicy.penaltyDropBox();
            }
            StrictMode.setVmPolicy(vmPolicy.build());
        }
    }

    /**
     * 获取配置中严格模式option的属性值。
     */
    @SuppressWarnings("SameParameterValue")
    private static boolean getStrictModeOptionValue(HashMap<String, Object> buildOption, String key) {
        // Only a Boolean value counts. A missing key, a null or empty map, or a value of another
        // type such as the string "true" gives false.
        boolean value = false;
        if (buildOption == null || buildOption.isEmpty()) {
            return value;
        }
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        Object object = buildOption.get(key);
        if (object != null && object instanceof Boolean) {
            value = Boolean.valueOf(object.toString()) ? true : false;
        }
        return value;
    }

    /**
     * 添加客户端错误处理handler
     * */
    public static void addClientErrorHandler() {
        // Registers a new ErrorHandler instance with SecurityDelegate on each call. The handler
        // acts only on a ResourceException with status 409 whose extra error code is
        // "MAF/CLIENT_NOT_MATCH", and it returns 0 in every case.
        SecurityDelegate.getInstance().addErrorHandler(new ErrorHandler() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int handle(IRequestDelegate delegate, ResourceException resourceException) {
                if (null != resourceException) {
                    Status status = resourceException.getStatus();
                    if (null != status && 409 == status.getCode()) {
                        Logger.w(TAG, "发现不兼容的服务端接口, code = 409");
                        ExtraErrorInfo extraErrorInfo = resourceException.getExtraErrorInfo();
                        if (null != extraErrorInfo) {
                            String code = extraErrorInfo.getCode();
                            Log.i(TAG, "code = " + code);
                            if ("MAF/CLIENT_NOT_MATCH".equals(code)) {
                                final String message = extraErrorInfo.getMessage();
                                Log.i(TAG, "message = " + message);
                                String id = extraErrorInfo.getID();
                                Log.i(TAG, "request_id = " + id);
                                String host = extraErrorInfo.getHost();
                                Log.i(TAG, "host_id = " + host);
                                String serverTime = extraErrorInfo.getServerTime();
                                Log.i(TAG, "server_time = " + serverTime);
                                // force_update is read as an Integer. A missing value, or one of
                                // another type whose failed cast is caught, leaves it at 0, and
                                // only 1 makes the dialog exit the app.
                                int forceUpdate = 0;
                                Object object = extraErrorInfo.getExInfo("force_update");
                                if (null != object) {
                                    try {
                                        forceUpdate = (Integer) extraErrorInfo.getExInfo("force_update");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Log.i(TAG, "force_update = " + forceUpdate);

                                // get now activity
                                final Context context = AppFactory.instance().getCurrentActivityContext();
                                // The dialog needs an Activity context, so a null or non-Activity
                                // current context only logs a warning and no dialog is shown.
                                if (null != context && context instanceof Activity) {
                                    final boolean isForceUpdate = (forceUpdate == 1);
                                    // The dialog is built inside a Runnable posted to AppFactory's
                                    // UI handler, so it is created on that handler's thread rather
                                    // than on the thread running handle(). context, message and
                                    // isForceUpdate are final so that the inner classes can
                                    // capture them.
                                    AppFactory.instance().getUiHandler().post(new Runnable() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public void run() {
                                            new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                {
                                                    if (Boolean.FALSE) {
                                                        System.out.println(Hack.class);
                                                    }
                                                }

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The dialog is dismissed first. For a forced update
                                                    // doExitApplication then destroys the components and
                                                    // kills the process; otherwise the app simply
                                                    // continues.
                                                    dialog.dismiss();
                                                    if (isForceUpdate) {
                                                        Log.i(TAG, "强制升级，退出应用");
                                                        doExitApplication();
                                                    }
                                                }
                                            }).setMessage(message).create().show();
                                        }
                                    });
                                } else {
                                    Log.w(TAG, "cannot show dialog when client not match, current context may be null or not instance of Activity");
                                }
                            }
                        } else {
                            Log.w(TAG, "ExtraErrorInfo is null");
                        }
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Wraps the text in a PageUri and applies the same checks as the PageUri overload.
     */
    public static boolean needAuthCheck(String urlOrUri) {
        return needAuthCheck(new PageUri(urlOrUri));
    }

    /**
     * 检查指定页面是否需要检查登陆状态
     * 1. 已登录时不需要检查
     * 2. 只判断协议为cmp开头的url
     * 3. 指向登陆界面的url不需要再检查登陆状态
     * 4. 页面未配置属性时需要检查；配置了属性时，只有 _allow_guest 为true才不需要检查
     * @param pageUri pageUri
     * @return true-该url需要检查登陆状态
     */
    public static boolean needAuthCheck(PageUri pageUri) {
        // Defaults to false, so each early branch means no check: a signed-in user, a null page, a
        // non-cmp protocol, an empty address, the fixed main_component address or a missing
        // ConfigManager. True comes only from page attribute config: no bean at all, or a bean
        // whose "_allow_guest" is false or absent.
        boolean needCheck = false;
        if (UCManager.getInstance() != null && UCManager.getInstance().getCurrentUser() != null) {
            //已登录
            Logger.i(TAG, "needAuthCheck:user has login!");
        } else if (pageUri == null) {     //跳转url无效
            Logger.w(TAG, "needAuthCheck:pageUri is null!");
        } else if (!TextUtils.equals("cmp", pageUri.getProtocol())) {   //只处理协议为cmp的url
            Logger.w(TAG, "needAuthCheck:only support cmp!");
        } else {
            String url = pageUri.getPageUrl();
            if (TextUtils.isEmpty(url)) {
                Logger.w(TAG, "needAuthCheck:url is empty!");
            } else if (url.startsWith("cmp://com.nd.smartcan.appfactory.demo.main_component/main")) {
                // 指向登陆界面的url不需要再检查
            } else {
                // 是否允许游客登陆
                ConfigManager configManager = AppFactory.instance().getConfigManagerImp();
                if (configManager == null) {
                    Logger.w(TAG, "needAuthCheck:configManager is null!");
                } else {
                    // Attributes are looked up by the plugin id and page name taken from the
                    // PageUri, matching the component/page split of cmp addresses.
                    IConfigBean configBean = configManager.getPageAttributesBean(pageUri.getPlugin(), pageUri.getPageName());
                    if (configBean == null) { // 未特别配置，需要登陆
                        needCheck = true;
                    } else { // 特别配置了属性，属性bean存在，获取游客登陆的属性配置
                        needCheck = !configBean.getPropertyBool("_allow_guest", false);
                    }

                }
            }
        }
        return needCheck;
    }

    /**
     * 触发跳转登陆页面的事件
     * @param context       上下文
     * @param apfCommand    命令
     * @param isForceLogin  是否强制登陆
     */
    public static void goLogin(Context context, ApfCommand apfCommand, boolean isForceLogin) {
        // Sends "uc_start_page_login" through AppFactory with a MapScriptable holding the command,
        // type 1 and the force flag. A null context only logs, and nothing is sent.
        if (context == null) {
            Logger.w(TAG, "goLogin() param context is null");
        } else {
            MapScriptable scriptable = new MapScriptable();
            scriptable.put("key_command", apfCommand);
            scriptable.put("type", 1);
            scriptable.put("guest_login_force", isForceLogin);
            AppFactory.instance().triggerEvent(context, "uc_start_page_login", scriptable);
        }
    }

    /**
     * 判断当前协议，是否应该发送某个事件名称
    * @Title: isShouldEventSend
    * @param @param eventName
    * @param @return
    * @return boolean
     */
    public static boolean isShouldEventSend(String eventName, String protocol) {
        // Takes the protocol part of the event name with CommonUtils.getEventProtocol and lets
        // CommonUtils.isEventSend compare it with the given protocol.
        String eventProtocol = CommonUtils.getEventProtocol(eventName);
        return CommonUtils.isEventSend(eventProtocol, protocol);
    }

    /**
     * Delegates entirely to CommonUtils.getEventName.
     */
    public static String deleteEventNamePre(String eventName) {
        return CommonUtils.getEventName(eventName);
    }

    /**
     * 判断一个类中的某个public方法是否由该类自身声明(包括覆盖父类或实现接口的方法)
    * @param cls 要判断的类
    * @param methodName 方法名
    * @param parameterTypes 方法的参数类型数组,注意顺序
    * @return true 由该类声明, false 未声明或找不到方法
     */
    public static boolean isOverride(Class<?> cls, String methodName,
        Class<?>... parameterTypes) {
        // getMethod finds public methods, inherited ones included, so comparing the declaring
        // class with cls shows whether cls itself declares the method. A class that overrides
        // toString() gives true; one that does not resolves to Object and gives false. A
        // non-public or missing method throws NoSuchMethodException, which is logged and gives
        // false.
        boolean isOverride = false;
        if (cls != null && methodName != null && methodName.length() > 0) {
            try {
                Method method = cls.getMethod(methodName, parameterTypes);
                if (method != null) {
                    String methodClsName = method.getDeclaringClass().getName();
                    isOverride = cls.getName().equals(methodClsName);
                }
            } catch (NoSuchMethodException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
        return isOverride;
    }

    //-----------------------------------------------------------------------------
    //                          其他工具 end
    //-----------------------------------------------------------------------------
}
