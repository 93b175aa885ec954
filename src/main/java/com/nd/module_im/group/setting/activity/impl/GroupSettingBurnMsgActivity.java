/*
 * Supplies the settings screen for one group type by building, section by section, the SettingItem
 * lists that GroupSettingBaseActivity works with, and offers two static launchers. Both launchers
 * pass the group id under the extra key group_id. The builders read the inherited groupPermission,
 * so its checks decide which rows appear, and every item is created with this activity as its
 * context. Only the basic section reads params, and only its invite_policy entry; the other
 * builders ignore the map.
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
import com.nd.module_im.group.setting.item2.ClearMessagesItem;
import com.nd.module_im.group.setting.item2.DismissGroupItem;
import com.nd.module_im.group.setting.item2.GroupAdItem;
import com.nd.module_im.group.setting.item2.GroupInvitationItem;
import com.nd.module_im.group.setting.item2.GroupIntroductionItem;
import com.nd.module_im.group.setting.item2.GroupLevelItem;
import com.nd.module_im.group.setting.item2.GroupMemberItem;
import com.nd.module_im.group.setting.item2.GroupNameItem;
import com.nd.module_im.group.setting.item2.GroupNoticeItem;
import com.nd.module_im.group.setting.item2.GroupNumberItem;
import com.nd.module_im.group.setting.item2.GroupOwnerItem;
import com.nd.module_im.group.setting.item2.GroupRoleItem;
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
 * 阅后即焚
 * 设置
 */
public class GroupSettingBurnMsgActivity extends GroupSettingBaseActivity {

    public GroupSettingBurnMsgActivity() {
        // never runs; only keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the screen for group gid with request code 0, so the result comes back to the caller's
     * onActivityResult under that code. Unlike startIfGroupExists, it does not check that the
     * group is in the local cache first.
     */
    public static void startForResult(Activity activity, long gid){
        Intent intent = new Intent(activity,GroupSettingBurnMsgActivity.class);
        intent.putExtra("group_id", gid);
        activity.startActivityForResult(intent,0);
    }

    /**
     * Launches only when the local group list already holds groupId. Otherwise it logs the id and
     * shows a not-found toast, so no screen is opened for a group that is not there.
     */
    public static void startIfGroupExists(Context context, long groupId) {
        if (_IMManager.instance.getMyGroups().getLocalGroupByGid(groupId) != null) {
            Intent intent = new Intent(context, GroupSettingBurnMsgActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context. An Activity context is never equal to its application context,
            // so it skips the flag.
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

        // params must hold a Boolean under invite_policy, because a missing entry unboxes null and
        // throws. Example: with the policy true and isAllowInvite false, AddMember is hidden; with
        // the policy false, it is shown to everyone.
        boolean isNotAllowInvite = !(Boolean) params.get("invite_policy");
        if(isNotAllowInvite || groupPermission.isAllowInvite()){
            items.add(new AddMemberItem( this));
        }
        // Only the owner can hand the group over. TransferGroupItem receives this activity for
        // both of its constructor arguments.
        if(groupPermission.isOwner()){
            items.add(new TransferGroupItem(this,this));
        }

        return items;
    }

    @Override
    protected List<SettingItem> buildFunctionItems(Map<String, Object> params) {
        List<SettingItem> items = new ArrayList<SettingItem>();

        items.add(new GroupNumberItem(this));

        // toBlocking().first() blocks the calling thread until the config observable emits. It
        // throws if the observable completes without a value.
        if (IMComConfig.isUseGroupLevelFunction().toBlocking().first()) {
            items.add(new GroupLevelItem(this));
        }

        items.add(new GroupOwnerItem(this));

        items.add(new GroupIntroductionItem(this));

        items.add(new GroupNoticeItem(this));

        SettingItem groupNameItem = new GroupNameItem(this);
        // The name row is always added, but it can only be used when the permission allows editing
        // group info.
        groupNameItem.setItemEnabled(groupPermission.isAllowEditInfo());
        items.add(groupNameItem);

        items.add(new GroupRoleItem(this));

        if (IMComConfig.isQrCodeAvailable()) {
            items.add(new QrCodeItem(this));
        }

        // && binds tighter than ||. The row is shown when the user has delete permission and ads
        // are available, or has operate permission with both ads and the app list available.
        // Example: operate permission with ads on and the app list off, and no delete permission,
        // hides it.
        if(groupPermission.isAllowDeleteGroupAD() && IMComConfig.isGroupAdAvailable()
            || groupPermission.isAllowOperateGroupAD() && IMComConfig.isGroupAdAvailable() && IMComConfig.isAppListAvailable()){
            items.add(new GroupAdItem( this));
        }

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
        items.add(new ClearMessagesItem( this));
        return items;
    }

    @Override
    protected List<SettingItem> buildRequestItems(Map<String, Object> params) {
        List<SettingItem> items = new ArrayList<SettingItem>();
        if(groupPermission.isAllowSetRequestPolicy()) {
            items.add(new JoinPolicyItem(this));
        }
        if(groupPermission.isOwner()){
            items.add(new InvitePolicyItem(this));
        }
        return items;
    }

    @Override
    protected List<SettingItem> buildOwnerItems(Map<String, Object> params) {
        List<SettingItem> items = new ArrayList<SettingItem>();
        // These two checks are complementary: non-owners get Quit and the owner gets Dismiss, so
        // each user sees exactly one of the two rows.
        if (!groupPermission.isOwner()) {
            items.add(new QuitGroupItem(this));
        }

        if(groupPermission.isOwner()){
            items.add(new DismissGroupItem(this));
        }
        return items;
    }
}
