/*
 * Resets a group's last level ID and writes the group to the local store through a GroupOperator,
 * reporting the outcome as a one-shot RxJava stream of true or an error.
 */
package nd.sdp.android.im.sdk.group;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

import rx.Observable;
import rx.Subscriber;

/**
 * 清零群的上次等级并保存
 */
class GroupLastLevelResetTask implements Observable.OnSubscribe<Boolean>
{
    /**
     * The caller's own Group, so the reset is seen by everyone holding that object.
     */
    final Group group;
    
    GroupLastLevelResetTask(Group group) {
        this.group = group;
    }
    
    @Override
    public void call(Subscriber<? super Boolean> booleanSubscriber) {
        // The last level is cleared in memory before the save, so it stays zero on the object even
        // when the save fails.
        group.setLastLevelID(0);
        // The operator is looked up on each call from the global context and current user uri, so
        // the save goes to whoever is signed in when the stream is subscribed.
        GroupOperator tempGroupOP = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        try {
            tempGroupOP.dbSaveGroup(group);
        } catch (DbException e) {
            e.printStackTrace();
            // On a failed save only onError is sent, with no onNext or onCompleted after it.
            booleanSubscriber.onError(e);
            return;
        }
        // True is emitted only after the save succeeded.
        booleanSubscriber.onNext(true);
        booleanSubscriber.onCompleted();
    }
}
