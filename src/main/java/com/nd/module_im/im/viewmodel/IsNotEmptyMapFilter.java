/*
 * Rx predicate that passes only non-empty maps; a null map throws a NullPointerException.
 */
package com.nd.module_im.im.viewmodel;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * map 非空检查
 */
class IsNotEmptyMapFilter implements Func1<ArrayMap<String, Object>, Boolean> {

    final P2PConversation viewModel;

    IsNotEmptyMapFilter(P2PConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(ArrayMap<String, Object> stringObjectArrayMap) {
        return !stringObjectArrayMap.isEmpty();
    }
}
