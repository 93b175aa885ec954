/*
 * Turns one role id fixed at construction into a one-value RxJava source that emits it and
 * completes, with no error path.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the single captured role id once and then completes.
 */
class SMPGroupRoleChangedRoleIdSource
        implements Observable.OnSubscribe<Integer>
{
    final SMPGroupRoleChanged owner;
    final int roleId;

    public void call(Subscriber<? super Integer> subscriber)
    {
        // Each subscription emits the same id again, since nothing is consumed or reset.
        subscriber.onNext(Integer.valueOf(roleId));
        subscriber.onCompleted();
    }

    SMPGroupRoleChangedRoleIdSource(SMPGroupRoleChanged smpgrouprolechanged, int i)
    {
        owner = smpgrouprolechanged;
        roleId = i;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
