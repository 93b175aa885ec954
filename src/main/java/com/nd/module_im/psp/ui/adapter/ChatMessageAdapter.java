/*
 * RecyclerView adapter for a chat message list whose row 0 is a loading footer and whose later
 * rows show messages, so every message index is the position minus one. View types combine the
 * factory's message type, a sign for self or other, and the current font level. This means a font
 * change yields new types and forces fresh item views instead of reusing old ones. The audio
 * listener and photo downloader are attached only when a view is created, so their setters must
 * run before rows are created.
 */
package com.nd.module_im.psp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.ChatItemViewFactory;
import com.nd.module_im.im.widget.chat_listitem.IPictureItemCallback;
import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatMessageAdapter extends RecyclerView.Adapter {
    private Activity context;
    List<ISDPMessage> messages;
    private boolean loadingMore = false;
    /**
     * Inflated once in the constructor and wrapped for row 0 whenever a footer holder is created.
     */
    private View footerView;
    private ChatItemView_Audio.AudioClickListener audioClickListener;
    private PhotoDownloadManager photoDownloader;

    public ChatMessageAdapter(Activity context, RecyclerView recyclerView, List<ISDPMessage> messages) {
        this.context = context;
        this.messages = messages;

        // The RecyclerView is passed only to supply layout params; attachToRoot is false, so the
        // footer is not added to it here.
        footerView = LayoutInflater.from(context).inflate(R.layout.im_chat_more_message_progressbar,
                recyclerView, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setMessages(List<ISDPMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes when messages are inserted before it.
        return position;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty message list still yields one row; messages
        // must not be null.
        return messages.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindMessage((MessageView) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleMessage((MessageView) holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 always maps to the footer type -1, which createMessageView checks first.
        if(position == 0) {
            return -1;
        }

        // Shifts the position by one because the footer occupies row 0.
        ISDPMessage msg = messages.get(position - 1);
        ChatItemViewFactory factory = ChatItemViewFactory.instance;

        // 将字体级别叠加到itemViewType上，字体级别变化后不会复用旧的ItemView
        int typeValue = factory.getViewType(msg) * (msg.isFromSelf() ? 1 : -1) +
                (FontPref.getFontStyleLevel() + 1) * 10000;
        // Example: factory type 3 from another user at font level 1 gives -3 + 2 * 10000 = 19997,
        // and from self gives 20003. Adding 1 to the level keeps the offset non-zero at level 0.
        return typeValue;
    }

    public MessageView createMessageView(ViewGroup parent, int viewType) {
        if(viewType == -1)
        {
            return new MessageView(footerView);
        }

        // Removes the font offset using the font level at creation time, which matches
        // getItemViewType only if the level has not changed in between. For example, 19997 at
        // level 1 gives -3, so the factory still receives the signed type.
        int realType = viewType - (FontPref.getFontStyleLevel() + 1) * 10000;
        ChatItemViewFactory messageViewFactory = ChatItemViewFactory.instance;
        View view = messageViewFactory.createView(parent.getContext(), realType,
                false, false);

        // Views created before setAudioClickListener keep whatever listener was set then.
        if (view instanceof ChatItemView_Audio) {
            ((ChatItemView_Audio) view).setOnAudioClick(audioClickListener);
        }

        // Picture views get the downloader current at creation; later setPhotoDownloader calls do
        // not reach existing views.
        if (view instanceof IPictureItemCallback) {
            ((IPictureItemCallback)view).setPhotoViewExtraDownloader(photoDownloader);
        }

        return new MessageView(view);
    }

    public void setAudioClickListener(ChatItemView_Audio.AudioClickListener listener) {
        this.audioClickListener = listener;
    }

    public void setPhotoDownloader(PhotoDownloadManager photoDownloader) {
        this.photoDownloader = photoDownloader;
    }

    /**
     * Footer rows bind nothing. Every other row's view is cast to ChatItemView, so the factory
     * must return views implementing it.
     */
    public void bindMessage(MessageView messageView, int position) {
        if(position == 0) {
            return;
        }
        final ISDPMessage msg = messages.get(position - 1);
        View view = messageView.itemView;
        ChatItemView itemView = (ChatItemView) view;
        itemView.setData(msg);
    }

    public void recycleMessage(MessageView messageView) {
        // Runs the base recycling first, then clears item state. Views that are not ChatItemView
        // are left untouched.
        super.onViewRecycled(messageView);
        if(messageView.itemView instanceof ChatItemView) {
            ((ChatItemView) messageView.itemView).reset();
        }
    }

    public void hideFooter() {
        // Hides only the footer view; row 0 is still counted by getItemCount.
        footerView.setVisibility(View.GONE);
    }
}
