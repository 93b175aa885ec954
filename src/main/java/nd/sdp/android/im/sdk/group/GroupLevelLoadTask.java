/*
 * Produces a group's level ID as a one-value RxJava stream, using the Group object's level when
 * set and otherwise fetching the group from the network, copying its level over and saving it
 * locally.
 */
package nd.sdp.android.im.sdk.group;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取群等级
 */
class GroupLevelLoadTask implements Observable.OnSubscribe<Integer>
{
    final Group group;
    
    /**
     * Keeps the caller's Group itself, so the level fetched from the network is written back onto
     * that shared object.
     */
    GroupLevelLoadTask(Group group) {
        this.group = group;
    }
    
    @Override
    public void call(Subscriber<? super Integer> integerSubscriber) {
        // A level ID of zero or below counts as not loaded, so only then is the network asked and
        // the result cached to the database.
        if(group.getLevelID() <= 0){
            //fetch from net
            GroupOperator tempGroupOP = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
            Group temp2 = tempGroupOP.getGroupFromNet(group.getGid());
            // Only the level is taken from the fetched group; its other fields are dropped.
            group.setLevelID(temp2.getLevelID());
            try {
                // A failed save is ignored, so the fetched level is still emitted even if it was
                // not stored.
                tempGroupOP.dbSaveGroup(group);
            } catch (Exception e) {
            }
        }
        // With a level of 5, 5 is emitted and no network call is made; with 0 and a fetched level
        // of 3, the object becomes 3 and 3 is emitted. If the network also reports 0, the next
        // subscription fetches again.
        integerSubscriber.onNext(this.group.getLevelID());
        integerSubscriber.onCompleted();
    }
}
