/*
 * Merges two Long streams by taking the larger of their latest values.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class MaxLongCombiner implements Func2<Long, Long, Long> {

    final PspConversationViewModel viewModel;

    MaxLongCombiner(PspConversationViewModel viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long call(Long timopm, Long pspThread) {
        // On a tie, pspThread is returned. Example: (0, 1) gives 1.
        return timopm > pspThread ? timopm : pspThread;
    }
}
