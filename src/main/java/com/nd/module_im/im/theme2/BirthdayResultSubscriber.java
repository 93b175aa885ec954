/*
 * Receives the asynchronous birthday check result and, when it is true, calls
 * ChatThemeManager.notifyChanged so subscribers resolve the theme again. Completion and errors are
 * ignored, and a false result changes nothing.
 */
package com.nd.module_im.im.theme2;

import com.nd.module_im.im.theme.ChatThemeManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class BirthdayResultSubscriber extends Subscriber<Boolean> {

    final BirthdayThemeChecker checker;

    BirthdayResultSubscriber(BirthdayThemeChecker checker) {
        this.checker = checker;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Boolean result) {
        applyBirthdayTheme(result);
    }


    void applyBirthdayTheme(Boolean result) {
        if (result) {
            ChatThemeManager.INSTANCE.notifyChanged();
        }
    }
}
