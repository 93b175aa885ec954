/*
 * Maps each account list published after initialisation to a 0/1 flag for this view model's
 * account; readName merges it with PspWeightCheckOnSubscribe.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.functions.Func1;

/**
 * 当前公众号权重大于0时映射为1，否则为0
 */
class PspWeightMapper implements Func1<List<OfficialAccountDetail>, Long> {

    final PspConversationViewModel viewModel;

    PspWeightMapper(PspConversationViewModel viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long call(List<OfficialAccountDetail> officialAccountDetails) {
        for (OfficialAccountDetail detail : officialAccountDetails) {
            // The first entry whose uri string equals contactId and whose weight is positive
            // returns 1. An empty list, no match or a weight of zero or less yields 0.
            if (viewModel.contactId.equals(String.valueOf(detail.getUri())) && detail.getWeight() > 0) {
                return 1L;
            }
        }
        return 0L;
    }
}
