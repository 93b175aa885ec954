/*
 * Presenter for the file assistant chat, a one-to-one chat variant. It skips the default user info
 * fetch and pins the contact before looking up the P2P conversation directly. It hides the flower
 * button, turns off burn, lift and online status, and reports the AGENT contact cache type.
 * gotoDetail opens the friend detail screen with blacklist, add-friend and concern settings
 * hidden. getChatName takes the title from a string resource.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Intent;
import android.view.View;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_FileAssistantPresenter;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 文件助手聊天窗口Preseter
 *
 */
public class ChatFragment_FileAssistantPresenter extends ChatFragment_P2PPresenter implements IChatFragment_FileAssistantPresenter {

    /**
     * Set in onViewAttached; initConversation, gotoDetail and getChatName all dereference it, so
     * attaching must come first.
     */
    private IChatFragment_FileAssistantPresenter.IView mView;

    public ChatFragment_FileAssistantPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        ParamUtils.checkInstanceOf(view, IChatFragment_FileAssistantPresenter.IView.class, "ChatFragment_FileAssistantPresenter should bind IChatFragment_FileAssistantPresenter.IView.");
        mView = (IChatFragment_FileAssistantPresenter.IView)view;
    }

    @Override
    protected void setUserInfoConfig() {
        //关闭默认的获取用户信息
    }

    @Override
    public void initConversation(String contactId) {
        // The parent's initConversation is not called. The conversation is fetched directly as
        // P2P, and afterInitConversation is then run by hand.
        // mContactId is fixed to this value whatever contactId is passed in, before the lookup.
        mContactId = "281474976720003";
        // If this lookup yields no conversation, mConversation stays null, and gotoDetail later
        // shows a failure toast instead of navigating.
        mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.P2P);
        //隐藏送花按钮
        mView.getBtnSendFlower().setVisibility(View.GONE);
        // Runs last, after the conversation is assigned and the button hidden.
        afterInitConversation();
    }

    @Override
    public boolean isBurnEnabled() {
        // This and the next two overrides are fixed at false whatever the conversation state.
        return false;
    }

    @Override
    public boolean isSupportLift() {
        return false;
    }

    @Override
    public boolean showOnlineStatus() {
        return false;
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.AGENT;
    }

    @Override
    public void gotoDetail() {
        // Guards against a failed lookup in initConversation; no intent is built.
        if (mConversation == null) {
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_conversation_init_id_fail);
            return ;
        }
        //跳转到详情
        Intent intent = new Intent(mView.getHostActivity(), FriendDetailActivity.class);
        intent.putExtra("CONVERSATION_ID", mConversation.getConversationId());
        // Passes the pinned contact id, not the id given to initConversation.
        intent.putExtra("FRIEND_ID", mContactId);
        // toChatUsername is only filled once getChatName has run; otherwise the parent's value is
        // passed.
        intent.putExtra("CONVERSATION_NAME", toChatUsername);
        // 是否显示加入黑名单
        intent.putExtra("SHOW_ADD_BLACKLIST", false);
        // 是否显示加为好友
        intent.putExtra("SHOW_ADD_FRIEND", false);
        // 是否显示特别关心设置
        intent.putExtra("SHOW_CONCERN_SETTING", false);
        // Tags the detail screen as opened for the file assistant entity.
        intent.putExtra("MESSAGE_ENTITY", MessageEntity.FILE_ASSISTANT);
        mView.jumpActivity(intent);
    }

    @Override
    public void getChatName() {
        // Sets toChatUsername before the title, so the later CONVERSATION_NAME extra carries this
        // resource string.
        toChatUsername = mView.getHostActivity().getString(R.string.im_chat_file_assistant);
        mView.getTvTitle().setText(getChatNameString());
    }
}
