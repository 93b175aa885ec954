package com.nd.module_cloudalbum.sdk.share;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.operation.ComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 关于分享的菜单封装
 *
 */
public final class ShareMenu extends ComponentUtils {

    /**
     * 弹出分享面板
     * @param context context
     * @param iconDentroyId 分享icon资源ID
     * @param title title
     * @param content content
     * @param webUrl web Url
     * @param cmpUrl cmp Url
     * @param shareExtend 自定义键值对
     */
    public static void showShareMenu(@NonNull  Context context, String iconDentroyId, @NonNull  String title
            , String content, String webUrl, String cmpUrl, Map<String, Object> shareExtend){
        // Only shareTitle and shareBizType are always set. Empty strings and a null extend map are
        // left out, so no key is ever present with an empty value.
        MapScriptable obj = new MapScriptable();
//         * 分享标题,"shareTitle",   String,  必选
        obj.put("shareTitle", title);
//         * 分享内容,"shareContent",String,  可选
        if(!TextUtils.isEmpty(content)) {
            obj.put("shareContent", content);
        }
//         * iconDentryId,"shareImgDentryId",String,可选
        if(!TextUtils.isEmpty(iconDentroyId)) {
            obj.put("shareImgDentryId", iconDentroyId);
        }
//         * 分享被点击后跳转页面web地址,"shareJumpWebURL",String,可选
        if(!TextUtils.isEmpty(webUrl)) {
            obj.put("shareJumpWebURL", webUrl);
        }
//         * 分享被点击后跳转页面cmp地址,"shareJumpCmpURL",String,可选
        if (!TextUtils.isEmpty(cmpUrl)) {
            obj.put("shareJumpCmpURL", cmpUrl);
        }
//         * 分享业务类型,"shareBizType",String,   必选
        obj.put("shareBizType", "com.nd.social.im");
//         * 分享业务自定义字段数据,"shareExtend",Map,可选
        if(null != shareExtend) {
            obj.put("shareExtend", shareExtend);
        }

        // The menu is shown by firing an app-wide event. Nothing comes back, so whether the menu
        // appeared cannot be observed here.
        AppFactory.instance().triggerEvent(context, "event_socialshare_present_component_menu", obj);
    }

    /**
     * 分享组件是否可用
     * @return true/false
     */
    public static boolean isShareAvailable(){
       // Callers check this before showShareMenu. If the component is missing, the event would
       // have no receiver.
       return hasComponent("com.nd.social.socialShare");
    }
}
