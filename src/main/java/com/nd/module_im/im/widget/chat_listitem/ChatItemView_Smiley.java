/*
 * Shows a smiley chat message as a picture, in a sent or received layout chosen at construction.
 * BaseChatItemViewHelper holds the bound message and the shared item parts: multi-check, head
 * clicks, the resend icon and read state. SmileyItemPresenter works out the picture for each
 * message, and setImageParam and displayImage are the hooks that size and load it. Each bind goes
 * through setData. Clicks on the picture are wired only once setPhotoViewExtraDownloader runs, and
 * reset drops that click subscription and lets the helper quit the view.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.module_im.im.util.ViewClickUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.SmileyItemPresenter;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.RefreshCallback;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;

@SuppressLint("ViewConstructor")
public class ChatItemView_Smiley extends LinearLayout implements
        ConversationIdSetter, IPictureItemCallback, SmileyItemPresenter.View,
        ChatItemView, CheckModeListener, RefreshCallback {

    /**
     * Shared item machinery. It is created first in the constructor because initViews looks up
     * pictureView and playIcon in the layout it is given.
     */
    private BaseChatItemViewHelper helper;

    protected MaskShapImageView pictureView;

    protected ImageView playIcon;

    SmileyItemPresenter presenter;

    private boolean isSend;

    /**
     * Click subscription on pictureView. It is null until setPhotoViewExtraDownloader runs, and
     * reset unsubscribes it when present.
     */
    private Subscription downloadSubscription;

    public ChatItemView_Smiley(Context context, boolean isSend) {
        super(context);
        this.isSend = isSend;
        // The send flag picks the outgoing or incoming layout. The same flag is reused later for
        // the read-state presenter in setConversationId.
        helper = new BaseChatItemViewHelper(context
                , isSend ? R.layout.im_chat_list_item_smiley_send : R.layout.im_chat_list_item_smiley_receive
                , this);
        initViews();
        // The presenter is built after initViews, so the views are looked up before it is
        // attached.
        presenter = new SmileyItemPresenter(context, this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        pictureView = (MaskShapImageView) findViewById(R.id.im_chat_item_picture_imageview);
        playIcon = (ImageView) findViewById(R.id.im_chat_item_smiley_play);
        /*重发按钮点击事件*/
        helper.setFailedIconClick(new SmileyResendClickListener(this));
        helper.setMultiCheckVisibility(VISIBLE);
    }

    @Override
    public void setData(@NonNull ISDPMessage data) {
        helper.setData(data);
        // The size is reset to the presenter's starting layout params before showSmiley, so a
        // reused item does not start from the previous message's picture size.
        setImageParam(presenter.getInitLayoutParam());
        // Mask and shape drawing are switched on at every bind rather than once, so each bound
        // message gets them whatever the earlier state was.
        pictureView.setShowMask(true);
        pictureView.setShowShap(true);
        presenter.showSmiley(data);
    }

    @Override
    public void setMultiCheckMode(boolean isMode, MultiCheckView multiCheckView) {
        helper.setMultiCheck(isMode, multiCheckView);
    }

    @Override
    public ISDPMessage getData() {
        return helper.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    public void setPhotoViewExtraDownloader(PhotoDownloadManager photoViewExtraDownloader) {
        // The downloader argument is not used here. Only a click stream on pictureView is
        // subscribed, and SmileyPlayClickListener handles each click.
        downloadSubscription = ViewClickUtils.clicks(pictureView)
                .subscribe(new SmileyPlayClickListener(this));
    }

    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        pictureView.setOnLongClickListener(longClickListener);
        // The tag lets code that holds only pictureView, such as a long-click listener given that
        // view, get back to this item.
        pictureView.setTag(this);
        this.setOnLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback textCallback){
        helper.setChatItemHeadLongClick(textCallback);
    }
    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener){
        helper.setHeadClickListener(headClickListener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate longClickTemplate) {
        // Menus always come from the template's smiley factory, whatever the message; no burn
        // check is made here.
        return longClickTemplate.createSmileyMenus(getData());
    }

    @Override
    public void reset() {
        // Guarded because reset can run on an item whose click stream was never subscribed.
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        helper.quitView();
    }

    @Override
    public void setImageParam(ViewGroup.LayoutParams layoutParams) {
        pictureView.setLayoutParams(layoutParams);
    }

    @Override
    public void displayImage(String url) {
        ChatImageLoader.displayImage(pictureView, url, IMGlobalVariable.chatDisplayOptions);
    }

    @Override
    public ViewGroup.LayoutParams getImageViewLayoutParams() {
        return pictureView.getLayoutParams();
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
