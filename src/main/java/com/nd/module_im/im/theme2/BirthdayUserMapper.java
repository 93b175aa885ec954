/*
 * Rx map step that turns a fetched User into whether the birthday theme applies, delegating to the
 * checker's shouldShowBirthdayTheme, which already returns false for a null user.
 */
package com.nd.module_im.im.theme2;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import rx.functions.Func1;

class BirthdayUserMapper implements Func1<User, Boolean> {
    final BirthdayThemeChecker checker;

    BirthdayUserMapper(BirthdayThemeChecker checker) {
        this.checker = checker;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(User user) {
        return checkBirthday(user);
    }


    Boolean checkBirthday(User user) {
        return checker.shouldShowBirthdayTheme(user);
    }

}
