/*
 * Static helpers for the user-center login component: they read login-page and component settings
 * from AppFactory configuration, raise login, logout and set-user events, and route the user to
 * the login screen or onward once login completes, besides small helpers for dimensions, network
 * state, email hosts and organization nodes. The usual path after a successful login is
 * afterLogin, which asks AppFactory to run its afterLogin step and then drains commands queued
 * earlier through addLoginSuccessCommand; the listener then calls skipLoginPage, which sends the
 * login event, may start organization polling, and calls goToNextPage. Three static fields are
 * shared by all callers: the guest-force flag read by skipLoginPage and startLoginPage, the
 * analytics flag set by useDataAnalytics and read by sentDataAnalyticsEvent, and the login-success
 * command queue.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.uc.R;
import com.nd.sdp.uc.UcComponent;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.extend.OrgSyncService;
import com.nd.smartcan.accountclient.extend.PollingUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.ThirdLoginManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UcComponentUtils {

    private static final String TAG = "UcComponentUtils";

    /**
     * Starts true, so analytics events are sent until useDataAnalytics reads the component
     * property and stores a different value.
     */
    private static boolean mIsUseDataAnalytics = true;		//是否集成数据分析

    private UcComponentUtils() {}

    /**
     * 从 ui.xml渲染配置中获取 登录页的配置信息
     *
     * @return 信息不存在是默认返回的是个空的 HashMap
     * @deprecated 结构化数据不用这个方式访问配置信息
     */
    @Deprecated
    public static Map<String, Object> getPropertiesFromLoginPage() {
        // Stays empty when the login page has no config bean, so callers then get their own
        // defaults from lookups such as MapHelper.
        Map<String, Object> result = new HashMap<>();
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(
                "cmp://com.nd.sdp.uc_component/login");
        if (null == configBean) {
            Logger.i(TAG, "AppFactory.instance().getConfigManager().getPageConfigBean(UcComponentConst.URI_LOGIN) = null");
        } else {
            // Each key is copied with an explicit default: empty string for text settings, false
            // for most switches, true only for auto_login.
            result.put("user_name", configBean.getProperty("user_name", ""));
            result.put("password", configBean.getProperty("password", ""));
            result.put("auto_login", configBean.getPropertyBool("auto_login", true));
            result.put("account_hint", configBean.getProperty("account_hint", ""));
            result.put("psw_hint", configBean.getProperty("psw_hint", ""));
            result.put("logo", configBean.getProperty("logo", ""));
            result.put("open_register_account", configBean.getPropertyBool("open_register_account", false));
            result.put("open_need_complete_userinfo", configBean.getPropertyBool("open_need_complete_userinfo", false));
            result.put("open_forget_password", configBean.getPropertyBool("open_forget_password", false));
            result.put("open_third_login", configBean.getPropertyBool("open_third_login", false));
            result.put("open_third_login_text", configBean.getPropertyBool("open_third_login_text", false));
            result.put("show_choose_org", configBean.getPropertyBool("show_choose_org", false));
            result.put("on_reset_password_button_click", configBean.getProperty("on_reset_password_button_click", ""));
            result.put("on_account_register_button_click", configBean.getProperty("on_account_register_button_click",
                    ""));
            result.put("show_password_switch", configBean.getPropertyBool("show_password_switch", false));
            result.put("show_user_agreement", configBean.getPropertyBool("show_user_agreement", false));
            result.put("user_agreement_url", configBean.getProperty("user_agreement_url", ""));
            result.put("customer_service_phone", configBean.getProperty("customer_service_phone", ""));
            result.put("login_success_page", configBean.getProperty("login_success_page", ""));
            result.put("uc_is_landscape", configBean.getPropertyBool("uc_is_landscape", false));
            result.put("take_over_login_url_android", configBean.getProperty("take_over_login_url_android", ""));
            result.put("take_over_app_key_android", configBean.getProperty("take_over_app_key_android", ""));
            result.put("take_over_app_secret_android", configBean.getProperty("take_over_app_secret_android", ""));
            result.put("login_uri", configBean.getProperty("login_uri", ""));
            result.put("email_suffix_list", configBean.getProperty("email_suffix_list", ""));
            result.put("email_host_list", configBean.getProperty("email_host_list", ""));
            result.put("open_register_account_by_email", configBean.getPropertyBool("open_register_account_by_email",
                    false));
        }
        return result;
    }

    /**
     * 使用新的方式获得登录页信息
     *
     * @return
     */
    public static IConfigBean getLoginPageConfig() {
        // May return null when the page has no config; startLoginPage calls getProperty on the
        // result directly, so it expects this page to be configured.
        return AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
    }

    public static String getErrorMessage(Context context, ResourceException resourceException) {
        // Maps the exception to a message resource, with the generic login-failure string as the
        // fallback.
        int stringResourceId = UcErrorCodeUtil.getMessageId(resourceException, R.string
                .uc_component_login_fail_chs);
        // A locked account overrides whatever mapping was found above, so that case always shows
        // the too-many-attempts message; a null extra-error info skips the check.
        if (resourceException.getExtraErrorInfo() != null && TextUtils.equals(resourceException.getExtraErrorInfo()
                .getCode(), "UC/ACCOUNT_LOCKED")) {
            stringResourceId = R.string.uc_component_login_failed_too_many_times;
        }
        String msg = context.getString(stringResourceId);
        return msg;
    }

    /**
     * 登陆成功后跳转到主页面, 要使用 afterLogin 需要有用户信息才可操作, 不可以简单跳页在上面
     *
     * @param context 当前页面的上下文对象
     */
    public static void skipLoginPage(Context context) {
        // A null context makes the whole method a no-op, including the login event.
        if (context != null) {
            sendLoginEvent(context);
            //若开启增量更新, 用户登录后开启OrgSyncService
            boolean isOpenIncrementUpdate = (AppFactory.instance().getComponent("com.nd.sdp.uc_component")
                    .getComponentConfigBean()).getPropertyBool("use_increment_organization", false);
            // Organization polling starts only when the component enables
            // use_increment_organization; the application context is used so the service is not
            // tied to the calling page.
            if (isOpenIncrementUpdate) {
                PollingUtils.startPollingService(context.getApplicationContext(), OrgSyncService.class);
            }

            boolean openGuestMode = (AppFactory.instance().getComponent("com.nd.sdp.uc_component")
                    .getComponentConfigBean()).getPropertyBool("open_guest_mode", false);
            // Outside guest mode the user always moves on; in guest mode the jump happens only
            // after setGuestLoginForce(true), otherwise the current page stays.
            if (!openGuestMode || mGuestLoginForce) {
                goToNextPage(context);
            }
        }
    }

    /**
     * 发送登录成功消息
     *
     * @param context
     */
    public static void sendLoginEvent(Context context) {
        // The payload carries the current user id and the guest-mode switch, so listeners can tell
        // a guest-mode login apart.
        MapScriptable loginInfo = new MapScriptable();
        loginInfo.put("uid", UCManager.getInstance().getCurrentUserId());
        loginInfo.put("open_guest_mode", (AppFactory.instance().getComponent("com.nd.sdp.uc_component")
                .getComponentConfigBean()).getPropertyBool("open_guest_mode", false));
        LogHandler.d(TAG,"uc登录成功事件消息开始-------------------------------------");
        Log.w("appPerformance", "  UcComponent  uc登录成功事件消息开始 ");
        // The event is raised through triggerEventSync first, and only afterwards is the same map
        // handed to the system event component.
        AppFactory.instance().triggerEventSync(context, "uc_on_login_success", loginInfo);
        Log.w("appPerformance", "  UcComponent  end uc登录成功事件消息同步 ");
        LogHandler.d(TAG,"uc登录成功事件消息同步-------------------------------------");
        // Expects the system event component to be registered under this id and to be a
        // SystemEventCom; the cast fails otherwise.
        ComponentBase systemEventComponent = AppFactory.instance().getComponent("KEY_APP_FACTORY_SystemEventCom_ID");
        ((SystemEventCom) systemEventComponent).sentLoginEvent(context, loginInfo);
        LogHandler.d(TAG,"uc登录成功事件消息（和基类方法loginInEvent均）结束-------------------------------------");
        Log.w("appPerformance", "  UcComponent  uc登录成功事件消息（和基类方法loginInEvent均）结束 ");
    }

    /**
     * 用户退出时, 发布用户退出事件消息
     *
     * @param context
     */
    public static void sendLogoutEvent(Context context) {
        // Delegates without the wait flag.
        sendLogoutEvent(context, false);
    }

    public static void sendLogoutEvent(Context context, boolean isWaitDone) {
        LogHandler.d(TAG, "send logout success event");
        MapScriptable loginInfo = new MapScriptable();
        loginInfo.put("success", "true");
        // The __wait_done key is added only when true, so a normal logout payload holds just
        // success.
        if (isWaitDone) {
            loginInfo.put("__wait_done", isWaitDone);
        }
        AppFactory.instance().triggerEventSync(context, "uc_on_logout", loginInfo);
        // As for login, the synchronous event goes out before the system event component is told.
        ComponentBase systemEventComponent = AppFactory.instance().getComponent("KEY_APP_FACTORY_SystemEventCom_ID");
        ((SystemEventCom) systemEventComponent).sentLogOutEvent(context, loginInfo);
    }

    /**
     * 登录成功后的调用方法
     *
     * @param context
     * @param afterLoginListener
     */
    public static void afterLogin(final Context context, final OnAfterLoginListener afterLoginListener) {
        // Start time for the elapsed-time log lines and the tracing value in both listener
        // callbacks.
        final long t = System.currentTimeMillis();
        Logger.i(TAG, "AppFactory.instance().afterLogin start");
        // Success and failure are handled the same way: both log the elapsed time, stop the
        // tracing, call skipLoginPage and then notify the optional listener, so navigation does
        // not depend on whether this step succeeded.
        AppFactory.instance().afterLogin(UCManager.getInstance().getCurrentUserId(), new ILoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                Logger.i(TAG, "AppFactory.instance().afterLogin success 处理时间:" + (System.currentTimeMillis() - t) + "ms");
                Log.i("testper", "动态换肤afterLogin----------------------" + (System.currentTimeMillis() - t));
                DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timeskin_loader", "" +
                        (System.currentTimeMillis() - t));
                skipLoginPage(context);
                if (afterLoginListener != null) {
                    afterLoginListener.onAfterLogin(context);
                }
            }

            @Override
            public void onFailed() {
                Logger.i(TAG, "AppFactory.instance().afterLogin failed 处理时间:" + (System.currentTimeMillis() - t) + "ms");
                Log.i("testper", "动态换肤afterLogin----------------------" + (System.currentTimeMillis() - t));
                DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timeskin_loader", "" +
                        (System.currentTimeMillis() - t));
                skipLoginPage(context);
                if (afterLoginListener != null) {
                    afterLoginListener.onAfterLogin(context);
                }
            }
        });

        //处理事件事件队列
        ApfCommand command = mLoginSuccessCommands.poll();
        while (null != command) {
            final long s = System.currentTimeMillis();
            // An exception from one command is only logged, so the remaining commands still run.
            try {
                command.execute();
            } catch (Exception e) {
                Logger.w(TAG, "LoginSuccessCommand.execute:" + e.getMessage());
            } finally {
                Logger.i(TAG, "命令" + command.getClass().getName() + "处理时间:" + (System.currentTimeMillis() - s)
                        + "ms");
            }
            command = mLoginSuccessCommands.poll();
        }
    }

    /**
     * Holds commands to run on the next afterLogin; capacity is 1000, and ArrayBlockingQueue.add
     * throws IllegalStateException when full.
     */
    private static Queue<ApfCommand> mLoginSuccessCommands = new ArrayBlockingQueue<>(1000);

    /**
     * 设置用户信息结果通知
     *
     * @param context
     * @param result
     */
    public static void sendSetCurrentUserResultEvent(Context context, boolean result) {
        LogHandler.d(TAG, "sendSetCurrentUserResultEvent");
        // Always marks the event with __wait_done, unlike the logout event where it is optional.
        MapScriptable params = new MapScriptable();
        params.put("result", result);
        params.put("__wait_done", true);
        AppFactory.instance().triggerEventSync(context, "uc_set_current_user_result", params);
    }

    // 跳转的函数抽出来，便于扩展
    public static void goToNextPage(Context context) {
        // Stays empty when the page config is missing or has no login_success_page, which selects
        // the default main page below.
        String nextJumpURI = "";
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(
                "cmp://com.nd.sdp.uc_component/login");
        if (null != configBean) {
            nextJumpURI = configBean.getProperty("login_success_page", "");
        }
        DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timegopage_uc_end", "" + System
                .currentTimeMillis());
        // Empty target: opens the main component's tab page; otherwise the configured URI is
        // opened unchanged.
        if (TextUtils.isEmpty(nextJumpURI)) {
            AppFactory.instance().goPage(context, "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid" +
                    "=tab");
            LogHandler.d(TAG, "登录成功, goPage 至默认 maincomponent 主页面");
        } else {
            AppFactory
                    .instance().goPage(context, nextJumpURI);
            LogHandler.d(TAG, "登录成功, goPage 至配置的页面 是跳转到main 增加是否游客模式, login_success_page = " + nextJumpURI);
        }
    }

    @Deprecated
    public static byte[] getBytes(File file) {
        // Returns null if the file cannot be opened or read, since the failure is only logged.
        byte[] buffer = null;
        InputStream stream = null;
        try {
            stream = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            // Reads in 1000-byte chunks and writes only the n bytes each read returned, so the
            // last partial chunk adds no padding.
            byte[] b = new byte[1000];
            int n;
            while ((n = stream.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            buffer = bos.toByteArray();
            bos.close();
        } catch (IOException e) {
            Logger.w(TAG, "getBytes:" + e.getMessage());
        } finally {
            // The input stream is closed in finally so it is released on read failure too.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.w(TAG, "getBytes:" + e.getMessage());
                }
            }
        }
        return buffer;
    }

    public static boolean isGuestLoginForce() {
        return mGuestLoginForce;
    }

    public static void setGuestLoginForce(boolean guestLoginForce) {
        UcComponentUtils.mGuestLoginForce = guestLoginForce;
    }

    /**
     * Set by setGuestLoginForce; in guest mode it decides whether skipLoginPage moves on, and
     * startLoginPage passes it as guest_login_force.
     */
    private static boolean mGuestLoginForce;

    public static String getImageFileName() {
        // Builds a name of IMG_ followed by date and time as yyyyMMdd_HHmmss and a .jpg suffix,
        // using the default locale and time zone; the quoted IMG is literal text in the pattern.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 根据手机的分辨率  dp  转成为  px
     * @param context
     * @return
     */
    public static int dipToPx(final Context context, final int dipValue) {
        // The float result is truncated toward zero by the cast, e.g. 10 dp at density 2.75 gives
        // 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources()
                .getDisplayMetrics());
    }

    /**
     * @param context
     * @param id
     *            对应的ID, 比如R.dimen.abc_action_bar_default_height_material
     * @return 返回sp也为单位的值
     */
    public static float getDiminesSpValue(Context context, int id) {
        // getDimension already returns pixels, so this converts pixels back to sp, e.g. 42 px at
        // scaledDensity 3 gives 14.
        float initValue = context.getResources().getDimension(id);
        return getDiminesOriginalValue(context, TypedValue.COMPLEX_UNIT_SP, initValue);
    }

    /**
     * 获取指定单位的尺寸
     *
     * @see TypedValue#applyDimension(int, float, android.util.DisplayMetrics)
     * @see android.util.TypedValue#TYPE_DIMENSION
     * @see android.util.TypedValue#COMPLEX_UNIT_DIP
     * @see android.util.TypedValue#COMPLEX_UNIT_FRACTION
     * @see android.util.TypedValue#COMPLEX_UNIT_IN
     * @see android.util.TypedValue#COMPLEX_UNIT_MM
     * @see android.util.TypedValue#COMPLEX_UNIT_PT
     * @see android.util.TypedValue#COMPLEX_UNIT_PX
     * @see android.util.TypedValue#COMPLEX_UNIT_SP
     */
    public static float getDiminesOriginalValue(Context context, int unit, float value) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = context.getResources().getDisplayMetrics();

        // Inverse of applyDimension: pixels are divided by the unit's scale factor; any unit not
        // listed, such as fractions, falls through and returns 0.
        float result = 0;
        switch (unit) {
        case TypedValue.COMPLEX_UNIT_PX:
            result = value;
            break;
        case TypedValue.COMPLEX_UNIT_DIP:
            // Example: 30 px at density 3 gives 10 dp.
            result = value / metrics.density;
            break;
        case TypedValue.COMPLEX_UNIT_SP:
            result = value / metrics.scaledDensity;
            break;
        case TypedValue.COMPLEX_UNIT_PT:
            // One point is xdpi/72 pixels, so 72 points make an inch along the x axis.
            result = value / (metrics.xdpi * (1.0f / 72));
            break;
        case TypedValue.COMPLEX_UNIT_IN:
            result = value / metrics.xdpi;
            break;
        case TypedValue.COMPLEX_UNIT_MM:
            // One millimetre is xdpi/25.4 pixels, since an inch is 25.4 mm.
            result = value / (metrics.xdpi * (1.0f / 25.4f));
            break;
        }
        return result;
    }

    /**
     *  判断网络是否可用
     * @param context
     */
    public static boolean JudgeNetWorkStatus(Context context) {
        boolean bisConnFlag = false;
        // A null context counts as no network rather than throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network yields null, which leaves the flag false.
        NetworkInfo network = conManager.getActiveNetworkInfo();
        if (network != null) {
            bisConnFlag = network.isAvailable();
        }
        return bisConnFlag;
    }

    /**
     * 将最后指定长度的字符设置成 橙色
     * @param context
     * @param tip
     * @param colorLength
     * @return
     */
    public static SpannableStringBuilder processTip(Context context, final String tip, final int colorLength) {
        // Colours the last colorLength characters; colorLength must be between 0 and tip.length(),
        // or setSpan throws for the out-of-range start.
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);

        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color
                .skin_uc_component_orange));
        builder.setSpan(redSpan, tip.length() - colorLength, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder processTip(Context context, final String tip) {
        // Uses a fixed default length of 11, so the tip must be at least 11 characters long.
        return processTip(context, tip, 11);
    }

    /**
     * 始终返回 false
     */
    public static boolean isChinese(String language) {
        // The argument is ignored.
        return false;
    }

    /**
     * 发送数据分析相关的事件
     */
    public static void sentDataAnalyticsEvent(Context ctx, String operateName, Object operateParam) {
        // Nothing is sent when useDataAnalytics has stored false; any failure while raising the
        // event is logged and swallowed.
        if (UcComponentUtils.mIsUseDataAnalytics) {
            try {
                MapScriptable params = new MapScriptable();
                params.put("operate_name", operateName);
                params.put("operate_param", operateParam);
                // Uses triggerEvent, not the synchronous variant used for the login and logout
                // events.
                AppFactory.instance().triggerEvent(ctx, "appfactory_data_analytics_event", params);
                Logger.i(TAG, "event:appfactory_data_analytics_event, operateName:" +
                        operateName);
            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
            }
        }
    }

    /**
     *是否集成数据分析
     */
    public static void useDataAnalytics(Context ctx) {
        // A null context is only logged; execution continues and the property is still read.
        if (null == ctx) {
            Logger.w(TAG, "参数为空");
        }

        try {
            // Caches the component's is_use_data_analytics setting, default true, into the shared
            // flag that gates every later analytics event.
            UcComponentUtils.mIsUseDataAnalytics = ((UcComponent) AppFactory.instance().getComponent(
                    "com.nd.sdp.uc_component")).getPropertyBool("is_use_data_analytics",
                    true);
            if (UcComponentUtils.mIsUseDataAnalytics) {
                // When enabled, sends openActivityDurationTrack with false through the now-enabled
                // path.
                sentDataAnalyticsEvent(ctx, "openActivityDurationTrack", false); //发送事件给数分初始化
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }

    public static List<OrgNode> getNodeItems() {
        // The method returns null, not an empty list, when there is no current user, no user info,
        // no node_items entry, or an empty list.
        ArrayList<LinkedHashMap> nodes = null;
        List<OrgNode> orgNodes = null;
        try {
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (null == currentUser) {
                return orgNodes;
            }
            // An AccountException here is printed and the method then returns null, because nodes
            // stays null.
            User user = currentUser.getUserInfo(true);
            if (null == user) {
                return orgNodes;
            }
            Map<String, Object> extInfo = user.getOrgExInfo();
            if (null != extInfo && extInfo.size() > 0 && extInfo.containsKey("node_items")) {
                Object nodesObj = extInfo.get("node_items");
                // Only an ArrayList value is used; any other type under node_items is treated as
                // absent.
                if (null != nodesObj && nodesObj instanceof ArrayList) {
                    nodes = (ArrayList<LinkedHashMap>) nodesObj;
                }
            }
        } catch (AccountException e) {
            e.printStackTrace();
        }
        if (nodes == null || nodes.isEmpty()) return orgNodes;
        orgNodes = new ArrayList<>();
        // Null entries are skipped, and an entry whose node_id is not a numeric string (a
        // ClassCastException or NumberFormatException) is logged and skipped, so the result can be
        // empty even when the source list is not.
        for (LinkedHashMap map : nodes) {
            if (null == map) {
                continue;
            }
            try {
                String node_id = (String) map.get("node_id");
                String node_name = (String) map.get("node_name");
                String node_full_name = (String) map.get("node_full_name");
                OrgNode node = new OrgNode();
                // node_id arrives as a string and is parsed to a long here.
                node.setNodeId(Long.valueOf(node_id));
                node.setNodeName(node_name);
                node.setNodeFullName(node_full_name);
                orgNodes.add(node);
            } catch (Exception e) {
                e.printStackTrace();
                LogHandler.e(TAG, "从用户信息获取nodeitems发生异常，请确认服务端数据是否有误");
                continue;
            }
        }
        return orgNodes;
    }

    public static long getNodeId() {
        // Returns 0 when there is no current user, no user info, no node_id entry, or an
        // AccountException.
        long nodeId = 0;
        if (null != UCManager.getInstance().getCurrentUser()) {
            try {
                User user = UCManager.getInstance().getCurrentUser().getUserInfo(true);
                if (null == user) {
                    return nodeId;
                }
                Map<String, Object> orgExInfo = user.getOrgExInfo();
                nodeId = MapHelper.getLongValueByKey(orgExInfo, "node_id", nodeId);
            } catch (AccountException e) {
                Logger.w(TAG, "getNodeId:" + e.getMessage());
            }
        }
        return nodeId;
    }

    public static void addLoginSuccessCommand(ApfCommand loginSuccessCommand) {
        // Null commands are ignored so the drain loop never gets a null before the queue is empty.
        if (loginSuccessCommand != null) {
            mLoginSuccessCommands.add(loginSuccessCommand);
        }
    }

    public static void clearLoginSuccessCommand() {
        // Drops any commands still queued, so they will not run on the next afterLogin.
        mLoginSuccessCommands.clear();
    }

    /**
     * Requires a non-empty local part, an @, and a domain ending in a dot plus 2 to 4 letters, so
     * a five-letter final label is rejected.
     */
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$");//解析邮箱的正则表达式

    /**
     * 判断邮箱的合理性
     * @param emali 待判断的邮箱
     * @return true 表示合理 false 表示不合理
     */
    public static boolean isValidEmail(String emali) {
        boolean isValid = false;
        // A null argument throws from matcher, so callers must pass a non-null string.
        Matcher matcher = EMAIL_PATTERN.matcher(emali);
        isValid = matcher.matches();
        return isValid;
    }

    /**
     * 根据邮箱,返回邮箱的主页(要求邮箱存在)
     *
     * @param email
     * @return
     */
    public static String getEmailHost(String email) {
        String emailHost = "";
        // Takes everything after the first @; without an @ the whole string is used as the suffix.
        String emailSuffix = getSuffixFormEmail(email);
        if (!TextUtils.isEmpty(emailSuffix)) {
            // Both lists come from the login page's comma-separated settings and are matched by
            // position: suffix i maps to host i.
            String pEmailSuffixList = MapHelper.getStringValueByKey(getPropertiesFromLoginPage(), "email_suffix_list", "");
            String pEmailHostList = MapHelper.getStringValueByKey(getPropertiesFromLoginPage(), "email_host_list", "");
            if (!TextUtils.isEmpty(pEmailSuffixList) && !TextUtils.isEmpty(pEmailHostList)) {
                List<String> emailSuffixList = Arrays.asList(pEmailSuffixList.split(","));
                List<String> emailHostList = Arrays.asList(pEmailHostList.split(","));
                // Lists of different lengths are ignored completely, with a warning; a match on a
                // later index overwrites an earlier one, so the last matching suffix wins,
                // compared without case.
                if (emailSuffixList.size() == emailHostList.size()) {
                    for (int i = 0; i < emailSuffixList.size(); ++i) {
                        if (emailSuffix.equalsIgnoreCase(emailSuffixList.get(i))) {
                            emailHost = emailHostList.get(i);
                        }
                    }
                } else {
                    Logger.w(TAG, "邮件后缀列表和邮件主页列表数量不一致，请检查配置");
                }
            }
            if (TextUtils.isEmpty(emailHost)) {
                emailHost = "http://mail." + emailSuffix;
            }
        }

        return emailHost;
    }

    private static String getSuffixFormEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            int index = email.indexOf("@");
            if (index >= 0) {
                // Takes the text after the first @; for an address with two @ signs the result
                // still contains the second one.
                email = email.substring(index + 1, email.length());
            }
        }
        return email;
    }

    public static List<IThirdPlatformAuthFactory> getThirdPlatformAuthFactorys() {
        // Sorts the list returned by the manager in place, so callers of getFactorys see the same
        // order afterwards.
        List<IThirdPlatformAuthFactory> result = ThirdLoginManager.getInstance().getFactorys();
        Collections.sort(result, new Comparator<IThirdPlatformAuthFactory>() {

            @Override
            public int compare(IThirdPlatformAuthFactory o1, IThirdPlatformAuthFactory o2) {
                List<String> sortList = Arrays.asList("qq", "weixin", "sinawb", "facebook", "twitter", "nd99",
                        "google");
                // Orders by position in the fixed list, e.g. qq (0) versus google (6) gives -6 so
                // qq comes first; a platform not in the list gets -1 and sorts before qq.
                return sortList.indexOf(o1.getPlatform()) - sortList.indexOf(o2.getPlatform());
            }
        });
        return result;
    }

    /**
     * 获取验证码的appId，优先使用环境配置中的 appid，其次再使用组件属性中的值
     *
     * @return app id对应的字符串
     */
    public static String getCaptchaAppId() {
        // Falls back in order: environment appid, then component org, then v_org; the result is
        // empty if all three are empty.
        String appId = getAppId();
        if (TextUtils.isEmpty(appId)) {
            appId = getPropertyOrgName();
        }
        if (TextUtils.isEmpty(appId)) {
            appId = getPropertyVOrgName();
        }
        return appId;
    }

    public static String getAppId() {
        return AppFactory.instance().getEnvironment("appid", "");
    }

    public static String getPropertyOrgName() {
        return getProperty("org", "");
    }

    public static String getPropertyVOrgName() {
        return getProperty("v_org", "");
    }

    public static String getProperty(String key, String defaultValue) {
        ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
        // Expects the component to be registered; the default is returned only when the key is
        // absent from its config.
        return component.getComponentConfigBean().getProperty(key, defaultValue);
    }

    public static boolean isGuestMode() {
        // Read fresh on each call from the component config, not cached.
        return AppFactory.instance().getComponent("com.nd.sdp.uc_component").getComponentConfigBean()
                .getPropertyBool("open_guest_mode", false);
    }

    public static void startLoginPage(@NonNull final Context context, final boolean isNewStack) {
        // A non-empty login_uri sends the user to that page instead of the built-in login
        // activity.
        String thirdLoginPage = getLoginPageConfig().getProperty("login_uri", "");
        // The task is cleared only outside guest mode and only when a new stack is requested; in
        // guest mode the existing pages are kept.
        boolean isClearTask = !isGuestMode() && isNewStack;
        // Outside guest mode this is always true; in guest mode it follows the flag set by
        // setGuestLoginForce.
        boolean isGuestLoginForce = (!isGuestMode() || isGuestLoginForce());
        if (!TextUtils.isEmpty(thirdLoginPage)) {
            LogHandler.i(TAG, "跳转至业务方第三方登录页面, context = " + context + ", url = " + thirdLoginPage);
            Uri.Builder builder = Uri.parse(thirdLoginPage).buildUpon();
            // Both decisions travel as query parameters true or false, so the external login page
            // can apply them itself.
            builder.appendQueryParameter("clear_task", String.valueOf(isClearTask));
            builder.appendQueryParameter("guest_login_force", String.valueOf(isGuestLoginForce));
            AppFactory.instance().goPage(context, builder.build().toString());
        } else {
            Intent intent = new Intent(context, UcLoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as the application start the
            // login screen; CLEAR_TASK is added only together with it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isClearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            intent.putExtra("guest_login_force", isGuestLoginForce);
            context.startActivity(intent);
        }
    }
}
