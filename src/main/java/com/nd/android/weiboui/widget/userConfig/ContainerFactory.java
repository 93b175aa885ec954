/*
 * Picks which UserContainer to build: UserConfigContainerView when viewConfig is non-null, has a
 * non-empty componentKey and WeiboUtils.isGuest2() is false, otherwise UserNormalContainerView.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.WeiboUtils;

public class ContainerFactory {
    public static UserContainer create(Context context, ViewConfig viewConfig) {
        if (viewConfig != null && !TextUtils.isEmpty(viewConfig.componentKey) &&!WeiboUtils.isGuest2()) {
            return new UserConfigContainerView(context);
        } else {
            return new UserNormalContainerView(context);
        }
    }
}
