/*
 * Picks the settings screen for a group from the local group store and starts it. The checks run
 * in a fixed order: burn policy first, then the department tag, then the recommend tag, and
 * otherwise the normal screen. An Activity context starts the screen for a result; any other
 * context uses startIfGroupExists. A null context does nothing, and a group missing from the store
 * shows a toast instead.
 */
package com.nd.module_im.group.setting.activity;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.activity.impl.GroupSettingBurnMsgActivity;
import com.nd.module_im.group.setting.activity.impl.GroupSettingDepartmentActivity;
import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.module_im.group.setting.activity.impl.GroupSettingRecommendActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

/**
 * Opens the settings screen that fits a group: burn-after-reading, department, recommended or
 * a normal group.
 */
public final class GroupSettingActivity {

    private GroupSettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, long gid) {
        if (context == null) {
            return;
        }
        // Only the locally stored group is looked at; nothing is fetched here.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        if (group == null) {
            ToastUtils.display(context, R.string.im_chat_not_found_group_detail);
            return;
        }
        // Only an Activity can receive a result, so other contexts such as a service or
        // application fall back to a plain start.
        boolean forResult = context instanceof Activity;
        // Burn policy is checked before the tags, so a burn group tagged as department still opens
        // the burn screen.
        if (group.getMsgPolicy() == GroupMsgPolicy.Burn) {
            if (forResult) {
                GroupSettingBurnMsgActivity.startForResult((Activity) context, gid);
            } else {
                GroupSettingBurnMsgActivity.startIfGroupExists(context, gid);
            }
        } else if (group.getTag() == GroupTag.DEPARTMENT.getValue()) {
            if (forResult) {
                GroupSettingDepartmentActivity.startForResult((Activity) context, gid);
            } else {
                GroupSettingDepartmentActivity.startIfGroupExists(context, gid);
            }
        } else if (group.getTag() == GroupTag.RECOMMEND.getValue()) {
            if (forResult) {
                GroupSettingRecommendActivity.startForResult((Activity) context, gid);
            } else {
                GroupSettingRecommendActivity.startIfGroupExists(context, gid);
            }
        } else {
            if (forResult) {
                GroupSettingNormalActivity.startForResult((Activity) context, gid);
            } else {
                GroupSettingNormalActivity.startIfGroupExists(context, gid);
            }
        }
    }
}
