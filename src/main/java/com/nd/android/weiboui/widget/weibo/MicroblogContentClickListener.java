/*
 * Reacts to taps on parsed content. An @-mention opens the user's profile, a tag opens a topic
 * list for the stored scope and broadcasts a partition update for the stored microblog, and a URL
 * opens a web page. setScope and setInfo should be called before a tag tap, or null values are
 * passed on.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogBroadcastHelper;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;

public class MicroblogContentClickListener implements ContentUtils.IClickContentListener {
    private MicroblogInfoExt info;
    private MicroblogScope scope;

    public MicroblogContentClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setScope(MicroblogScope scope) {
        this.scope = scope;
    }

    public void setInfo(MicroblogInfoExt info){
        this.info = info;
    }
    @Override
    public void clickAt(Context context, long uid) {
        // Mention and tag taps are ignored without a context, and tag taps are also ignored when
        // the tag name is empty.
        if(context != null){
            WeiboNavigator.openUserProfile(context, uid);
        }
        
    }

    @Override
    public void clickTag(Context context, String tagName) {
        if(context != null && !TextUtils.isEmpty(tagName)){
            WeiboNavigator.openTopicList(context, tagName, scope);
            MicroblogBroadcastHelper.sendPartitionUpdate(context,  info);
        }
        
        
    }

    @Override
    public void clickUrl(Context context, String url) {
        WeiboNavigator.openWebPage(context, url);
    }

}
