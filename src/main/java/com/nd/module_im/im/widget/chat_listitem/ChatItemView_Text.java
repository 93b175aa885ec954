/*
 * Shows a text chat message in a sent or received layout and routes its content through
 * TextItemPresenter. setData stores the message in the helper and as a view tag, then hands it to
 * the presenter. setMessageText, setTextSpan and setRealContent are the entry points that fill
 * textContent and the TextView. Long presses in the text go through a movement method built on
 * defaultLongClickListener, burn messages get their own long-click menu, and reset quits the
 * helper and closes the presenter.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.TextItemPresenter;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.RefreshCallback;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnP2PMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Pmm聊天列表TextItem
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Text extends LinearLayout implements
        ConversationIdSetter
        , MultiLanguageItemPresenter.View
        , TextItemPresenter.View
        , ChatItemView
        , CheckModeListener, RefreshCallback {

    /**
     * Plain text last passed to setMessageText(String). It is kept apart from what the TextView
     * shows and is returned by getTextContent.
     */
    private String textContent;

    protected BaseChatItemViewHelper helper;

    protected TextView messageTextView;

    private RelativeLayout contentLayout;

    private TextItemPresenter presenter;

    /**
     * Listener given to setLongClickListener; it stays null until that method runs.
     */
    View.OnLongClickListener longClickListener;
    private boolean isSend;

    /**
     * Initialised as a field, so it already exists when the constructor calls initViews and the
     * movement method is built with it.
     */
    private OnLongClickListener defaultLongClickListener = new TextLongClickListener(this);

    public ChatItemView_Text(Context context, boolean isSend) {
        super(context);
        this.isSend = isSend;
        // Created through the overridable createHelper, which runs from this constructor before
        // any subclass field initialisers, so an override must not depend on subclass fields.
        helper = createHelper(context, isSend);
        setMultiForwardInvisible(VISIBLE);
        initViews();
        // The presenter is built last, after initViews, so messageTextView exists before text can
        // be routed to it.
        presenter = new TextItemPresenter(this, isSend);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public BaseChatItemViewHelper createHelper(Context context, boolean isSend) {
        return new BaseChatItemViewHelper(context
                , isSend ? R.layout.im_chat_list_item_text_send : R.layout.im_chat_list_item_text_receive
                , this);
    }

    /**
     * 多选转发
     *
     * @param visibility
     */
    public void setMultiForwardInvisible(int visibility) {
        helper.setMultiCheckVisibility(visibility);
    }

    /**
     * get current message textView
     *
     * @return TextView
     */
    public TextView getMessageTv() {
        return messageTextView;
    }

    /**
     * get content layout
     *
     * @return
     */
    public RelativeLayout getContentLn() {
        return contentLayout;
    }

    private void initViews() {
        messageTextView = (TextView) findViewById(R.id.tv_chatcontent_send);
        contentLayout = (RelativeLayout) findViewById(R.id.contact_ln);
        // The message TextView gets a movement method built around defaultLongClickListener
        // instead of the listener set later through setLongClickListener.
        LongClickLinkMovementMethod linkMovementMethod = new LongClickLinkMovementMethod(defaultLongClickListener);
        messageTextView.setMovementMethod(linkMovementMethod);


        /*重发按钮点击事件*/
        helper.setFailedIconClick(new ResendClickListener());

    }

    @Override
    public void setData(@NonNull ISDPMessage data) {
        helper.setData(data);
        // The message is also stored as a tag under the TextView's id, so ResendClickListener can
        // read it back when the failed icon is clicked.
        setTag(R.id.tv_chatcontent_send, data);

        setMessageText(data);

    }

    @Override
    public void setMultiCheckMode(boolean isMode, MultiCheckView multiCheckView) {
        helper.setMultiCheck(isMode, multiCheckView);
    }

    // 设置消息内容
    protected void setMessageText(ISDPMessage message) {
        presenter.setData(getContext(), message);
    }

    @Override
    public ISDPMessage getData() {
        return helper.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        this.setOnLongClickListener(longClickListener);
    }
    @Override
    public void setChatItemHeadLongClick(TextCallback textCallback){
        this.helper.setChatItemHeadLongClick(textCallback);
    }
    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener){
        helper.setHeadClickListener(headClickListener);
    }
    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate longClickTemplate) {
        // Burn messages always get a fresh BurnP2PMessageLongClickMenuTemplate and ignore the
        // supplied template; other messages use the one passed in.
        IMessageLongClickMenuTemplate template = this.getData().isBurn() ?
                new BurnP2PMessageLongClickMenuTemplate() : longClickTemplate;
        return template.createTextMenus(getData());
    }

    @Override
    public void reset() {
        // Both the helper and the presenter are shut down here, in that order.
        helper.quitView();
        presenter.close();
    }

    /*文字重发文件发送*/
    private class ResendClickListener implements OnClickListener {

        private ResendClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view) {
            // Reads the message stored by setData. If setData has not run, the tag is null and
            // null is passed to doReSend.
            ISDPMessage data = (ISDPMessage) getTag(R.id.tv_chatcontent_send);
            presenter.doReSend(data);
        }
    }

    /**
     * 设置已转换颜色的字符串
     *
     * @param content
     */
    @Override
    public void setTextSpan(SpannableString content, @ColorRes int colorRes) {
        // The colour resource is resolved through PartialSkinUtils. The span is then sized from
        // the TextView's text size in pixels, truncated to int, so for example 42.5 becomes 42.
        int color = PartialSkinUtils.getColor(getContext(), colorRes);
        CommonUtils.appendSpan(getContext(), content, (int) messageTextView.getTextSize(), color);
        setRealContent(content);
    }

    @Override
    public void setMessageText(String content) {
        // Only stores the string; it does not touch the TextView.
        textContent = content;
    }

    public String getTextContent() {
        return textContent;
    }

    @Override
    public void setRealContent(CharSequence content) {
        // Empty or null content is ignored, leaving whatever text the TextView already shows.
        if (!TextUtils.isEmpty(content)) {
            messageTextView.setText(content);
        }
    }

    @Override
    public void setConversationId(String conversationId) {
        // Read state needs both the conversation and the send direction kept from construction.
        helper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public void refresh() {
        helper.enableDelayText();
    }
}
