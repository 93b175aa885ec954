/*
 * Observable source that fetches the group by the item's group id and asks it to transfer
 * ownership to newOwnerUid. It logs timestamps before and after under the tag timecost. A missing
 * group or a false result reports a bare Throwable to onError, and a ResourceException is printed
 * and passed to onError.
 */
package com.nd.module_im.group.setting.item2;

import android.util.Log;

import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

class TransferGroupOnSubscribe implements Observable.OnSubscribe {
    final TransferGroupItem item;
    final String newOwnerUid;

    TransferGroupOnSubscribe(TransferGroupItem item, String newOwnerUid) {
        this.item = item;
        this.newOwnerUid = newOwnerUid;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        doTransferGroup((Subscriber<? super Boolean>) subscriber);
    }

    public void doTransferGroup(Subscriber<? super Boolean> subscriber) {
        boolean isSuccess = false;
        //调用sdk的转让群接口
        try {
            Log.e("timecost", "start:" + System.currentTimeMillis());
            Group group = ContactSdkUtil.getGroupByGid(item.groupId);
            // The null check short-circuits, so transferGroupOwner is only called when the group
            // was found.
            isSuccess = (group != null && group.transferGroupOwner(newOwnerUid));
            if (!isSuccess) {
                subscriber.onError(new Throwable());
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        Log.e("timecost", "trans ok:" + System.currentTimeMillis());
        //推送转让结果
        subscriber.onNext(isSuccess);
        subscriber.onCompleted();
    }
}
