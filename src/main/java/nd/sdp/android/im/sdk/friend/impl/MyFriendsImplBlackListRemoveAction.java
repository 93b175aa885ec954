/*
 * Wraps one blacklist removal as an RxJava Action1, so each observer in a stream can be handed the
 * same removed uri in turn.
 */
package nd.sdp.android.im.sdk.friend.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.IBlackListChangedObserver;

import rx.functions.Action1;

/**
 * Action that reports one blacklist removal to each observer it is applied to. The uri is fixed
 * when the action is built, so one instance serves one removal.
 */
class MyFriendsImplBlackListRemoveAction implements Action1<IBlackListChangedObserver> {
    final MyFriendsImpl myFriends;
    final String uri;
    
    MyFriendsImplBlackListRemoveAction(MyFriendsImpl myFriends, String uri) {
        this.myFriends = myFriends;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(IBlackListChangedObserver observer) {
        // The observer must be non-null or this throws NullPointerException; the stored uri is
        // passed as is, even when null.
        observer.onRemoveBlackList(this.uri);
    }
}
