/*
 * Provides the common base for app launchers. Callers go through execute, which rejects a null
 * context or app before handing off to the subclass's launch. Subclasses can also use two shared
 * helpers: startIntent to start an activity, and resolveUrl to expand a URL.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.content.Intent;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * 应用启动类型抽象基类
 */
public abstract class AppLaunch {

    public AppLaunch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动App.
     * @param app 需要启动的App资源
     * @return 是否启动成功
     */
    protected abstract boolean launch(Context ctx, AppCategoryItem app);
    public void startIntent(Context ctx, Intent intent) {
        ctx.startActivity(intent);
    }

    /**
     * 启动App
     * @param context 上下文
     * @param app App资源
     * @return 是否启动成功
     */
    public final boolean execute(Context context, AppCategoryItem app) {
        // Because of short-circuit evaluation, launch is never called with a null argument, and a
        // null input simply yields false.
        return context != null && app != null && launch(context, app);
    }

    /**
     * First applies UrlReplaceHelper to the URL, then fills its macro parameters with the current
     * user's id as toUid.
     */
    public final String resolveUrl(String pUrl) {
        String result = UrlReplaceHelper.resolveUri(pUrl);
        UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
        urlParamValue.toUid = AppUtil.getCurrentUid();
        result = UrlMacroparameterUtils.replaceUrlParam(result, urlParamValue);
        Logger.i("AbsAppLaunch", "uri resolved");
        return result;
    }
}
