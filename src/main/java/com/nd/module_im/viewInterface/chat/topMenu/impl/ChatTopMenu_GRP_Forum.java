/*
 * Group-chat top-menu entry that opens the group's forum section. onClick first resolves a display
 * name for the group from the contact cache, falling back to the raw chatter URI. gotoGrpSet then
 * looks up the group, fetches the group's roles off the main thread and picks the role that
 * matches the current user's membership. On the main thread it fires a forum event scoped to the
 * group. No event is fired when the group is missing, the user's role is not found, or either
 * stream errors, since both onError handlers are empty.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatTopMenu_GRP_Forum implements IChatTopMenu {
    public ChatTopMenu_GRP_Forum() {
        // 引用 Hack 类，实际不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_forum);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_forum;
    }

    @Override
    public String getSortName() {
        return "forum";
    }

    // 查询当前用户在群中的角色，然后打开群论坛版块
    final void gotoGrpSet(final Context context, final IConversation iConversation, final String grpName) {
        // The group is found by conversation id, not by the chatter URI that onClick used for the
        // name.
        final Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(iConversation.getConversationId());
        if (group == null) {
            ToastUtils.display(context, "group is null");
            return;
        }

        // The role list is reduced by flatMap to a single RoleInfo, or null when no role matches.
        GroupRoleManager.INSTANCE.getGroupRolesObservable(context, group.getGid() + "")
                .flatMap(new Func1<List<RoleInfo>, Observable<RoleInfo>>() {
                    @Override
                    public Observable<RoleInfo> call(List<RoleInfo> roleInfos) {
                        // The current user's member record gives a role id. The first RoleInfo
                        // with the same id is emitted. If the member is not found, the loop is
                        // skipped.
                        GroupMember groupMember = GroupUtils.findGroupMember(group.getGid(), IMSDKGlobalVariable.getCurrentUri());
                        if (groupMember != null)
                            for (RoleInfo info : roleInfos) {
                                if (info.getId() == groupMember.getRoleId())
                                    return Observable.just(info);
                            }
                        // Null is emitted instead of an empty stream, so onNext still runs and its
                        // null check ends the flow there.
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RoleInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RoleInfo roleInfo) {
                        if (roleInfo != null) {
                            MapScriptable mapScriptable = new MapScriptable();
                            String id = group.getGid() + "";
                            // Only an owner adds uid and a one-element mng_uids array holding
                            // their own id. Other roles send just the scope fields below.
                            if (roleInfo.isOwner()) {
                                long currentUid = IMGlobalVariable.getCurrentUid();
                                mapScriptable.put("uid", currentUid);
                                mapScriptable.put("mng_uids", new long[]{currentUid});
                            }
                            mapScriptable.put("scopetype", "2");
                            // scopeid is the group id as decimal text, for example gid 12345 gives
                            // "12345".
                            mapScriptable.put("scopeid", id);
                            mapScriptable.put("name", grpName);
                            mapScriptable.put("subscribeButtonHide", true);
                            AppFactory.instance().triggerEvent(context, "event_forum_special_sectionhome", mapScriptable);
                            Logger.d("ChatTopMenu_GRP_Forum", "on clike " + mapScriptable.toString());
                        }
                    }
                });
    }

    @Override
    public void onClick(final Context context, final IConversation iConversation) {
        ContactCacheType type = ContactCacheType.GROUP;
        // grpId is the chatter URI. It is used as the cache key and as the fallback name.
        final String grpId = iConversation.getChatterURI();
        ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(type, grpId).subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CharSequence s) {
                // A null or empty name from the cache falls back to the id, so "" becomes grpId.
                String grpName = TextUtils.isEmpty(s) ? grpId : s.toString();
                // gotoGrpSet runs once for each name the cache emits.
                gotoGrpSet(context, iConversation, grpName);
            }
        });
    }
}
