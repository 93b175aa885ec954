/*
 * Contract shared by both header rows: getView returns the view a parent adds, and the two bind
 * methods fill it from a post or an interaction.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

public interface UserContainer {
    View getView();
    void bindInfo(MicroblogInfoExt microblog, ViewConfig viewConfig, View insertView);
    void bindInterAction(MicroblogInterActionExt microblog, ViewConfig viewConfig, View insertView);
}
