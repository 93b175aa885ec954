/*
 * Base for system-message processors that add a group for the current user. onAddGroup fetches the
 * group from the network, stores it in the local database, and then tells every registered
 * group-change observer on the Android main thread. Subclasses decide when to call onAddGroup.
 */
package nd.sdp.android.im.sdk.group.sysMsg.base;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseSMPGroupAdd extends BaseSysMsgProcessor {
    public BaseSMPGroupAdd(Context context, SystemMessageImpl systemMessage) {
        super(context, systemMessage);
    }



    /**
     * The network fetch and database save run on the caller's thread; only the observer
     * notification is moved to another thread.
     */
    protected void onAddGroup(long gid){
        GroupOperator op = GroupFactory.getGroupOperator(mContext, IMSDKGlobalVariable.getCurrentUri());
        final Group addGroup = op.getGroupFromNet(gid);
        // A failed or empty fetch ends processing silently, so observers hear only of groups that
        // were actually retrieved.
        if(addGroup == null){
          return;
        }

        try {
            op.dbSaveGroup(addGroup);
        } catch (DbException e) {
            // If saving fails, observers are not told, which keeps notifications in step with what
            // is stored locally.
            e.printStackTrace();
            return;
        }

        // Emits the saved group once; subscribeOn(io) then observeOn(mainThread) means onGroupAdd,
        // and so every observer callback, runs on the main thread.
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    subscriber.onNext(addGroup);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Group>() {
            @Override
            public void call(Group group) {
                onGroupAdd(group);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });
    }

    /**
     * Walks MyGroups' shared listener list and calls onAddGroup on each observer; a null group
     * notifies no one.
     */
    protected void onGroupAdd(Group addGroup) {
        if (addGroup != null) {
            for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                observer.onAddGroup(addGroup);
            }
        }
    }
}
