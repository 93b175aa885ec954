/*
 * Supplies every settings section for the self-created group screen, plus two launchers that pass
 * the id under the extra key group_id. The rows depend on the inherited groupPermission: editing
 * info unlocks name and avatar, invite rights and the invite_policy entry of params control
 * AddMember, and ownership decides between transfer, invite policy and Dismiss versus Quit. Global
 * IMComConfig switches gate the level, QR code and ad rows.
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
import com.nd.module_im.group.setting.item2.DismissGroupItem;
import com.nd.module_im.group.setting.item2.GroupAdItem;
import com.nd.module_im.group.setting.item2.GroupAvatarItem;
import com.nd.module_im.group.setting.item2.GroupFilesItem;
import com.nd.module_im.group.setting.item2.GroupIntroductionItem;
import com.nd.module_im.group.setting.item2.GroupInvitationItem;
import com.nd.module_im.group.setting.item2.GroupLevelItem;
import com.nd.module_im.group.setting.item2.GroupMemberItem;
import com.nd.module_im.group.setting.item2.GroupNameItem;
import com.nd.module_im.group.setting.item2.GroupNoticeItem;
import com.nd.module_im.group.setting.item2.GroupNumberItem;
import com.nd.module_im.group.setting.item2.GroupOwnerItem;
import com.nd.module_im.group.setting.item2.GroupRoleItem;
import com.nd.module_im.group.setting.item2.ImageListItem;
import com.nd.module_im.group.setting.item2.InvitePolicyItem;
import com.nd.module_im.group.setting.item2.JoinPolicyItem;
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
 * 自建群
 */
public class GroupSettingNormalActivity extends GroupSettingBaseActivity {

    public GroupSettingNormalActivity() {
        // never runs; only keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts the screen for gid with request code 0, so the result returns under that code. It
     * skips the local-cache check that startIfGroupExists performs.
     */
    public static void startForResult(Activity activity, long gid){
        Intent intent = new Intent(activity,GroupSettingNormalActivity.class);
        intent.putExtra("group_id", gid);
        activity.startActivityForResult(intent,0);
    }

    /**
     * Opens the screen only if the local group list contains groupId. Otherwise it logs the id and
     * shows a not-found toast.
     */
    public static void startIfGroupExists(Context context, long groupId) {
        if (_IMManager.instance.getMyGroups().getLocalGroupByGid(groupId) != null) {
            Intent intent = new Intent(context, GroupSettingNormalActivity.class);
            // Only a non-Activity context, detected as equal to its application context, gets
            // FLAG_ACTIVITY_NEW_TASK, which Android needs to start an activity from outside an
            // Activity.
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
        
        // An absent invite_policy entry unboxes null and throws, so the caller must always supply
        // it. Example: policy false shows AddMember to all; policy true shows it only to users
        // with invite permission.
        boolean isNotAllowInvite = !(Boolean) params.get("invite_policy");
        if(isNotAllowInvite || groupPermission.isAllowInvite()){
            items.add(new AddMemberItem( this));
        }
        // Only the owner sees the transfer row. TransferGroupItem gets this activity for both of
        // its arguments.
        if(groupPermission.isOwner()){
            items.add(new TransferGroupItem(this,this));
        }

        return items;
    }

    @Override
    protected List<SettingItem> buildFunctionItems(Map<String, Object> params) {
        List<SettingItem> items = new ArrayList<SettingItem>();

        items.add(new GroupNumberItem(this));

        // The blocking call waits on the calling thread for the config observable's first value,
        // and throws if it completes empty.
        if (IMComConfig.isUseGroupLevelFunction().toBlocking().first()) {
            items.add(new GroupLevelItem(this));
        }

        items.add(new GroupOwnerItem(this));

        items.add(new GroupIntroductionItem(this));

        items.add(new GroupNoticeItem(this));

        // Name and avatar are always listed, but both are enabled only when groupPermission allows
        // editing info; the same check is applied to each row.
        SettingItem groupNameItem = new GroupNameItem(this);
        groupNameItem.setItemEnabled(groupPermission.isAllowEditInfo());
        items.add(groupNameItem);

        SettingItem groupAvatarItem = new GroupAvatarItem(this);
        groupAvatarItem.setItemEnabled(groupPermission.isAllowEditInfo());
        items.add(groupAvatarItem);

        items.add(new GroupFilesItem(this));
        items.add(new GroupRoleItem(this));

        if (IMComConfig.isQrCodeAvailable()) {
            items.add(new QrCodeItem(this));
        }

        // Because && binds before ||, the ad row needs ads available plus either delete
        // permission, or operate permission together with an available app list.
        if(groupPermission.isAllowDeleteGroupAD() && IMComConfig.isGroupAdAvailable()
            || groupPermission.isAllowOperateGroupAD() && IMComConfig.isGroupAdAvailable() && IMComConfig.isAppListAvailable()){
            items.add(new GroupAdItem( this));
        }
        // The invitation row is added for every user, after the optional QR code and ad rows.
        items.add(new GroupInvitationItem(this));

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
        List<SettingItem> items = new ArrayList<SettingItem>();
        // Join policy depends on its own request-policy permission, while invite policy is
        // owner-only. A non-owner holding that permission therefore sees only the join row.
        if(groupPermission.isAllowSetRequestPolicy()) {
            items.add(new JoinPolicyItem(this));
        }
        if(groupPermission.isOwner()) {
            items.add(new InvitePolicyItem(this));
        }
        return items;
    }

    @Override
    protected List<SettingItem> buildOwnerItems(Map<String, Object> params) {
        List<SettingItem> items = new ArrayList<SettingItem>();
        // These two checks are complementary: the owner gets Dismiss and everyone else gets Quit.
        if (!groupPermission.isOwner()) {
            items.add(new QuitGroupItem(this));
        }
        if (groupPermission.isOwner()) {
            items.add(new DismissGroupItem(this));
        }
        return items;
    }
}
