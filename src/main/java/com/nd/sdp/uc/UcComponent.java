/*
 * Sets up the user-center component and answers its page URIs and events. At init it picks one of
 * two account SDKs, points the content and account services at configured base URLs, registers JS
 * bridges and a set of framework events, and sets up the optional virtual-organization and OX
 * managers. goPage asks getPage for an activity to start. Login, logout and third_login_success
 * URIs are handled inside getPage, which returns no activity for them. Shared state is held
 * outside this class: the SDK choice in UCManagerFactory, login flags and org names in
 * PreferencesConfig, and queued post-login commands in UcComponentUtils.
 */
package com.nd.sdp.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.android.smartcan.ox.OXUCManager;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.uc.sdk.LoginCallback;
import com.nd.sdp.uc.sdk.UCManagerFactory;
import com.nd.sdp.uc.ui.activity.AvatarHandlerActivity;
import com.nd.sdp.uc.ui.activity.UcChooseIdentityActivity;
import com.nd.sdp.uc.ui.activity.UcCompleteInfoActivity;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.sdp.uc.ui.activity.UcModifyPasswordActivity;
import com.nd.sdp.uc.ui.activity.UcRegisterActivity;
import com.nd.sdp.uc.ui.activity.UcSettingAccountSecurityActivity;
import com.nd.sdp.uc.ui.activity.UcSettingActivity;
import com.nd.sdp.uc.ui.activity.UcThirdUsersActivity;
import com.nd.sdp.uc.ui.activity.UcUpdateMobileActivity;
import com.nd.sdp.uc.utils.EventAnalyzeUtil;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcJsInterface;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.extend.OrgSyncService;
import com.nd.smartcan.accountclient.extend.PollingUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.js.NetworkJsInterface;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.selfimageloader.CsSelfImageLoader;
import com.nd.uc.auth2.Auth2Manager;
import com.nd.uc.thirdLogin.ThirdLoginManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UcComponent extends ComponentBase {
    private static final String TAG = "UcComponent";
    //事件：微信登录
    final String EVENT_ON_WECHAT_LOGIN = "on_wechat_login";
    //事件：第三方登录设置登陆页
    final String EVENT_SET_LOGIN_PAGE = "set_login_page";
    //事件：微信第三方登陆完成通知
    final String EVENT_THIRDPARTY_LOGIN_FINISH = "thirdparty_login_finish";
    //事件：微信第三方登陆完成通知-回调
    final String EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE = "exchange_thirdparty_token_done";
    //事件：uc第三方用户信息查询
    final String EVENT_THIRD_LOGIN_INFO = "third_login_info";
    //事件：显示微信登陆弹出框
    final String EVENT_SHOW_WECHAT_LOGIN_DIALOG = "show_wechat_login_dialog";
    //事件：UC启动页登录
    final String EVENT_UC_START_PAGE_LOGIN = "uc_start_page_login";
    //事件：UC设置当前用户
    final String EVENT_UC_SET_CURRENT_USER = "uc_set_current_user";
    //事件：UC取消登录
    final String EVENT_UC_CANCEL_LOGIN = "uc_cancel_login";
    //事件：UC注册页关闭
    final String EVENT_UC_REGISTER_SUCCESS_PAGE_CLOSE = "uc_register_success_page_close";

    //第三方登录的跳转页
    private String mThirdLoginPage;

    /**
     * 异步加载，执行一些耗时操作
     */
    @Override
    public void afterInitByAsyn() {
        // Runs the base class's asynchronous setup before the image loader, JS bridges and captcha
        // id below.
        super.afterInitByAsyn();
        //selfimageloader初始化
        Logger.d(TAG, "CsSelfImageLoader start");
        // The image loader is initialized with the component's context on this asynchronous path
        // instead of in afterInit.
        CsSelfImageLoader.getInstance().init(this.getContext());
        Logger.d(TAG, "CsSelfImageLoader end");

        //注册AF的JS方法
        MapScriptable param = new MapScriptable();
        // Bridges are registered by raising a framework event, not by a direct call. The payload
        // pairs the object under "key_js_object" with the name pages use under "key_js_name", here
        // "sdp.uc".
        param.put("key_js_object", new UcJsInterface());
        param.put("key_js_name", "sdp.uc");
        AppFactory.instance().triggerEvent(
                AppFactory.instance().getApplicationContext(),
                "event_register_appfactory_jsbridge", param);
        // A separate payload is built for the second bridge, so the two registrations don't share
        // one map. This one exposes NetworkJsInterface as "sdp.network".
        MapScriptable param1 = new MapScriptable();
        param1.put("key_js_object", new NetworkJsInterface());
        param1.put("key_js_name", "sdp.network");
        AppFactory.instance().triggerEvent(
                AppFactory.instance().getApplicationContext(),
                "event_register_appfactory_jsbridge", param1);

        //云验证码验证配置
        Auth2Manager.getInstance().setAppId(UcComponentUtils.getCaptchaAppId());
    }

    @Override
    public void afterInit() {
        Logger.d(TAG, "afterInit begin");
        // The SDK switch is applied before setEnv and before every isAuthSdk() check below, since
        // getUCManager() and those branches read it. When the property is absent or false,
        // useAuthSdk() is not called.
        boolean openNewSdk = getComponentConfigBean().getPropertyBool("open_new_version_sdk", false);
        if (openNewSdk) {
            UCManagerFactory.useAuthSdk();
        }
        // setEnv initializes the content service and applies base URLs from this component's
        // service config; onDestroy releases the CsManager part.
        setEnv();
        Logger.d(TAG, "setEnv end");
        // The org name and guest-mode flag are pushed into UCManager only for the non-auth SDK;
        // with the auth SDK, these two calls are skipped.
        if (!UCManagerFactory.isAuthSdk()) {
            setOrgName();
            Logger.d(TAG, "set org name");
            setGuestMode();
            Logger.d(TAG, "set guest mode");
        }

        //获取跳转页
        mThirdLoginPage = UcComponentUtils.getLoginPageConfig().getProperty("login_uri", "");

        // These first four registrations use method names equal to the event names, which
        // receiveEvent compares against. Each passes this component's id so the event is routed
        // back here.
        AppFactory.instance().registerEvent(getContext(), EVENT_ON_WECHAT_LOGIN, getId(), "on_wechat_login", true);
        Logger.d(TAG, "registerEvent EVENT_ON_WECHAT_LOGIN");
        AppFactory.instance().registerEvent(getContext(), EVENT_SET_LOGIN_PAGE, getId(), "set_login_page", true);
        Logger.d(TAG, "registerEvent EVENT_SET_LOGIN_PAGE");
        AppFactory.instance().registerEvent(getContext(), EVENT_THIRDPARTY_LOGIN_FINISH, getId(), "thirdparty_login_finish", true);
        Logger.d(TAG, "registerEvent EVENT_THIRDPARTY_LOGIN_FINISH");
        AppFactory.instance().registerEvent(getContext(), EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE, getId(), "exchange_thirdparty_token_done", true);
        Logger.d(TAG, "registerEvent EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE");
        // The virtual-organization and "is_india" setups below run only for the non-auth SDK.
        if (!UCManagerFactory.isAuthSdk()) {
            // With "v_org" empty, no virtual-organization manager is set up and the
            // im_return_select_org listener is not registered here.
            String vOrg = getProperty("v_org", "");
            if (!TextUtils.isEmpty(vOrg)) {
                // The manager is initialized before its base URL is overridden. The override comes
                // from "UCVORGBaseUrl" in the service config and is skipped when that value is
                // empty or the bean is missing.
                VORGManager.getInstance().initVORGManager(vOrg);
                IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean(getId());
                if (configBean != null) {
                    String vorgUcBaseUrl = configBean.getProperty("UCVORGBaseUrl", "");
                    Logger.d(TAG, "vorgUcBaseUrl=" + vorgUcBaseUrl);
                    if (!TextUtils.isEmpty(vorgUcBaseUrl)) {
                        VORGManager.getInstance().setBaseUrl(vorgUcBaseUrl);
                    }
                }
                // Login is flagged to go through the virtual organization only when "v_org" is
                // set.
                VORGManager.getInstance().setLoginOnVORG(true);
                // 注册监听IM选择虚拟组织事件
                AppFactory.instance().registerEvent(getContext(), "im_return_select_org", getId(), "doImReturnSelectOrg", true);
            }
            Logger.d(TAG, "init vorgsdk");

            // Follows the same pattern as the virtual-org setup: init first, then an optional
            // "OXUCBaseUrl" override from the service config, skipped when empty.
            boolean isIndia = getPropertyBool("is_india", false);
            if (isIndia) {
                OXUCManager.getInstance().init();
                IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean(getId());
                if (configBean != null) {
                    String oxUcBaseUrl = configBean.getProperty("OXUCBaseUrl", "");
                    Logger.d(TAG, "oxUcBaseUrl=" + oxUcBaseUrl);
                    if (!TextUtils.isEmpty(oxUcBaseUrl)) {
                        OXUCManager.getInstance().setBaseUrl(oxUcBaseUrl);
                    }
                }
            }
            Logger.d(TAG, "init OXSDK");
        }

        // These two registrations sit outside the SDK branch, so they are made for both SDKs.
        AppFactory.instance().registerEvent(getContext(), EVENT_THIRD_LOGIN_INFO, getId(), "third_login_info", true);
        Logger.d(TAG, "registerEvent EVENT_THIRD_LOGIN_INFO");
        AppFactory.instance().registerEvent(getContext(), EVENT_SHOW_WECHAT_LOGIN_DIALOG, getId(), "show_wechat_login_dialog", true);
        Logger.d(TAG, "registerEvent EVENT_SHOW_WECHAT_LOGIN_DIALOG");

        // The method-name strings here match the public doEvent... methods below, so a renamed
        // method needs its string changed too.
        AppFactory.instance().registerEvent(getContext(), EVENT_UC_START_PAGE_LOGIN, getId(), "doEventUcStartPageLogin", true);
        Logger.d(TAG, "registerEvent EVENT_UC_START_PAGE_LOGIN");
        AppFactory.instance().registerEvent(getContext(), EVENT_UC_SET_CURRENT_USER, getId(), "doEventUcSetCurrentUser", true);
        Logger.d(TAG, "registerEvent EVENT_UC_SET_CURRENT_USER");
        AppFactory.instance().registerEvent(getContext(), EVENT_UC_CANCEL_LOGIN, getId(), "doEventUcCancelLogin", true);
        Logger.d(TAG, "registerEvent EVENT_UC_CANCEL_LOGIN");
        AppFactory.instance().registerEvent(getContext(), EVENT_UC_REGISTER_SUCCESS_PAGE_CLOSE, getId(), "doEventUcRegisterSuccessPageClose", true);
        Logger.d(TAG, "registerEvent EVENT_UC_REGISTER_SUCCESS_PAGE_CLOSE");


        Logger.d(TAG, "afterInit end");
    }

    @Override
    public void onInit() {

    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // Releases the content service that setEnv initialized.
        LogHandler.i(TAG, "----------------- onDestroy -----------------");
        CsManager.onDestroy();
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // An avatar change needs an Activity context; the result is computed once and logged along
        // with the parameter state.
        boolean isContextActivity = (context != null && context instanceof Activity);
        boolean isParamNull = param == null;
        LogHandler.i(TAG, "UC 组件 receiveEvent, methodName=" + methodName +
                " isContextActivity== " + isContextActivity + " isParamNull " + isParamNull);
        if ("changeAvatar".equals(methodName)) {//界面跳转
            // With a non-Activity context or a null param, no activity is started and the call
            // still ends in the base class.
            boolean isHandled = isContextActivity && !isParamNull;
            if (isHandled) {
                // A missing key is read as empty, so the id fallback applies when uid is missing
                // or empty.
                String uid = param.get("uid") == null ? "" : param.get("uid") + "";
                // Concatenation turns any non-string value into text; for example, a Long 1001
                // becomes "1001".
                String id = param.get("id") == null ? "" : param.get("id") + "";
                String wantUid = uid;
                if (TextUtils.isEmpty(wantUid)) {
                    LogHandler.i(TAG, "receiveEvent, the uid is =" + uid);
                    wantUid = id;
                }
                LogHandler.i(TAG, "receiveEvent, the wantUid is =" + wantUid);
                // When both uid and id are empty, no activity is launched.
                if (!TextUtils.isEmpty(wantUid)) {
                    Intent intent = new Intent();
                    intent.setClassName(context, AvatarHandlerActivity.class.getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // wantUid is put in the extra, whether it came from uid or from id.
                    intent.putExtra("uid", wantUid);
                    context.startActivity(intent);
                }
            }
        } else if (EVENT_SET_LOGIN_PAGE.equalsIgnoreCase(methodName)) {
            // A missing, empty or non-string "page" leaves the current page unchanged, whether it
            // came from "login_uri" in afterInit or from an earlier event.
            if (param != null) {
                Object page = param.get("page");
                LogHandler.i(TAG, "page = " + page);
                if (page instanceof String && !TextUtils.isEmpty(page.toString())) {
                    mThirdLoginPage = page.toString();
                } else {
                    LogHandler.e(TAG, "参数类型异常或内容为空，无法获取业务方第三方登录跳转页面信息");
                }
            } else {
                LogHandler.e(TAG, EVENT_SET_LOGIN_PAGE + " param is null!!!");
            }
        } else if (EVENT_THIRDPARTY_LOGIN_FINISH.equalsIgnoreCase(methodName)) {
            if (param != null) {
                Object openId = param.get("open_id");
                final Object appId = param.get("app_id");
                final Object sourcePlat = param.get("source_plat");
                final Object thirdAccessToken = param.get("third_access_token");
                // All four values must be non-empty Strings. A single wrong type, such as an
                // Integer app_id, logs an error and no login is attempted.
                if (openId instanceof String && !TextUtils.isEmpty(openId.toString()) &&
                        appId instanceof String && !TextUtils.isEmpty(appId.toString()) &&
                        sourcePlat instanceof String && !TextUtils.isEmpty(sourcePlat.toString()) &&
                        thirdAccessToken instanceof String && !TextUtils.isEmpty(thirdAccessToken.toString())) {
                    // The org name and node id come from this component's configuration, not from
                    // the event.
                    final String orgName = getProperty("org", "");
                    // A missing or unparsable "org_node_id" takes the -1 fallback passed here,
                    // which getExtraInfo leaves out.
                    final long nodeId = StringUtils.parseStringToLong(getComponentConfigBean().getProperty("org_node_id", ""), -1);
                    // The context is copied to a final local so the anonymous callback can use it.
                    final Context ctx = context;
                    // Every outcome raises EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE with a "result"
                    // flag. Because this component registered for that event in afterInit, the
                    // event comes back into the branch below.
                    UCManagerFactory.getUCManager().loginThirdPlatform((String) openId, (String) appId, (String) sourcePlat, (String) thirdAccessToken, getExtraInfo(orgName, nodeId), new LoginCallback() {
                        @Override
                        public void onSuccess() {
                            LogHandler.i(TAG, "third login success");
                            // On success, the configured org name and the auto-login flag are
                            // saved to preferences; getPage reads the flag on later login-page
                            // requests.
                            PreferencesConfig.getInstance(getContext()).setOrgName(orgName);
                            PreferencesConfig.getInstance(getContext()).setAutoLogin(true);
                            MapScriptable table = new MapScriptable();
                            table.put("result", true);
                            // The "goPage" target is a URI that getPage handles by running
                            // afterLogin itself.
                            table.put("goPage","cmp://com.nd.sdp.uc_component/third_login_success");
                            AppFactory.instance().triggerEvent(ctx, EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE, table);
                            EventAnalyzeUtil.sendLoginEvent(ctx, sourcePlat.toString());
                        }

                        @Override
                        public void onCanceled() {
                            LogHandler.i(TAG, "third login canceled");
                            MapScriptable table = new MapScriptable();
                            table.put("result", false);
                            table.put("exception", "canceled");
                            AppFactory.instance().triggerEvent(ctx, EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE, table);
                        }

                        @Override
                        public void onFailed(ResourceException e) {
                            // Both cancel and failure report result false; the "exception" text
                            // tells them apart, and only failures carry the extra error info.
                            LogHandler.i(TAG, "third login failed");
                            MapScriptable table = new MapScriptable();
                            table.put("result", false);
                            table.put("exception", "ResourceException : " + e.getExtraErrorInfo());
                            AppFactory.instance().triggerEvent(ctx, EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE, table);
                        }
                    });
                } else {
                    LogHandler.e(TAG, "参数类型异常或内容为空，无法获取业务方第三方登录信息");
                }
            } else {
                LogHandler.e(TAG, EVENT_THIRDPARTY_LOGIN_FINISH + " param is null!!!");
            }
        } else if(EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE.equalsIgnoreCase(methodName)){
            //自动跳转业务方登录页后，登录成功跳转业务页
            IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
            // Acts only when the login page config has a non-empty "take_over_login_url_android"
            // and param is present; otherwise this branch does nothing.
            if (configBean != null) {
                String takeOverLoginUrl = configBean.getProperty("take_over_login_url_android", "");
                if (!TextUtils.isEmpty(takeOverLoginUrl) && param != null) {
                    // The value reads as true only when its text is "true", in any case; a missing
                    // key becomes the text "null" and so reads false.
                    boolean result = Boolean.valueOf(String.valueOf(param.get("result")));
                    if (result) {
                        UcComponentUtils.afterLogin(context, null);
                    }
                }
            }
        } else if(EVENT_SHOW_WECHAT_LOGIN_DIALOG.equalsIgnoreCase(methodName)) {
            //触发本地事件，显示其他loginDialog登录
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            // Sent through LocalBroadcastManager, so only receivers registered in this process for
            // this action get it.
            Intent intent = new Intent("com.nd.sdp.uc.ui.activity.action.SHOW_UC_LOGIN_DIALOG");
            localBroadcastManager.sendBroadcast(intent);
            LogHandler.d(TAG, "send local broadcast to show login dialog");
        }
        // Every branch, handled or not, ends here, and the base class's result is what gets
        // returned.
        return super.receiveEvent(context, methodName, param);
    }

    /**
     * Builds the optional JSON extra for third-party login. Example: org "abc" and node id 12 give
     * {"org_name":"abc","node_id":12}; org "" and -1 give "".
     */
    private String getExtraInfo(String orgName, long nodeId) {
        String result = "";
        // With the auth SDK the extra is "" whatever the inputs.
        if (!UCManagerFactory.isAuthSdk()) {
            try {
                JSONObject object = new JSONObject();
                if (!TextUtils.isEmpty(orgName)) {
                    object.put("org_name", orgName);
                }
                // Zero counts as a valid node id; only negative values, such as the -1 fallback,
                // are left out.
                if (nodeId >= 0) {
                    object.put("node_id", nodeId);
                }
                // An object with no keys yields "" rather than "{}".
                if (object.length() >= 1) {
                    result = object.toString();
                }
            } catch (JSONException e) {
                Logger.w("UCManager", "loginThirdPlatform:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 页面引用
     *
     * @param context
     * @param pageUri
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The appPerformance warnings bracket the page start and are written straight to the
        // Android log.
        Log.w("appPerformance", " begin UcComponent  goPage ");
        if (pageUri != null) {
            LogHandler.d(TAG, "goPage, pageUri=" + pageUri.getPageUrl());
            // For login, logout and third_login_success, getPage does the work and returns null,
            // so nothing is started here; an unknown URI also starts nothing.
            PageWrapper pageWrapper = getPage(context, pageUri);
            if (pageWrapper != null) {
                Intent intent = new Intent();
                intent.setClassName(context, pageWrapper.getClassName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Extras are chosen by the resolved class name; pages not listed here get only the
                // new-task flag.
                if (pageWrapper.getClassName().equals(AvatarHandlerActivity.class.getName())) {
                    // The avatar page takes its uid from the URI's page seq, plus an optional
                    // URL-decoded "cache" parameter.
                    intent.putExtra("uid", pageUri.getPageSeq());
                    String cache = pageUri.getParamHaveURLDecoder("cache");
                    if (!TextUtils.isEmpty(cache)) {
                        intent.putExtra("cache", cache);
                    }
                    LogHandler.d(TAG, "uid = " + pageUri.getPageSeq());
                } else if (pageWrapper.getClassName().equals(UcModifyPasswordActivity.class.getName())) {
                    Map<String, String> param = pageUri.getParam();
                    if (param != null && param.size() > 0) {
                        // A missing key gives false, so the extra is true only for the text
                        // "true". When the URI has no params, the extra is not set at all.
                        Boolean isInitPassword = Boolean.valueOf(param.get("is_initialization_password"));
                        intent.putExtra("is_initialization_password", isInitPassword);
                    }
                } else if (pageWrapper.getClassName().equals(UcCompleteInfoActivity.class.getName())) {
                    // The complete-info page always gets this marker extra, even when the URI has
                    // no params.
                    intent.putExtra("complete_info", "complete_info");
                    Map<String, String> param = pageUri.getParam();
                    if (param != null && param.size() > 0) {
                        Boolean isSendEvent = Boolean.valueOf(param.get("is_send_event"));
                        intent.putExtra("is_send_event", isSendEvent);
                    }
                }
                LogHandler.d(TAG, "startActivity " + intent.getClass().getName());
                // Android requires the new-task flag set above when context is not an Activity,
                // for example an application context.
                context.startActivity(intent);
                Log.w("appPerformance", " end UcComponent  goPage ");
            }
        }
    }

    /**
     * 获取UC组件Page（跳转到具体的Activity）
     *
     * @param context
     * @param pageUri
     * @return
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Null is returned both for URIs handled right here and for unknown ones, so a caller
        // cannot tell them apart by the result.
        if (pageUri != null) {
            LogHandler.d(TAG, "getPage, pageUri=" + pageUri.getPageUrl());
            // Only "cmp" URIs are resolved; any other protocol gives null.
            if (pageUri.getProtocol().equals("cmp")) {
                // Matching uses contains, so query strings still match, as in
                // ".../login?event=uc_on_logout". The logout and third_login_success URIs need the
                // exact URL instead.
                if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/login")) {
                    DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timegopage_uc_begin", "" + System.currentTimeMillis());
                    LogHandler.d(TAG, "getPage, login");
                    // clearTask is true only when the "event" parameter is exactly "uc_on_logout".
                    // It is passed to every startLoginPage call in this branch.
                    boolean clearTask = TextUtils.equals(pageUri.getParamHaveURLDecoder("event"), "uc_on_logout");
                    // The steps run in this order: an existing session with a matching org skips
                    // the page, and a mismatched one is logged out. Next, auto-login with a shared
                    // token is tried. Then guest mode may skip the page, and finally the login
                    // page opens.
                    if (UCManagerFactory.getUCManager().isLogin()) {
                        Log.w("appPerformance", "  UcComponent  自动登录开始 ");
                        LogHandler.d(TAG, "already login");

                        String propOrgName = UcComponentUtils.getPropertyOrgName();
                        String propVOrgName = UcComponentUtils.getPropertyVOrgName();

                        Logger.d(TAG, " property organization :" + propOrgName);
                        Logger.d(TAG, " propVOrgName :" + propVOrgName);

                        // When a virtual org is configured, it decides alone and the plain org
                        // name is not compared.
                        if (!TextUtils.isEmpty(propVOrgName)) {
                            String userVOrgName = PreferencesConfig.getInstance(getContext()).getVOrgName();
                            Logger.d(TAG, "userVOrgName :" + userVOrgName);
                            // If no virtual org is saved yet, the old SDK binds the current user
                            // in the background and saves both configured names. With the auth
                            // SDK, the code falls through to the logout below.
                            if (TextUtils.isEmpty(userVOrgName)) {
                                if (!UCManagerFactory.isAuthSdk()) {
                                    // This runs on the network executor; getPage returns null at
                                    // once without waiting for the result.
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... voids) {
                                            try {
                                                UCManager.getInstance().setCurrentUser(UCManager.getInstance().getCurrentUserId());
                                                PreferencesConfig.getInstance(context).setOrgName(UcComponentUtils.getPropertyOrgName());
                                                PreferencesConfig.getInstance(context).setVOrgName(UcComponentUtils.getPropertyVOrgName());
                                                doAfterLogin(context);
                                            } catch (AccountException e) {
                                                Logger.e(TAG, "setCurrentUser:" + e.getMessage());
                                                // On AccountException the session is dropped and the
                                                // login page opened, with the same clearTask value
                                                // the caller asked for.
                                                UCManagerFactory.getUCManager().logout();
                                                UcComponentUtils.startLoginPage(context, clearTask);
                                            }
                                            return null;
                                        }
                                    }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
                                    return null;
                                }
                            } else if (StringUtils.equals(userVOrgName, propVOrgName)) {
                                Logger.d(TAG, "same organization, skip the login page");
                                doAfterLogin(context);
                                return null;
                            }
                        } else {
                            // For example: a configured org of "" skips the page whatever is
                            // saved; configured "abc" with saved "abc" skips it; saved "xyz" leads
                            // to the logout below.
                            String userOrgName = PreferencesConfig.getInstance(getContext()).getOrgName();
                            Logger.d(TAG, "user organization :" + userOrgName);
                            if (TextUtils.isEmpty(propOrgName) || StringUtils.equals(userOrgName, propOrgName)) {
                                Logger.d(TAG, "same organization, skip the login page");
                                doAfterLogin(context);
                                return null;
                            }
                        }
                        // This line is reached on an org mismatch, or with the auth SDK when no
                        // virtual org is saved. The session ends and the flow goes on to the
                        // guest-mode check and the login page.
                        UCManagerFactory.getUCManager().logout();
                    } else if (PreferencesConfig.getInstance(context).isAutoLogin()&&!UCManagerFactory.isAuthSdk()) {
                        // Without a shared token, no auto-login is attempted and the flow goes on
                        // to the guest-mode check.
                        if (UCManager.getInstance().hadShareToken()) {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    try {
                                        // copyToken is the step that can throw here; on
                                        // ResourceException the session is dropped and the login
                                        // page opened.
                                        UCManager.getInstance().copyToken();
                                        PreferencesConfig.getInstance(context).setOrgName(UcComponentUtils.getPropertyOrgName());
                                        PreferencesConfig.getInstance(context).setVOrgName(UcComponentUtils.getPropertyVOrgName());
                                        doAfterLogin(context);
                                    } catch (ResourceException e) {
                                        Logger.e(TAG, "setCurrentUser:" + e.getMessage());
                                        UCManagerFactory.getUCManager().logout();
                                        UcComponentUtils.startLoginPage(context, clearTask);
                                    }
                                    return null;
                                }
                            }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
                            return null;
                        }
                    }

                    // Guest mode comes from the component config, and a URI parameter
                    // "open_guest_mode" can turn it off for this request. For example, "false", or
                    // any text other than "true", shows the login page.
                    if (isGuestMode()) {
                        boolean isGuestMode = true;
                        Map<String, String> param = pageUri.getParam();
                        if (param != null && param.size() > 0) {
                            if (param.containsKey("open_guest_mode")) {
                                isGuestMode = Boolean.valueOf(param.get("open_guest_mode"));
                            }
                        }
                        if (isGuestMode) {
                            LogHandler.d(TAG, "guest mode, skip the login page");
                            UcComponentUtils.goToNextPage(context);
                            return null;
                        }
                    }
                    // The login page is opened on the calling thread, and getPage still returns
                    // null.
                    UcComponentUtils.startLoginPage(context, clearTask);
                    return null;
                } else if ("cmp://com.nd.sdp.uc_component/logout".equals(pageUri.getPageUrl())) {
                    LogHandler.d(TAG, "getPage, logout");
                    // logout ends the session, starts the third-party logout and sends the events.
                    // Org sync polling is stopped afterwards only when
                    // "use_increment_organization" is set.
                    logout(context);
                    if (getPropertyBool("use_increment_organization", false)) {
                        PollingUtils.stopPollingService(context, OrgSyncService.class);
                    }
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/avatar")) {
                    LogHandler.d(TAG, "getPage, avatar");
                    return new PageWrapper(AvatarHandlerActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/modify_password")) {
                    LogHandler.d(TAG, "getPage, modify password");
                    return new PageWrapper(UcModifyPasswordActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/choose_identity")) {
                    LogHandler.d(TAG, "getPage, choose identity");
                    return new PageWrapper(UcChooseIdentityActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/complete_info")) {
                    LogHandler.d(TAG, "getPage, complete info");
                    return new PageWrapper(UcCompleteInfoActivity.class.getName());
                } else if ("cmp://com.nd.sdp.uc_component/third_login_success".equals(pageUri.getPageUrl())) {
                    LogHandler.d(TAG, "getPage, third login success");
                    // afterLogin runs without a listener, so the guest-mode next-page step of
                    // doAfterLogin is not applied here.
                    UcComponentUtils.afterLogin(context,null);
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/account_security")) {
                    LogHandler.d(TAG, "getPage, account security");
                    return new PageWrapper(UcSettingAccountSecurityActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/update_mobile")) {
                    LogHandler.d(TAG, "getPage, update mobile");
                    return new PageWrapper(UcUpdateMobileActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/setting")) {
                    LogHandler.d(TAG, "getPage, setting");
                    return new PageWrapper(UcSettingActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/bind_third_user")) {
                    LogHandler.d(TAG, "getPage, bind_third_user");
                    return new PageWrapper(UcThirdUsersActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/register")) {
                    LogHandler.d(TAG, "getPage, register");
                    return new PageWrapper(UcRegisterActivity.class.getName());
                }
            }
        }
        // A null pageUri, a non-cmp protocol or an unmatched URL all end here.
        return null;
    }

    /**
     * getPage calls this after-login step. Its listener goes to the next page only when
     * "open_guest_mode" is set in the uc component's config.
     */
    private void doAfterLogin(final Context context) {
        UcComponentUtils.afterLogin(context, new OnAfterLoginListener() {
            @Override
            public void onAfterLogin(Context context) {
                // The flag is read from the component looked up by id "com.nd.sdp.uc_component",
                // not through this instance's isGuestMode().
                boolean openGuestMode = AppFactory.instance().getComponent("com.nd.sdp.uc_component").getComponentConfigBean().getPropertyBool("open_guest_mode", false);
                if (openGuestMode) {
                    UcComponentUtils.goToNextPage(context);
                }
            }
        });
    }

    /**
     * 页面引用(带跳转控制事件)
     *
     * @param pageUri
     * @param callBackListener
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }

    @Deprecated
    public void logout(Context context) {
        // The account session ends first, on the calling thread. The third-party logout runs on
        // the common executor and its errors are only logged, so this method can return before it
        // finishes.
        UCManagerFactory.getUCManager().logout();
        ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ThirdLoginManager.getInstance().logoutSync(getContext());
                } catch (Exception e) {
                    Logger.w(TAG, "ThirdLoginManager.getInstance().logoutSync:" + e.getMessage());
                }
            }
        });
        // Clearing auto-login keeps getPage from taking its shared-token path on the next
        // login-page request.
        PreferencesConfig.getInstance(getContext()).setAutoLogin(false);
        // The logout event is sent after the flag is cleared, followed by an "uc_logout" analytics
        // event with no extra data.
        UcComponentUtils.sendLogoutEvent(getContext());
        UcComponentUtils.sentDataAnalyticsEvent(getContext(), "uc_logout", null);
    }

    /**
     * CsManager is initialized even when the service config bean is missing; base URLs are applied
     * only when the bean exists.
     */
    private void setEnv() {
        Logger.d(TAG, "CsManager.initialize() start");
        CsManager.initialize();
        Logger.d(TAG, "CsManager.initialize() end");
        IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean(getId());
        if (configBean != null) {
            // The account base URL is set with no arguments, while the content URLs are read from
            // config and skipped when empty.
            UCManagerFactory.getUCManager().setBaseUrl();
            String contentBaseUrl = configBean.getProperty("ContentBaseUrl", "");
            Logger.d(TAG, "contentBaseUrl=" + contentBaseUrl);
            if (!TextUtils.isEmpty(contentBaseUrl)) {
                CsManager.setContentBaseUrl(contentBaseUrl);
            }
            String contentDownBaseUrl = configBean.getProperty("ContentDownBaseUrl", "");
            Logger.d(TAG, "contentDownBaseUrl=" + contentDownBaseUrl);
            if (!TextUtils.isEmpty(contentDownBaseUrl)) {
                CsManager.setContentDownBaseUrl(contentDownBaseUrl);
            }
        }
    }

    /**
     * An empty string is passed when "org" is not configured.
     */
    private void setOrgName() {
        String org = getProperty("org", "");
        Logger.d(TAG, "getProperty PROPERTY_ORG");
        UCManager.getInstance().setOrgName(org);
    }

    /**
     * Reads the guest-mode flag from this component's properties, false by default; setGuestMode,
     * getPage and doEventUcStartPageLogin use it.
     */
    private boolean isGuestMode() {
        return getPropertyBool("open_guest_mode", false);
    }

    /**
     * Only afterInit calls this, and only for the non-auth SDK.
     */
    private void setGuestMode() {
        UCManager.getInstance().setGuestMode(isGuestMode());
    }

    // im_return_select_org 事件监听实现
    public MapScriptable doImReturnSelectOrg(Context context, MapScriptable table) {
        // Handles im_return_select_org, which afterInit registers only when "v_org" is set.
        Logger.d(TAG, "start doImReturnSelectOrg, table=" + table);
        try {
            // A null table or a wrongly typed "org" entry ends in the catch below and is only
            // logged.
            Organization org = (Organization) table.get("org");
            // The full name may be "" when neither map holds "org_full_name".
            String orgFullName = getOrgFullName(org);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG");
            intent.putExtra("org_name", org.getOrgName());// 有可能为空
            intent.putExtra("org_full_name", orgFullName);// 有可能为空
            localBroadcastManager.sendBroadcast(intent);
            // Besides the broadcast, the chosen names are stored through UcLoginActivity's static
            // setters.
            UcLoginActivity.setChooseOrgName(org.getOrgName());
            UcLoginActivity.setChooseOrgFullName(orgFullName);
        } catch (Exception e) {
            Logger.e(TAG, "doImReturnSelectOrg:" + e.getMessage());
        }
        return null;
    }

    /**
     * Opens the login flow for the start page and queues an optional command to run after a
     * successful login.
     */
    public MapScriptable doEventUcStartPageLogin(Context context, MapScriptable table) {
        Logger.d(TAG, "start doEventUcStartPageLogin, table=" + table);
        try {
            // type defaults to 0, the direct login path. A non-numeric "type" throws
            // NumberFormatException, which is only logged, so no page opens.
            int type = 0;
            ApfCommand apfCommand = null;
            boolean guestLoginForce = false;
            if (table != null) {
                Object oType = table.get("type");
                if (oType != null) {
                    type = Integer.parseInt(oType.toString());
                }

                Object oCmd = table.get("key_command");
                // A value of another type is skipped and apfCommand stays null;
                // "guest_login_force" is read the same way.
                if (oCmd != null && oCmd instanceof ApfCommand) {
                    apfCommand = (ApfCommand) oCmd;
                }
                Object oGuestLoginForce = table.get("guest_login_force");
                if(oGuestLoginForce != null && oGuestLoginForce instanceof Boolean){
                    guestLoginForce = (Boolean) oGuestLoginForce;
                }
            }

            // Type 1 is a guest-mode request. Without guest mode nothing happens: {type: 1} with
            // open_guest_mode off returns null and opens no page.
            if (type == 1) {
                if (!isGuestMode()) {
                    return null;
                }
                // With "open_guide_login" on in the login page config, a guide page is raised
                // instead of the login page and given two commands to continue with.
                boolean openGuideLogin = UcComponentUtils.getLoginPageConfig().getPropertyBool("open_guide_login", false);
                if (openGuideLogin) {
                    MapScriptable mapScriptable = new MapScriptable();
                    final ApfCommand finalApfCommand = apfCommand;
                    final boolean finalGuestLoginForce = guestLoginForce;
                    // Choosing to log in raises uc_start_page_login again with type 0 and the
                    // original command. That re-enters this method and takes the direct path
                    // below.
                    ApfCommand guideLoginCommand = new ApfCommand() {
                        @Override
                        public Boolean execute() throws Exception {
                            MapScriptable mapScriptable = new MapScriptable();
                            mapScriptable.put("key_command", finalApfCommand);
                            mapScriptable.put("type", 0);
                            UcComponentUtils.setGuestLoginForce(finalGuestLoginForce);
                            AppFactory.instance().triggerEvent(context, EVENT_UC_START_PAGE_LOGIN, mapScriptable);
                            return null;
                        }
                    };

                    // Choosing to register queues the original command and opens the register
                    // activity directly, skipping the login page.
                    ApfCommand registerCommand = new ApfCommand() {
                        @Override
                        public Boolean execute() throws Exception {
                            UcComponentUtils.addLoginSuccessCommand(finalApfCommand);
                            UcComponentUtils.setGuestLoginForce(finalGuestLoginForce);
                            Intent intent = new Intent(context, UcRegisterActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            return null;
                        }
                    };
                    mapScriptable.put("key_command", guideLoginCommand);
                    mapScriptable.put("key_command_register",registerCommand);
                    // The guide page event carries the two commands under "key_command" and
                    // "key_command_register".
                    AppFactory.instance().triggerEvent(context, "uc_start_guide_login_page", mapScriptable);
                    return null;
                }
            }
            // Direct path, taken for type 0, other type values, or type 1 without the guide. The
            // command, possibly null, is queued and the flag set before the login page opens
            // without clearing the task.
            UcComponentUtils.addLoginSuccessCommand(apfCommand);
            UcComponentUtils.setGuestLoginForce(guestLoginForce);
            UcComponentUtils.startLoginPage(context, false);
        } catch (Exception e) {
            Logger.e(TAG, "doEventUcStartPageLogin:" + e.getMessage());
        }

        return null;
    }

    /**
     * Looks up "org_full_name" in the additional properties first, then in the org extra info. A
     * null organization, or a key missing from both maps, gives "".
     */
    private static String getOrgFullName(Organization organization) {
        String orgName;
        if (organization == null) {
            orgName = "";
        } else {
            // 尝试从properties中取
            orgName = MapHelper.getStringValueByKey(organization.getAdditionalProperties(), "org_full_name", "");
            if (TextUtils.isEmpty(orgName)) {
                // 再从orgExinfo中取
                orgName = MapHelper.getStringValueByKey(organization.getOrgExinfo(), "org_full_name", "");
            }
        }
        return orgName;
    }

    /**
     * Switches the active user for the old SDK; with the auth SDK the event has no effect.
     */
    public MapScriptable doEventUcSetCurrentUser(final Context context, MapScriptable table) {
        Logger.d(TAG, "start doEventUcSetCurrentUser, table=" + table);
        if (!UCManagerFactory.isAuthSdk()) {
            String sUid = String.valueOf(table.get("uid"));
            Logger.d(TAG, "uid=" + sUid);
            // Parsing falls back to 0, so a missing uid (text "null") or non-numeric text is
            // dropped, while "10086" gives 10086 and goes ahead.
            final long uid = StringUtils.parseStringToLong(sUid, 0);
            // Only positive ids are used.
            if (uid >= 1) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            UCManager.getInstance().setCurrentUser(uid);
                            // After the switch, a logout event (second argument true), the success
                            // result and then a login event are sent, in that order.
                            UcComponentUtils.sendLogoutEvent(context, true);
                            UcComponentUtils.sendSetCurrentUserResultEvent(context, true);
                            UcComponentUtils.sendLoginEvent(context);
                        } catch (AccountException e) {
                            Logger.e(TAG, "doEventUcSetCurrentUser:" + e.getMessage());
                            // On failure only a false result is sent, with no logout or login
                            // event.
                            UcComponentUtils.sendSetCurrentUserResultEvent(context, false);
                        }
                        return null;
                    }
                }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
            }
            Logger.d(TAG, "end doEventUcSetCurrentUser");
        }
        return null;
    }

    /**
     * Undoes the state that doEventUcStartPageLogin sets: queued post-login commands are cleared
     * and the guest-force flag is reset.
     */
    public MapScriptable doEventUcCancelLogin(Context context, MapScriptable table) {
        Logger.d(TAG, "start doEventUcCancelLogin, table=" + table);
        UcComponentUtils.clearLoginSuccessCommand();
        UcComponentUtils.setGuestLoginForce(false);
        return null;
    }

    public MapScriptable doEventUcRegisterSuccessPageClose(Context context, MapScriptable table) {
        Logger.d(TAG, "start doEventUcRegisterSuccessPageClose, table=" + table);
        // Closing the register success page is handled as a completed login: afterLogin runs with
        // no listener.
        UcComponentUtils.afterLogin(context, null);
        return null;
    }
}
