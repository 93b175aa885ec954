/*
 * Observable source that loads this chat's group and records facts about it on the presenter. When
 * mContactId is empty, it first derives the group id from conversationId through the entity group
 * lookup and writes it into mContactId. It then parses the id, fetches the group, sets the
 * department, recommend and role fields, and emits the group. Every failure goes to onError, and
 * onCompleted is called at the end in all cases. The bottom menu factory later reads the flags
 * this code sets.
 */
package com.nd.module_im.im.presenter.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.entityGroup.EntityGroup;
import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;

/**
 * Resolves the group for this chat, filling mContactId from the conversation id when it is empty.
 */
class ChatFragmentGroupPresenterServerGroupOnSubscribe implements Observable.OnSubscribe<Group> {
    final ChatFragment_GroupPresenter presenter;
    /**
     * Used only when mContactId is empty; a non-empty mContactId wins even if the two disagree.
     */
    final String conversationId;

    ChatFragmentGroupPresenterServerGroupOnSubscribe(ChatFragment_GroupPresenter groupPresenter, String conversationId) {
        presenter = groupPresenter;
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Group> subscriber) {
        try {
            // Only a conversation id that maps to a GROUP-type entity group may supply the contact
            // id; anything else fails the load.
            if (TextUtils.isEmpty(presenter.mContactId) && !TextUtils.isEmpty(conversationId)) {
                EntityGroup entityGroup = EntityGroupCom.getEntityGroup(conversationId);
                if ((entityGroup == null) || (entityGroup.getEntityGroupType() != EntityGroupType.GROUP.getValue())) {
                    throw new Exception("error entity");
                }
                // This write stays on the presenter, so later local lookups and role-change checks
                // use this id.
                presenter.mContactId = entityGroup.getGroupId();
            }
            // An empty or non-numeric mContactId makes parseLong throw, which is caught and
            // reported through onError.
            long groupId = Long.parseLong(presenter.mContactId);
            Group group = _IMManager.instance.getMyGroups().getGroup(groupId);
            // Tag and role flags are updated only for a found group; a null group is still
            // emitted.
            if (group != null) {
                // The tag is converted once for each flag; a group with any other tag leaves both
                // flags false.
                presenter.isDepartmentGroup = (GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT);
                presenter.isRecommendGroup = (GroupTag.getTag(group.getTag()) == GroupTag.RECOMMEND);
                // Initial role id; the member-role observer later replaces it when the current
                // user's role changes.
                presenter.mRoleID = group.getRoleID();
            }

            subscriber.onNext(group);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including the entity check above, ends here, and no group is emitted
            // in that case.
            subscriber.onError(e);
        } finally {
            // onCompleted runs even after onError, so subscribers must tolerate both being called.
            subscriber.onCompleted();
        }
    }
}
