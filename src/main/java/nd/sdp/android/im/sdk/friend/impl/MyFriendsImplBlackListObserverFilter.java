/*
 * Supplies a stateless predicate for RxJava filter steps over blacklist observers; it keeps a
 * reference to its MyFriendsImpl but decides on the observer alone.
 */
package nd.sdp.android.im.sdk.friend.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.IBlackListChangedObserver;

import rx.functions.Func1;

/**
 * Filter predicate that keeps only non-null blacklist observers. This stops a later notify step
 * from calling a null observer.
 */
class MyFriendsImplBlackListObserverFilter implements Func1<IBlackListChangedObserver, Boolean> {
    final MyFriendsImpl myFriends;
    
    MyFriendsImplBlackListObserverFilter(MyFriendsImpl myFriends) {
        this.myFriends = myFriends;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(IBlackListChangedObserver o) {
        // Answers false only for null, so duplicate observers pass through as many times as they
        // appear.
        return o != null;
    }
}
