/*
 * Predicate that PspConversationViewModel.loadName applies when a full name is requested, so only
 * NameValue emissions with the first flag set pass.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 过滤出 first 标记为 true 的实体名称
 */
class NameFirstFlagFilter implements Func1<NameValue, Boolean> {

    final PspConversationViewModel viewModel;

    NameFirstFlagFilter(PspConversationViewModel viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(NameValue name) {
        return name.first;
    }
}
