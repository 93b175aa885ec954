/*
 * Receives the asynchronous friend check result and, when it is true, calls
 * ChatThemeManager.notifyChanged so subscribers resolve the theme again. Completion and errors are
 * ignored, and a false result changes nothing.
 */
package com.nd.module_im.im.theme2;

import com.nd.module_im.im.theme.ChatThemeManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FriendResultSubscriber extends Subscriber<Boolean> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    final FriendThemeChecker checker;

    FriendResultSubscriber(FriendThemeChecker checker) {
        this.checker = checker;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onNext(Boolean result) {
        applyFriendTheme(result);
    }

    void applyFriendTheme(Boolean result) {
        if (result) {
            ChatThemeManager.INSTANCE.notifyChanged();
        }

    }
}
