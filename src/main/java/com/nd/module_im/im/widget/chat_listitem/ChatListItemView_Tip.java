/*
 * Shows a tip message as a line of text under a time divider. setData loads the text
 * asynchronously through MessageUtils.getContentObservable and TipSubscriber, which writes it back
 * through setRealContent. The previous subscription is dropped on every setData and on reset, so a
 * reused row shows only its latest message. The row has no long-click menu and no head actions.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;

/**
 * 提示类消息(聊天界面)
 *
 */
public class ChatListItemView_Tip extends LinearLayout implements MultiLanguageItemPresenter.View, ChatItemView {
    /**
     * Protected so that ChatListItemView_Unknown can fill these views directly, without the
     * content stream.
     */
    protected MessageTimeDivider timeDivider;
    protected TextView titleView;
    /**
     * Package-visible; subclasses assign it themselves in their own setData.
     */
    ISDPMessage message;
    private MultiLanguageItemPresenter presenter;
    Subscription subscription;

    public ChatListItemView_Tip(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_chat_list_item_system, this, true);
        titleView = (TextView) findViewById(R.id.tvTitle);
        timeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        presenter = new MultiLanguageItemPresenter(this);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        this.message = message;
        timeDivider.setData(message);
        // The old stream is stopped so that content for a previous message cannot land in this
        // reused row.
        if (null != subscription) {
            subscription.unsubscribe();
        }
        subscription = MessageUtils.getContentObservable(getContext(), this.message).subscribe(new TipSubscriber(this));
    }

    @Override
    public ISDPMessage getData() {
        return this.message;
    }

    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {

    }

    @Override
    public void setChatItemHeadLongClick(TextCallback chatItemHeadLongClickListener) {

    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {

    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {

        // Returns null rather than an empty list, so callers must handle a null menu list.
        return null;
    }

    @Override
    public void reset() {
        if (null != subscription) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void setRealContent(CharSequence text) {
        // Null or empty text keeps the current title.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }
}
