/*
 * Supplies a reduced settings screen for recommended groups and offers two launchers that pass the
 * id under the extra key group_id. There are no invite, transfer, policy, QR code or ad rows, and
 * params is never read. Only the editing permission, which unlocks name and avatar, and ownership,
 * which hides Quit, change what appears.
 */
package com.nd.module_im.group.setting.activity.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.activity.GroupSettingBaseActivity;
import com.nd.module_im.group.setting.item2.ChatHistoryItem;
import com.nd.module_im.group.setting.item2.ClearMessagesItem;
import com.nd.module_im.group.setting.item2.GroupAvatarItem;
import com.nd.module_im.group.setting.item2.GroupFilesItem;
import com.nd.module_im.group.setting.item2.GroupMemberItem;
import com.nd.module_im.group.setting.item2.GroupNameItem;
import com.nd.module_im.group.setting.item2.GroupNumberItem;
import com.nd.module_im.group.setting.item2.ImageListItem;
import com.nd.module_im.group.setting.item2.NoDisturbSettingItem;
import com.nd.module_im.group.setting.item2.QuitGroupItem;
import com.nd.module_im.group.setting.item2.StartChatItem;
import com.nd.module_im.group.setting.item2.TopConversationItem;
import com.nd.module_im.group.setting.item.SettingItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;

/**
 * 推荐群
 */
public class GroupSettingRecommendActivity extends GroupSettingBaseActivity {

    public GroupSettingRecommendActivity() {
        // never runs; only keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the screen for gid with request code 0, so the result comes back to onActivityResult
     * under that code. It does not check the local cache.
     */
    public static void startForResult(Activity activity, long gid){
        Intent intent = new Intent(activity,GroupSettingRecommendActivity.class);
        intent.putExtra("group_id", gid);
        activity.startActivityForResult(intent,0);
    }

    /**
     * Launches only when the local group list knows groupId. Otherwise it logs the id and displays
     * a not-found toast.
     */
    public static void startIfGroupExists(Context context, long groupId) {
        if (_IMManager.instance.getMyGroups().getLocalGroupByGid(groupId) != null) {
            Intent intent = new Intent(context, GroupSettingRecommendActivity.class);
            // From an application context Android needs FLAG_ACTIVITY_NEW_TASK; an Activity
            // context is not equal to it and starts normally.
            if(context == context.getApplicationContext()){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("group_id", groupId);
            context.startActivity(intent);
        } else {
            Logger.d("chatLog", "group is disappeared:" + groupId);
            ToastUtils.display(context , R.string.im_chat_not_found_group_detail);
        }
    }

    /**
     * The basic section holds just the member list, so unlike the other group types it needs no
     * invite_policy entry in params.
     */
    @Override
    protected List<SettingItem> buildBasicItems(Map<String, Object> params) {
        List<SettingItem> items = new ArrayList<SettingItem>();
        items.add(new GroupMemberItem(this));
        return items;
    }

    @Override
    protected List<SettingItem> buildFunctionItems(Map<String, Object> params) {
        List<SettingItem> items = new ArrayList<SettingItem>();

        items.add(new GroupNumberItem(this));

        // Both rows are listed for everyone, but enabled only when groupPermission allows editing
        // info.
        SettingItem groupNameItem = new GroupNameItem(this);
        groupNameItem.setItemEnabled(groupPermission.isAllowEditInfo());
        items.add(groupNameItem);

        SettingItem groupAvatarItem = new GroupAvatarItem(this);
        groupAvatarItem.setItemEnabled(groupPermission.isAllowEditInfo());
        items.add(groupAvatarItem);

        items.add(new GroupFilesItem(this));
        return items;
    }

    @Override
    protected List<SettingItem> buildNoticeItems(Map<String, Object> params) {
        List<SettingItem> items = new ArrayList<SettingItem>();
        items.add(new TopConversationItem(this));
        items.add(new NoDisturbSettingItem(this));
        return items;
    }

    @Override
    protected List<SettingItem> buildMemberItems(Map<String, Object> params) {
        List<SettingItem> items = new ArrayList<SettingItem>();
        items.add(new StartChatItem( this));
        items.add(new ChatHistoryItem(this));
        items.add(new ImageListItem(this));
        items.add(new ClearMessagesItem( this));
        return items;
    }

    @Override
    protected List<SettingItem> buildRequestItems(Map<String, Object> params) {
        // Returns an empty list, so the request section contributes no rows.
        return new ArrayList<>();
    }

    @Override
    protected List<SettingItem> buildOwnerItems(Map<String, Object> params) {
        List<SettingItem> items = new ArrayList<SettingItem>();
        // Non-owners get Quit. An owner gets no row at all here, because this builder has no
        // Dismiss branch.
        if (!groupPermission.isOwner()) {
            items.add(new QuitGroupItem(this));
        }
        return items;
    }

}
