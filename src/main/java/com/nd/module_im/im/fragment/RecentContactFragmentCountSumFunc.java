/*
 * Adds up the values handed to an RxJava FuncN, turning several emitted counts into one total; for
 * example, counts 2, 0 and 5 give 7. It keeps no state between calls.
 */
package com.nd.module_im.im.fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.FuncN;

/**
 * Combines emitted counts by summing them; every argument must be an Integer or a
 * ClassCastException is thrown. No arguments give 0, and a large sum can overflow int.
 */
class RecentContactFragmentCountSumFunc implements FuncN<Integer> {
    final RecentContactFragment fragment;

    RecentContactFragmentCountSumFunc(RecentContactFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Integer call(Object... params) {
        int sum = 0;
        Object[] values = params;
        int length = params.length;

        for(int index = 0; index < length; ++index) {
            Object param = values[index];
            // Each value is unboxed, so a null element throws NullPointerException.
            sum += ((Integer)param).intValue();
        }

        return Integer.valueOf(sum);
    }
}
