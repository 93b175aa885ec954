/*
 * Resolves a page url through the app's route map into a PageUri, checks it, then hands it to the
 * protocol handler registered for its scheme. That handler either opens the page (goPage), builds
 * a PageWrapper (getPage) or opens it for a result (goPageForResult). goPage and goPageForResult
 * post their work to the UI thread. When the routed uri needs an auth check, they pass a command
 * to the login flow that re-enters the same method afterwards. isValidPageUrl applies per-protocol
 * rules that the other methods share, and setParam carries query parameters from the caller's uri
 * onto the routed one.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.app.Activity;
import android.content.Context;

import com.nd.android.exception.ExcLevel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.HashMap;
import java.util.Map;

public class ApfPageImp implements IApfPage {
    /**
     * Instance field, used only as the log tag for this class's messages.
     */
    private final String TAG = ApfPageImp.class.getSimpleName();

    public ApfPageImp() {}

    @Override
    public void goPage(final Context context, final String url) {
        // All routing and opening runs on the UI thread, so the method returns before the page is
        // opened; context and url are final so the Runnable can capture them.
        ApfUiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Configuration is checked before the special urls and the route map are touched.
                AppFactory.instance().checkConfiguration();

                //处理切换日志级别和打开开发者工具的特殊url
                if (ProtocolUtils.changeLogLevel(context, url)
                        || ProtocolUtils.openDevTool(context, url)) {
                    // When either special-url handler reports it handled the url, no routing or
                    // page opening happens.
                    return;
                }

                //根据路由表先进行一次转化
                Map<String, RouteBean> apfSysRouteMap = AppFactory.instance().getRouteMap();//路由表
                // The route map may rewrite the url; the result may be null, which isValidPageUrl
                // treats as invalid.
                final PageUri pageUri = ProtocolUtils.goPageRoute(url, apfSysRouteMap);

                //判断路由后的url是否有效
                if (!isValidPageUrl(pageUri)) {
                    // An invalid url opens nothing; the error is logged and uploaded as a warning,
                    // and code 1002 marks goPage as the source.
                    Map<String, Object> ext = new HashMap<String, Object>();
                    ext.put("module", "appfactory");
                    Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
                    ExceptionUtils.uploadException("maincomponentgradle", 1002, new Exception(), ExcLevel.WARN, null, ext);
                }
                //判断url是否能直接进入.
                else if (ProtocolUtils.needAuthCheck(pageUri)) {
                    //增加关联用户验证
                    ApfCommand apfCommand = new ApfCommand() {

                        // The retry passes the original url, not the routed pageUri, so routing
                        // and the auth check run again after login.
                        @Override
                        public Boolean execute() throws Exception {
                            // The retry is posted to the UI thread, so it does not depend on which
                            // thread the login flow calls execute on.
                            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goPage(context, url);
                                }
                            });
                            // The true result only reports that the retry was scheduled, not that
                            // the page opened.
                            return true;
                        }
                    };

                    //去登陆
                    ProtocolUtils.goLogin(context, apfCommand, false);

                } else {
                    // Tab shortcut: if the context is an Activity whose parent implements
                    // IContainInterface and has a tab for the routed url, that tab is selected and
                    // the protocol is skipped. The instanceof test already rules out a null
                    // context.
                    if (context != null && context instanceof Activity) {
                        Activity activity = (Activity) context;
                        Activity parentActivity = activity.getParent();
                        if (parentActivity != null && parentActivity instanceof IContainInterface) {
                            IContainInterface containInterface = (IContainInterface) parentActivity;
                            if (containInterface.hasTabPage(pageUri.getPageUrl())) {
                                containInterface.goTabPage(pageUri.getPageUrl());
                                return;
                            }
                        }
                    }
                    //交给对应协议打开界面
                    AppFactory.instance().getProtocol(pageUri.getProtocol()).goPage(context, pageUri);

                }
            }
        });
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // Stays null for an invalid url, so callers must handle a null result. Unlike goPage, this
        // runs on the caller's thread and does no auth check.
        PageWrapper pageWrapper = null;
        //AppFW初始化成功确认
        AppFactory.instance().checkConfiguration();
        // Only the uri's page url is routed; its param map is copied onto the routed uri by
        // setParam before the protocol builds the page.
        Map<String, RouteBean> apfSysRouteMap = AppFactory.instance().getRouteMap();//路由表
        //根据路由表先进行一次转化
        PageUri pageUri = ProtocolUtils.goPageRoute(uri.getPageUrl(), apfSysRouteMap);

        //判断路由后的url是否有效
        if (!isValidPageUrl(pageUri)) {
            Map<String, Object> ext = new HashMap<String, Object>();
            ext.put("module", "appfactory");
            Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
            // Code 1003 marks getPage as the source of the uploaded warning.
            ExceptionUtils.uploadException("maincomponentgradle", 1003, new Exception(), ExcLevel.WARN, null, ext);
        } else {

            //参数处理
            setParam(uri, pageUri);

            //根据协议创建对应的页面
            pageWrapper = AppFactory.instance().getProtocol(pageUri.getProtocol()).getPage(context, pageUri);

        }

        return pageWrapper;
    }

    /**
     * 组件之间的调用
     */
    @Override
    public void goPageForResult(final PageUri pageUri, final ICallBackListener callBackListener) {
        // The null check and all routing happen inside the posted Runnable, so even a null pageUri
        // returns at once and is only logged later.
        ApfUiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pageUri == null) {
                    Logger.e(TAG, "当前 pageUri 为空，请检查!");
                } else {
                    AppFactory.instance().checkConfiguration();
                    Map<String, RouteBean> apfSysRouteMap = AppFactory.instance().getRouteMap();//路由表
                    //根据路由表先进行一次转化
                    PageUri pageUri1 = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), apfSysRouteMap);

                    //判断路由后的url是否有效
                    if (!isValidPageUrl(pageUri1)) {
                        // Code 1004 marks goPageForResult as the source of the uploaded warning.
                        Map<String, Object> ext = new HashMap<String, Object>();
                        ext.put("module", "appfactory");
                        Logger.e(TAG, "当前url 协议无效或者为空，请检查! ");
                        ExceptionUtils.uploadException("maincomponentgradle", 1004, new Exception(), ExcLevel.WARN, null, ext);
                    } else {
                        // Protocols other than cmp are not rejected; they only log a warning and
                        // continue.
                        if (!"cmp".equals(pageUri1.getProtocol())) {
                            Logger.w(TAG, "注意，goPageForResult() 原本只支持原生组件，现在也支持其他组件 " + pageUri1.getPageUrl());
                        }

                        //参数处理
                        setParam(pageUri, pageUri1);

                        // The auth check uses the routed uri. No caller context is passed here, so
                        // the login flow gets the application context.
                        if (ProtocolUtils.needAuthCheck(pageUri1)) {
                            //增加关联用户验证
                            ApfCommand apfCommand = new ApfCommand() {

                                @Override
                                public Boolean execute() throws Exception {
                                    // Re-enters with the original pageUri and the same listener,
                                    // which posts again to the UI thread and routes again.
                                    goPageForResult(pageUri, callBackListener);
                                    return true;
                                }
                            };

                            //去登陆
                            ProtocolUtils.goLogin(AppFactory.instance().getApplicationContext(), apfCommand, false);
                        } else {
                            // The listener is passed straight to the protocol handler, which
                            // decides when and whether it is called.
                            AppFactory.instance().getProtocol(pageUri1.getProtocol()).goPageForResult(pageUri1, callBackListener);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean isValidPageUrl(PageUri pageUri) {
        // Starts true, so http, https and any unrecognised protocol count as valid once
        // pageUri.isValid() passes; only the branches below can set false.
        boolean isValid = true;

        if (pageUri == null) {
            isValid = false;
        } else {
            //AppFW初始化成功确认
            AppFactory.instance().checkConfiguration();

            // The manager is used only for the cmp branch.
            ProtocolManager mProtocolManager = AppFactory.instance().getProtocolManager();
            try {
                if (!pageUri.isValid()) {
                    Logger.e(TAG, "当前url 协议无效或者为空，请检查 " + pageUri.getPageUrl());
                    isValid = false;
                } else if ("cmp".equals(pageUri.getProtocol())) {
                    // For cmp urls the plugin part is treated as the component id that must be
                    // registered with ComponentManager.
                    String comId = pageUri.getPlugin();
                    if (mProtocolManager == null) {
                        LogHandler.w(TAG, "mProtocolManager is  null");
                        isValid = false;
                    } else {
                        IResourceProtocol proto = mProtocolManager.getProtocol("cmp");
                        if (proto != null) {
                            ComponentManager cmp = (ComponentManager) proto;
                            isValid = cmp.haveRegister(comId);//检查组件ID是否注册
                            if (!isValid) {
                                Logger.e(TAG, "当前url 中的组件 comId=" + comId + "未注册，请检查 " + pageUri.getPageUrl());
                            }
                        }
                    }
                } else if ("online".equals(pageUri.getProtocol())) {
                    // online and local urls share one rule: the plugin named in the url must exist
                    // as a component.
                    isValid = AppFactory.instance().componentExist(pageUri.getPlugin());
                } else if ("local".equals(pageUri.getProtocol())) {
                    isValid = AppFactory.instance().componentExist(pageUri.getPlugin());
                } else if ("http".equals(pageUri.getProtocol())
                        || "https".equals(pageUri.getProtocol())) {
                } else {

                }
            } catch (Exception e) {
                // Any exception in these checks makes the url invalid instead of propagating to
                // the caller.
                LogHandler.w(TAG, "isValidPageUrl error " + e.getMessage());
                isValid = false;
            }


        }

        return isValid;
    }

    /**
     * Applies the source's param map first and then the params parsed from the source's page url,
     * in that order. If either uri is null, nothing is copied.
     */
    private void setParam(PageUri srcPageUri, PageUri destPageUri) {
        if (srcPageUri != null && destPageUri != null) {
            Map<String, String> paramMap1 = srcPageUri.getParam();
            destPageUri.setParam(paramMap1);
            Map<String, String> paramMap2 = ProtocolUtils.parseParam(srcPageUri.getPageUrl());
            destPageUri.setParam(paramMap2);
        }
    }

    @Override
    public boolean urlAvailable(String cmpPageUri) {
        // Defaults to false, so a routing failure or an exception reports the url as unavailable.
        boolean isAvail = false;
        try {
            Map<String, RouteBean> apfSysRouteMap = AppFactory.instance().getRouteMap();//路由表
            //根据路由表先进行一次转化
            PageUri pageUri = ProtocolUtils.goPageRoute(cmpPageUri, apfSysRouteMap);
            // Validation goes through AppFactory rather than this class's isValidPageUrl, and no
            // configuration check is made first.
            isAvail = AppFactory.instance().isValidPageUrl(pageUri);
        } catch (Exception e) {
            LogHandler.w(TAG, "isValidPageUrl error " + e.getMessage());
        }
        return isAvail;
    }


}
