/*
 * Shares the current web page as a link with its title. Before sharing it pulls a Base64-encoded
 * image URL out of the key_image_url query parameter and removes that parameter from the link.
 * When IMComConfig reports sharing as available, the share component opens with title, image and
 * link. Otherwise CommonUtils.shareLink shares the plain link with a localized chooser title.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ShareComponentUtil;
import com.nd.module_im.common.utils.UrlUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_WebViewMenuShare extends ReceiveEvent_Base{

    public ReceiveEvent_WebViewMenuShare() {
        super("IM_WEB_VIEW_MENU_EVENT_NAME_SHARE", "dealWebViewMenuShare", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        if(context == null || param == null) {
            return null;
        }

        String currentUrl = (String) param.get("key_current_url");
        String currentTitle = (String) param.get("key_current_title");
        // 如果有key_image_url的话，提取出来显示
        Uri uri = Uri.parse(currentUrl);
        // getQueryParameter returns the value already URL-decoded, which is then Base64-decoded.
        String shareImgUrl = uri.getQueryParameter("key_image_url");
        if(!TextUtils.isEmpty(shareImgUrl)) {
            // The decoded bytes become a String in the platform default charset. Invalid Base64
            // throws an IllegalArgumentException, which nothing here catches.
            shareImgUrl = new String(Base64.decode(shareImgUrl, Base64.DEFAULT));
            // The parameter is dropped so the shared link no longer carries the encoded image URL.
            currentUrl = UrlUtils.removeUrlParam(currentUrl, "key_image_url");
        }

        if(IMComConfig.isShareAvailable()) {
            // The given context may be a theme wrapper, so it is unwrapped to reach the Activity
            // the share component opens from.
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
            ShareComponentUtil.openShareSupportOtherApp(activity, new ShareComponentUtil.ShareParamBuilder(currentTitle)
                    .appendShareImgUrl(shareImgUrl)
                    .appendShareJumpWebUrl(currentUrl)
                    .build());
        } else {
            // Only this fallback path is guarded, and its failures are printed and ignored.
            try {
                CommonUtils.shareLink(context, currentUrl, currentTitle, context.getString(R.string.im_chat_share));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return  null;
    }
}
