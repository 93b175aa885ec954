/*
 * Supplies the recent-conversation list as an Rx stream. SDK lists are debounced, expanded with
 * end-time timers, built into view models on an io thread, run through plugin processing and
 * sorted. creator is the factory RecentConversationBuilder uses for entries and group entries;
 * isDepartmentGroup is the rule it uses to skip department groups.
 */
package com.nd.module_im.im.viewmodel;

import android.support.annotation.NonNull;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.plugin.IMPluginManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 最近会话列表数据源
 */
public class RecentConversationListProvider implements RecentConversationSource {
    /**
     * Package-visible so that RecentConversationBuilder can build entries through it.
     */
    RecentConversationCreator creator = new RecentConversationFactory();

    public RecentConversationListProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<IRecentConversation>> getRecentConversations() {
        Observable<List<IConversation>> current = getConversations();
        // The first list passes through at once; later lists are debounced by 500 ms, so a burst
        // collapses to its last list.
        return current.first().mergeWith(current.skip(1).debounce(500, TimeUnit.MILLISECONDS))
                .switchMap(new EndTimeTimerFactory(this))
                .observeOn(Schedulers.io())
                .map(new RecentConversationBuilder(this))
                .map(IMPluginManager.INSTANCE.processRecentConversationList())
                .map(new RecentConversationSorter(this));
    }

    /**
     * Returns true only when community mode is on, the conversation is a group, and its group is
     * known and carries the department tag; an unknown group counts as not a department.
     */
    final boolean isDepartmentGroup(IConversation mLastConversation) {
        //社区模式下判断是否为部门群
        if (CompPage_ChatList.isCommunityEnabled() && mLastConversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()) {
            Group group = MyGroups.getInstance().getGroupByConversationId(mLastConversation.getConversationId());
            if (group != null && group.getTag() == GroupTag.DEPARTMENT.getValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取来自IM SDK的原始会话列表
     */
    @Override
    @NonNull
    public Observable<List<IConversation>> getConversations() {
        return _IMManager.instance.getObservableConversations();
    }
}
