/*
 * Opens a link message when its item is tapped. Http and https URLs go to the in-app web view, and
 * the message's picture URL travels with them as a Base64 header. Any other URL goes to the common
 * URL and CMP handler.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.URLUtil;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ILinkMessage;

/**
 * Link 点击处理监听器
 *
 */
class LinkClickListener implements View.OnClickListener {
    final ChatItemView_Link link;
    final ILinkMessage message;

    LinkClickListener(ChatItemView_Link chatItemView_link, ILinkMessage iLinkMessage) {
        link = chatItemView_link;
        message = iLinkMessage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //处理点击事件
    @Override
    public void onClick(View v) {
        String url = message.getUrl();
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            // The header map stays empty when the message has no picture, the picture URL is
            // empty, or the link already contains key_image_url.
            Map<String, String> headers = new HashMap<>();
            if (message.getPictureFile() != null) {
                String imageUrl = message.getPictureFile().getUrl();
                if (!TextUtils.isEmpty(imageUrl) && !url.contains("key_image_url")) {
                    if (!URLUtil.isHttpUrl(imageUrl) && !URLUtil.isHttpsUrl(imageUrl)) {
                        // A picture URL that is not http or https is resolved through the content
                        // service into a real URL at the 120 size.
                        imageUrl = CsManager.getRealUrl(imageUrl, null, null, CsManager.CS_FILE_SIZE.SIZE_120.toString(), null, null, null);
                    }
                    // getBytes uses the platform default charset. Base64.DEFAULT wraps long output
                    // and ends it with a newline.
                    headers.put("key_image_url", Base64.encodeToString(imageUrl.getBytes(), Base64.DEFAULT));
                }
            }
            WebViewManager.openUrl(v.getContext(), url, headers);
        } else {// other
            // Every URL that is not http or https ends up here, including null and empty ones.
            CommonUtils.handleUrlEventAndCMP(v.getContext(),url);
        }
    }
}
