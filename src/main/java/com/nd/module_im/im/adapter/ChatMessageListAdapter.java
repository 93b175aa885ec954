/*
 * RecyclerView adapter that shows a list of ISDPMessage items with no header, choosing each item
 * view by the message's sort key. getItemViewType returns that key, and onCreateViewHolder turns
 * it back into a sort key for ChatItemViewFactory and wires in the audio listener and photo
 * downloader held at creation time. onBindViewHolder then pushes the message, long-click listener
 * and head-click listener into the view. Recycled views are reset through ChatItemView.reset.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.im.util.MessageSortUtils;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.module_im.im.widget.ChatHeadClickListener;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.module_im.im.widget.chat_listitem.ChatItemViewFactory;
import com.nd.module_im.im.widget.chat_listitem.IPictureItemCallback;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 会话窗口适配器
 */
public class ChatMessageListAdapter extends RecyclerView.Adapter {
    /**
     * context and messages are set once in the constructor; messages must be non-null because
     * getItemCount reads its size.
     */
    Activity context;
    List<ISDPMessage> messages;
    private boolean multiCheck = false;

    private PhotoDownloadManager photoViewExtraDownloader;
    private ChatItemView_Audio.AudioClickListener audioClickListener;
    private BaseChatItemViewHelper.HeadClickListener headClickListener;

    public ChatMessageListAdapter(Activity activty, List<ISDPMessage> datas) {
        this.context = activty;
        this.messages = datas;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Every view built here gets isMySelf false, and only view types above 200000 are flagged as
     * service items: 250000 gives isService true and 150000 gives false. The audio listener and
     * downloader are copied into the view now, so setting them later does not reach views already
     * created.
     */
    public MessageView createMessageView(ViewGroup parent, int viewType) {

        boolean isMySelf = false;
        boolean isService = viewType > 200000;
        //根据viewType计算SortKey
        int sortKey = MessageSortUtils.computeSortKey(viewType);

        View childView = ChatItemViewFactory.instance.createView(parent.getContext(), sortKey, isMySelf, isService);
        if (childView instanceof ChatItemView_Audio) {
            ChatItemView_Audio chatItemView = (ChatItemView_Audio) childView;
            chatItemView.setOnAudioClick(audioClickListener);
        }

        if (childView instanceof IPictureItemCallback) {
            ((IPictureItemCallback) childView).setPhotoViewExtraDownloader(photoViewExtraDownloader);
        }
        return new MessageView(childView);
    }

    /**
     * The item view is cast to ChatItemView, so every view the factory returns must implement it.
     * When no head-click listener is set, each bind creates a fresh ChatHeadClickListener.
     */
    public void bindMessageView(MessageView messageView, int position) {
        ISDPMessage message = messages.get(position);

        View view = messageView.itemView;
        ChatItemView chatItemView = (ChatItemView) view;
        chatItemView.setData(message);

        // 长按
        chatItemView.setLongClickListener(longClickListener);

        if (headClickListener != null) {
            chatItemView.setHeadClickListener(headClickListener);
        } else {
            chatItemView.setHeadClickListener(new ChatHeadClickListener());
        }

    }

    //长按菜单工厂类
    IMessageLongClickMenuTemplate.Factory longClickMenuFactory = new DefaultLongClickMenuFactory(this) ;

    //长按事件listener
    private View.OnLongClickListener longClickListener = new HistoryMsgLongClickListener(this) ;

    @Override
    public int getItemViewType(int position) {
        // The sort key becomes the view type, so messages with equal keys share recycled views.
        return MessageSortUtils.getMessageSortKey(messages.get(position));
    }

    public void setOnAudioClick(ChatItemView_Audio.AudioClickListener onAudioClick) {
        this.audioClickListener = onAudioClick;
    }

    public boolean isMultiCheck() {
        return multiCheck;
    }

    public void setMultiCheck(boolean multiCheck) {
        this.multiCheck = multiCheck;
    }

    public void setPhotoViewExtraDownloader(PhotoDownloadManager photoViewExtraDownloader) {
        this.photoViewExtraDownloader = photoViewExtraDownloader;
    }

    /**
     * Calls the superclass method directly, so it does not loop back into the onViewRecycled
     * override below; reset clears the item view before it is reused.
     */
    public void recycleMessageView(MessageView messageView) {
        super.onViewRecycled(messageView);
        if (messageView.itemView instanceof ChatItemView) {
            ((ChatItemView) messageView.itemView).reset();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleMessageView((MessageView) holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessageView((MessageView) holder, position);
    }

}
