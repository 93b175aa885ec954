/*
 * Chat list item for a link message: the helper inflates the send or receive layout, and
 * LinkItemPresenter takes the message and the content text size and calls back this view's setters
 * for title, source, content text and image. Only messages that are LinkMessageImpl are bound to
 * the link views; for any other message, only the helper's part changes. Tapping the card goes to
 * a LinkClickListener made for the bound message, and long clicks are wired to both the card and
 * the root view.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.LinkItemPresenter;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.RefreshCallback;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@SuppressLint("ViewConstructor")
public class ChatItemView_Link extends LinearLayout implements ConversationIdSetter, LinkItemPresenter.View, ChatItemView, CheckModeListener, RefreshCallback {
    /**
     * Package-private so that the listener classes given this view can reach it.
     */
    LinkItemPresenter presenter;

    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private TextView fromView;
    private RelativeLayout contactLayout;

    private boolean isSend;

    /**
     * Inflates the layout and stores the bound message that getData returns.
     */
    private BaseChatItemViewHelper helper;

    /**
     * The helper inflates the layout into this view before initViews looks up the link views.
     */
    public ChatItemView_Link(Context context, boolean isSend) {
        super(context);

        this.isSend = isSend;

        helper = new BaseChatItemViewHelper(context, isSend
                ? R.layout.im_chat_list_item_link_send
                : R.layout.im_chat_list_item_link_receive, this);
        presenter = new LinkItemPresenter(this);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_link_icon);
        titleView = (TextView) findViewById(R.id.tv_link_title);
        contentView = (TextView) findViewById(R.id.tv_link_content);
        fromView = (TextView) findViewById(R.id.tv_link_from);
        contactLayout = (RelativeLayout) findViewById(R.id.contact_ln);

        // The failed-send icon resends through LinkResendClickListener, which is given this view.
        helper.setFailedIconClick(new LinkResendClickListener(this));

        helper.setMultiCheckVisibility(VISIBLE);
    }



    @Override
    public void setData(@NonNull ISDPMessage message) {

        helper.setData(message);
        // The check is on the concrete class; a message that is only some other ILinkMessage is
        // not bound to the link views.
        if (message instanceof LinkMessageImpl) {
            ILinkMessage linkMessage = (ILinkMessage) message;
            // The text size in pixels is truncated to int, for example 42.5 becomes 42, and the
            // presenter uses it for the content text.
            presenter.setData(linkMessage, (int)contentView.getTextSize());
            // A new click listener is made on each bind so that a tap opens the link of the
            // message now shown, not of one shown earlier.
            contactLayout.setOnClickListener(new LinkClickListener(this, linkMessage));
            // Stores the link message on the root under this key, so code holding the view can
            // read back which link it shows.
            setTag(R.id.iv_link_icon, linkMessage);
        }
    }


    @Override
    public ISDPMessage getData() {
        return helper.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener l) {
        // The card is tagged with this item so the shared long-click listener can find which item
        // was pressed.
        contactLayout.setOnLongClickListener(l);
        contactLayout.setTag(this);
        this.setOnLongClickListener(l);
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback textCallback) {
        helper.setChatItemHeadLongClick(textCallback);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        helper.setHeadClickListener(headClickListener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate) {

        return menuTemplate.createLinkMenus(getData());
    }


    @Override
    public void reset() {
        // Only the helper's state is released; the link views keep their content until the next
        // setData replaces it.
        helper.quitView();
    }


    @Override
    public void setConversationId(String cid) {

        helper.setMessageReadPresenter(cid, isSend);
    }

    @Override
    public void displayLinkImage(String imageUrl) {

        // Loads the link image through the shared chat loader with the module-wide display
        // options.
        ChatImageLoader.getInstance().displayImage(imageUrl, iconView,
                IMGlobalVariable.chatDisplayOptions);
    }

    @Override
    public void setTitleVisibility(boolean visible) {
        // Hidden titles use GONE, so the content text moves up into their space.
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setFromVisibility(boolean visible) {
        fromView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setLinkTitle(String title) {

        titleView.setText(title);
    }

    @Override
    public void setLinkFrom(String from) {
        fromView.setText(from);
    }

    @Override
    public void setTextSpan(CharSequence textSpan) {

        contentView.setText(textSpan);
    }

    @Override
    public void setMultiCheckMode(boolean isMultiCheck, MultiCheckView onCheckedChangeListener) {

        helper.setMultiCheck(isMultiCheck, onCheckedChangeListener);
    }

    @Override
    public void refresh() {
        helper.enableDelayText();
    }

}
