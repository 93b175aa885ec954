package com.nd.module_im.im.viewmodel;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/** Lets only non-empty names through. */
class NonEmptyTextFilter implements Func1<CharSequence, Boolean> {
    final AgentNameMergeFunc mergeFunc;

    NonEmptyTextFilter(AgentNameMergeFunc mergeFunc) {
        this.mergeFunc = mergeFunc;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
