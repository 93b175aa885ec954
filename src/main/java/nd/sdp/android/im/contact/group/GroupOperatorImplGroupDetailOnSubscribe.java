/*
 * Wraps one GroupOperatorImpl.getGroupDetail call for a fixed group id as an Observable source.
 * Each subscription fetches the detail map anew and emits it once; a ResourceException is reported
 * through onError instead.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Deferred call to getGroupDetail; nothing runs until a subscriber subscribes.
 */
class GroupOperatorImplGroupDetailOnSubscribe implements Observable.OnSubscribe<Map<String, Object>> {
    /**
     * Both are fixed at construction, so every subscription fetches the same group again.
     */
    final GroupOperatorImpl groupOperator;
    final long groupId;

    GroupOperatorImplGroupDetailOnSubscribe(GroupOperatorImpl groupOperator, long groupId) {
        this.groupOperator = groupOperator;
        this.groupId = groupId;
        // Boolean.FALSE unboxes to false, so this block never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Map<String, Object>> subscriber) {
        try {
            // onCompleted is reached only after onNext succeeds, so a failure never emits both
            // completion and error.
            subscriber.onNext(groupOperator.getGroupDetail(groupId));
            subscriber.onCompleted();
        } catch (ResourceException e) {
            e.printStackTrace();
            // Only ResourceException is turned into onError here; other exceptions propagate out
            // of call.
            subscriber.onError(e);
        }
    }
}
