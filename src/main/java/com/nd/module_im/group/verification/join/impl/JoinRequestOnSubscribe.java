/*
 * Builds a JoinRequest from the note and the uploaded attachment ids and performs the blocking
 * join for PhotoJoinPresenter. It emits one GroupJoinResult followed by completion, or passes the
 * exception on as an error.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;

import rx.Observable;
import rx.Subscriber;

class JoinRequestOnSubscribe implements Observable.OnSubscribe<GroupJoinResult> {
    final PhotoJoinPresenter presenter;
    final String note;
    /**
     * Holds the dentry ids of the uploaded images, or null when UploadSubscriber found no image
     * tiles; the builder receives it as is.
     */
    final List attachments;

    JoinRequestOnSubscribe(PhotoJoinPresenter presenter, String note, List attachments)
    {
        this.presenter = presenter;
        this.note = note;
        this.attachments = attachments;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super GroupJoinResult> subscriber)
    {
        subscribeJoin(subscriber);
    }

    public void subscribeJoin(Subscriber<? super GroupJoinResult> subscriber)
    {
        GroupJoinResult joinResult;
        try
        {
            // 请求入群，注意：附件需要先上传
            JoinRequest request = new JoinRequest.Builder().
            appendNote(this.note). //添加备注
            appendAttachment(attachments). //添加上传成功后的dentryId
            build();
            // This network call blocks; PhotoJoinPresenter subscribes on the io scheduler. The
            // group id is read from the presenter's callback at subscription time.
            joinResult = _IMManager.instance.getMyGroups().joinGroup(presenter.view.getGroupId(), request);
            subscriber.onNext(joinResult);
            subscriber.onCompleted();
        } catch (Exception e)
        {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }
}
