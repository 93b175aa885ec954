/*
 * Opens the group file list for the group whose id is passed as "groupId" in the page URI. Empty
 * ids are rejected before any parsing happens.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 群分享
 */

public class CompPage_GroupShare extends CompPage_Base {

    private static final String PAGE_GROUP_SHARE = "group_share";
    public static final String KEY_GROUP_ID = "groupId";

    @Override
    public String getPageName() {
        return PAGE_GROUP_SHARE;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        if (null == params) {
            Logger.w("imComponent", "params is null");
            return;
        }

        String gid = params.get(KEY_GROUP_ID);
        // Covers both an absent key and an empty value.
        if (TextUtils.isEmpty(gid)) {
            Logger.w("imComponent", "group id is null");
            return;
        }

        try {
            // A non-numeric id throws here and is swallowed by the catch, so the file list is not
            // opened.
            long lGid = Long.parseLong(gid);
            ChatFileListActivity_Group.start(context, lGid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
