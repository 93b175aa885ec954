/*
 * Rx action that forwards each OfficialAccountFollowInfo it receives to the view held by
 * OfficialAccountChatPresenter; call only hands the value to showFollowInfo.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;

import rx.functions.Action1;

class FollowInfoAction implements Action1<OfficialAccountFollowInfo> {
    final OfficialAccountChatPresenter controller;

    FollowInfoAction(OfficialAccountChatPresenter controller){
        this.controller = controller;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(OfficialAccountFollowInfo s) {
        showFollowInfo(s);
    }


    /**
     * 显示关注号信息（包括是否关注）
     */
    public void showFollowInfo(OfficialAccountFollowInfo info) {
        controller.view.showFollowInfo(info);
    }
}
