/*
 * Exposes a share method to web pages under the module name sdp.share. It reads title, content,
 * url and image from the JSON argument, wraps them in a ShareObject, opens ShareActivity over the
 * page's activity, and then reports success.
 */
package com.nd.android.socialshare.js;

import android.app.Activity;

import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.android.socialshare.ShareObject;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

import com.nd.sdp.android.common.res.StyleUtils;

/**
 * 网页调用的分享：share({title, content, url, image}) 打开分享面板
 */
public class ShareJsInterface implements IJsModule {

    public static final String MODULE_NAME = "sdp.share";

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    @JsMethod(sync = false)
    public void share(INativeContext context, JSONObject param) {
        // A missing context, parameter object or activity ends the call silently, and
        // context.success is then never called.
        if (context == null || param == null) {
            return;
        }
        Activity activity = context.getActivity() == null ? null
                : StyleUtils.contextThemeWrapperToActivity(context.getActivity().getContext());
        if (activity == null) {
            return;
        }
        // optString yields an empty string for absent keys, so missing fields arrive empty, not
        // null.
        ShareObject shareObject = new ShareObject(param.optString("title"), param.optString("content"),
                param.optString("url"), param.optString("image"), null, null, null, null);
        ShareActivity.start(activity, shareObject, true, true);
        // Success is reported right after the share page is started, not after the user has
        // shared.
        context.success(new JSONObject());
    }
}
