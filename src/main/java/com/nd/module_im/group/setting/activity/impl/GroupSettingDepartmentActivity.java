/*
 * Supplies the settings sections for the department group screen and offers two launchers that
 * pass the id under the extra key group_id. Membership rows follow groupPermission and the
 * invite_policy entry of params. Name and avatar are always shown locked, whatever the user's
 * permissions. The request section is empty. Whether Quit appears depends on the group's add type
 * rather than on ownership, and no Dismiss row exists.
 */
package com.nd.module_im.group.setting.activity.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.activity.GroupSettingBaseActivity;
import com.nd.module_im.group.setting.item2.AddMemberItem;
import com.nd.module_im.group.setting.item2.ChatHistoryItem;
import com.nd.module_im.group.setting.item2.ClearMessagesItem;
import com.nd.module_im.group.setting.item2.GroupAdItem;
import com.nd.module_im.group.setting.item2.GroupAvatarItem;
import com.nd.module_im.group.setting.item2.GroupFilesItem;
import com.nd.module_im.group.setting.item2.GroupIntroductionItem;
import com.nd.module_im.group.setting.item2.GroupMemberItem;
import com.nd.module_im.group.setting.item2.GroupNameItem;
import com.nd.module_im.group.setting.item2.GroupNoticeItem;
import com.nd.module_im.group.setting.item2.GroupNumberItem;
import com.nd.module_im.group.setting.item2.GroupRoleItem;
import com.nd.module_im.group.setting.item2.ImageListItem;
import com.nd.module_im.group.setting.item2.NoDisturbSettingItem;
import com.nd.module_im.group.setting.item2.QuitGroupItem;
import com.nd.module_im.group.setting.item2.QrCodeItem;
import com.nd.module_im.group.setting.item2.StartChatItem;
import com.nd.module_im.group.setting.item2.TopConversationItem;
import com.nd.module_im.group.setting.item2.TransferGroupItem;
import com.nd.module_im.group.setting.item.SettingItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;

/**
 * 部门群
 */
public class GroupSettingDepartmentActivity extends GroupSettingBaseActivity {

    public GroupSettingDepartmentActivity() {
        // never runs; only keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts the screen for gid with request code 0, so the caller receives the result under that
     * code. The group is not checked against the local cache first.
     */
    public static void startForResult(Activity activity, long gid){
        Intent intent = new Intent(activity,GroupSettingDepartmentActivity.class);
        intent.putExtra("group_id", gid);
        activity.startActivityForResult(intent,0);
    }

    /**
     * Opens only when the local group list holds groupId. Otherwise it logs the id and shows a
     * not-found toast instead of opening an empty screen.
     */
    public static void startIfGroupExists(Context context, long groupId) {
        if (_IMManager.instance.getMyGroups().getLocalGroupByGid(groupId) != null) {
            Intent intent = new Intent(context, GroupSettingDepartmentActivity.class);
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. An
            // Activity context differs from its application context and goes without the flag.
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

    @Override
    protected List<SettingItem> buildBasicItems(Map<String, Object> params) {
        List<SettingItem> items = new ArrayList<SettingItem>();
        items.add(new GroupMemberItem(this));
        
        // The invite_policy value is unboxed directly, so it must be present as a Boolean.
        // AddMember appears when the policy is false, or when the user may invite anyway. Example:
        // policy true with no invite permission hides it.
        boolean isNotAllowInvite = !(Boolean) params.get("invite_policy");
        if(isNotAllowInvite || groupPermission.isAllowInvite()){
            items.add(new AddMemberItem( this));
        }
        if(groupPermission.isOwner()){
            items.add(new TransferGroupItem(this,this));
        }

        return items;
    }

    @Override
    protected List<SettingItem> buildFunctionItems(Map<String, Object> params) {
        List<SettingItem> items = new ArrayList<SettingItem>();

        items.add(new GroupNumberItem(this));

        items.add(new GroupIntroductionItem(this));

        items.add(new GroupNoticeItem(this));

        // isEdit is a constant false, so the name and avatar rows are added but disabled for every
        // user, the owner included.
        boolean isEdit = false;
        SettingItem groupNameItem = new GroupNameItem(this);
        groupNameItem.setItemEnabled(isEdit);
        items.add(groupNameItem);

        SettingItem groupAvatarItem = new GroupAvatarItem(this);
        groupAvatarItem.setItemEnabled(isEdit);
        items.add(groupAvatarItem);

        items.add(new GroupFilesItem(this));
        items.add(new GroupRoleItem(this));

        if (IMComConfig.isQrCodeAvailable()) {
            items.add(new QrCodeItem(this));
        }

        // && binds tighter than ||: either delete permission with ads available, or operate
        // permission with both ads and the app list available, shows the ad row.
        if(groupPermission.isAllowDeleteGroupAD() && IMComConfig.isGroupAdAvailable()
                || groupPermission.isAllowOperateGroupAD() && IMComConfig.isGroupAdAvailable() && IMComConfig.isAppListAvailable()){
            items.add(new GroupAdItem( this));
        }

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
        // The list order is the order of the add calls: start chat, history, images, then clear
        // messages.
        List<SettingItem> items = new ArrayList<SettingItem>();
        items.add(new StartChatItem( this));
        items.add(new ChatHistoryItem(this));
        items.add(new ImageListItem(this));
        items.add(new ClearMessagesItem( this));
        return items;
    }

    @Override
    protected List<SettingItem> buildRequestItems(Map<String, Object> params) {
        // There are no request-policy rows for this group type. Unlike the other section builders
        // here, this one returns null rather than a list.
        return null;
    }

    @Override
    protected List<SettingItem> buildOwnerItems(Map<String, Object> params) {
        List<SettingItem> items = new ArrayList<SettingItem>();
        // Quit is offered unless the group's add type equals 3. Ownership plays no part in this
        // section.
        if (groupInfo.getAddType() != 3) {
            items.add(new QuitGroupItem(this));
        }
        return items;
    }

}
