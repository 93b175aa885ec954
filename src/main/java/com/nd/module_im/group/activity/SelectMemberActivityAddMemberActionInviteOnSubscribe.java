/*
 * Rx source that carries out the invite. It looks up the group by the action's groupId, invites
 * the given uids as one batch and then emits a single null value to mark success.
 */
package com.nd.module_im.group.activity;

import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

//执行发送操作
class SelectMemberActivityAddMemberActionInviteOnSubscribe implements Observable.OnSubscribe<Void> {

    /**
     * The uris list is expected to hold only Strings; toArray into String[] fails otherwise.
     */
    SelectMemberActivityAddMemberActionInviteOnSubscribe(SelectMemberActivity.AddMemberAction action, ArrayList uris) {
        super();
        this.action = action;
        // AddMemberAction.select passes this list only after checking it is non-empty.
        this.uris = uris;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        // A missing group is not an error: onNext(null) still fires, so the success path runs even
        // though nobody was invited.
        try {
            final Group group = ContactSdkUtil.getGroupByGid(action.groupId);
            if (group != null) {
                // For example ["1", "2"] becomes a String array of length 2 and is sent in one
                // inviteMembers call.
                String[] array = (String[]) uris.toArray(new String[uris.size()]);
                // This runs on the io thread because AddMemberAction subscribes the Observable on
                // Schedulers.io.
                group.inviteMembers(array);
            }

            subscriber.onNext(null);
        } catch (Exception ex) {
            // After onError, the finally block still calls onCompleted; a standard Rx subscriber
            // drops it, but a raw one would see both.
            subscriber.onError(ex);
        } finally {
            subscriber.onCompleted();
        }
    }



    final ArrayList uris;

    final SelectMemberActivity.AddMemberAction action;

}
