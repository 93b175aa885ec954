/*
 * Supplies a stateless predicate for RxJava filter steps over concern observers; the MyFriendsImpl
 * reference is stored but never consulted.
 */
package nd.sdp.android.im.sdk.friend.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.concern.IConcernObserver;

import rx.functions.Func1;

/**
 * Filter predicate that keeps only non-null concern observers. This lets later notify steps call
 * each observer without a null check.
 */
class MyFriendsImplConcernObserverFilter implements Func1<IConcernObserver, Boolean> {
    final MyFriendsImpl myFriends;
    
    MyFriendsImplConcernObserverFilter(MyFriendsImpl myFriends) {
        this.myFriends = myFriends;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(IConcernObserver o) {
        // Only null is rejected, so an observer listed twice is kept twice and notified twice.
        return o != null;
    }
}
