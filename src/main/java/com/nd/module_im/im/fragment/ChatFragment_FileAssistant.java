/*
 * One-to-one chat screen that reuses the parent P2P chat fragment, with its own presenter stored
 * in both presenter fields the parent uses. It also hides the red envelope view.
 */
package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.module_im.im.presenter.IChatFragment_FileAssistantPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_FileAssistantPresenter;
import com.nd.sdp.imapp.fix.Hack;

public class ChatFragment_FileAssistant extends ChatFragment_P2P implements IChatFragment_FileAssistantPresenter.IView {
    private IChatFragment_FileAssistantPresenter mFileAssistantPresenter;
    public ChatFragment_FileAssistant()
    {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void initPresenter() {
        this.mFileAssistantPresenter = new ChatFragment_FileAssistantPresenter();
        this.mFileAssistantPresenter.onViewAttached(this);
        this.mP2PPresenter = this.mFileAssistantPresenter;
        this.mChatPresenter = this.mFileAssistantPresenter;
    }

    protected void initView() {
        super.initView();
        // This runs after the parent has built the view, so the red envelope view already exists
        // when it is hidden.
        this.mTvRedEnvelope.setVisibility(View.GONE);
    }

    public int getChatType() {
        return 3;
    }
}
