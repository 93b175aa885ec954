/*
 * Boolean consumer that has no effect for true or false, so a subscription can take a result and
 * do nothing with it. A null value throws on unboxing.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class EmptyBooleanAction implements Action1<Boolean> {

    EmptyBooleanAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean passed) {
        checkResult(passed);
    }

    public void checkResult(Boolean ok) {
        if (ok) {
            return;
        }
    }
}
