/*
 * Chat screen for an official account. It builds its own presenter and hands it to the base chat
 * fragment as the shared chat presenter. Once activity events are set up, it starts the
 * presenter's status observer. When the presenter pushes a non-empty menu list, it adds a menu
 * view to the bottom bar, at most once per fragment.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Intent;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.psp.ui.official.PspChatPresenter;
import com.nd.module_im.psp.ui.official.impl.PspChatPresenterImpl;
import com.nd.module_im.psp.ui.widget.PspMenuView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 公众号聊天Fragment，主要用于处理和公众号聊天相关的逻辑
 */
public class ChatFragment_Psp extends ChatFragment implements PspChatPresenter.PspChatView {

    private PspChatPresenter presenter;
    private PspMenuView menuView;

    public ChatFragment_Psp() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter is attached to this view before it is stored in mChatPresenter, so the
        // base class and this fragment share one instance.
        presenter = new PspChatPresenterImpl();
        presenter.onViewAttached(this);
        mChatPresenter = presenter;
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();
        // Runs after the base setup and relies on initPresenter having already assigned presenter.
        presenter.registerStatusObserver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 121 is the value PspInfoActivity.addDetail passes to setResult before finishing.
        // The host activity must implement ChatUIInterface or the cast fails.
        if (requestCode == 120 && resultCode == 121) {
            ((ChatUIInterface) getActivity()).onChatError();
        }
    }

    @Override
    public int getChatType() {
        return 4;
    }

    @Override
    public void showMenus(IConversation conver, List<OfficialAccountMenu> menus) {
        // A null or empty list, or a missing bottom bar, adds nothing. Once menuView exists, later
        // calls are ignored even if the menus change.
        if (menus != null && !menus.isEmpty() && mBottomView != null) {
            // 防止重复添加menuView
            if (menuView == null) {
                menuView = new PspMenuView(getActivity(), conver);
                menuView.setMenus(menus);
                mBottomView.addMenuView(menuView, true);
            }
        }
    }
}
