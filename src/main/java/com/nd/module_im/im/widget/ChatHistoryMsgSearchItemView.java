/*
 * Row view for chat history search results. bindMessage shows the sender avatar and formatted
 * time, then fills the content through SearchHighlightSubscriber with the keyword. It also fills
 * the sender name from the contact cache through SearchTextSubscriber. Both async loads are kept
 * as subscriptions, so rebinding a recycled row cancels the previous message's loads before
 * starting new ones. release cancels them and drops the child views, so it must be the last call
 * on the view.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.Subscription;

/**
 * 聊天界面查询历史消息的界面
 */

@SuppressWarnings("deprecation")
public class ChatHistoryMsgSearchItemView extends RelativeLayout {

    private ImageView avatarView;
    /**
     * nameView and contentView are package-visible, unlike the other views, so the subscribers in
     * this package can write results into them.
     */
    TextView nameView;
    private TextView timeView;
    TextView contentView;

    /**
     * These subscriptions are held so that a later bind or release can cancel loads still in
     * flight.
     */
    Subscription displayNameSubscription;
    Subscription
            contentSubscription;
    /**
     * The bound message is stored on the view. release clears it.
     */
    ISDPMessage message;

    public ChatHistoryMsgSearchItemView(Context context) {
        super(context);
        initViews();
        bindListeners();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_history_msg_search_item_view, this, true);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    private void bindListeners() {
        // The click listener gets this row view rather than a fixed message, so it acts on
        // whichever message is bound when the click happens.
        avatarView.setOnClickListener(new ChatAvatarClickListener(this));
    }

    public void bindMessage(ISDPMessage message, String highlightKeyword) {
        // A null message is ignored, so the row keeps showing whatever it was bound to before.
        if (message == null) {
            return;
        }
        this.message = message;
        MessageUtils.showAvatar(this.message, avatarView, avatarView);
        // The message time keeps seconds in its upper 32 bits. Multiplying by 1000 gives the
        // milliseconds that getVTLastTime takes.
        String timeText = TimeUtils.getVTLastTime(
                (this.message.getTime() >> 32) * 1000, true);
        timeView.setText(timeText);

        // Cancelling first stops a late result for the previously bound message from overwriting
        // this row's content.
        if (contentSubscription != null) {
            contentSubscription.unsubscribe();
        }
        // Text messages use their text directly. Other types go through MessageUtils, and their
        // observable is cast through the raw type to CharSequence.
        Observable<CharSequence> contentObservable = message instanceof ITextMessage
                ? Observable.<CharSequence>just(((ITextMessage)message).getText())
                : (Observable<CharSequence>) (Observable) MessageUtils.getContentObservable(getContext(), message);
        contentSubscription = contentObservable.subscribe(new SearchHighlightSubscriber(this, highlightKeyword));

        if (displayNameSubscription != null) {
            displayNameSubscription.unsubscribe();
        }
        // The sender URI chooses both the contact cache type and the key for the display-name
        // lookup.
        String uri = message.getSender();
        displayNameSubscription = ContactCacheManagerProxy.getInstance().getDisplayName(
                CommonUtils.getContactCacheTypeFromUri(uri), uri).subscribe(new SearchTextSubscriber(this, uri));
    }

    /**
     * Cancels both loads and nulls the child views. bindMessage must not run afterwards, because
     * it uses those views.
     */
    public void release() {
        if (displayNameSubscription != null) {
            displayNameSubscription.unsubscribe();
        }
        if (contentSubscription != null) {
            contentSubscription.unsubscribe();
        }
        message = null;

        avatarView = null;
        nameView = null;
        timeView = null;
        contentView = null;
    }

}
