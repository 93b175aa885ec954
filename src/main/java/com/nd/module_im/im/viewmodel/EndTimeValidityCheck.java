/*
 * Decides whether a P2P conversation's last message came after its end time; the rules are spelled
 * out in the comment inside call.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func3;

class EndTimeValidityCheck implements Func3<Long, Integer, Long, Boolean> {

    final P2PConversation viewModel;

    EndTimeValidityCheck(P2PConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Long endTime, Integer msgCount, Long lastMsgTime) {
        //msgCount 大于0时为 false；endTime 为0时只需 lastMsgTime 为正，否则两者都为正且 lastMsgTime 晚于 endTime
        if (msgCount > 0) {
            return false;
        }
        if (endTime == 0) {
            return lastMsgTime > 0;
        }
        // Example: endTime 100 with lastMsgTime 150 gives true, while lastMsgTime 100 gives false
        // because the comparison is strict. A null argument throws when it is unboxed.
        return endTime > 0 && lastMsgTime > 0 && lastMsgTime > endTime;

    }
}
