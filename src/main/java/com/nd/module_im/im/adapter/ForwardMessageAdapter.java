/*
 * Shows the messages of a forwarded bundle in a RecyclerView. Each ForwardMessage becomes a chat
 * item view chosen by its message sort key, or, when it carries no message, a tip row whose text
 * comes from its custom type. Audio rows report taps back to the adapter, which lazily builds one
 * AudioPlayHelper over all entries and redraws itself through AudioPlayStateListener. Picture rows
 * share one PhotoDownloadManager. Text and rich messages get a copy-on-long-press listener when
 * this is allowed, and release unregisters the downloader and drops the playback callback.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.AudioPlayHelper;
import com.nd.module_im.common.helper.AudioPlayItem;
import com.nd.module_im.im.util.MessageSortUtils;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.ChatItemViewFactory;
import com.nd.module_im.im.widget.chat_listitem.IPictureItemCallback;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Audio;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.RichMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息转发列表适配器
 */
public class ForwardMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ChatItemView_Audio.AudioClickListener {

    /**
     * 消息列表
     */
    @NonNull
    private List<ForwardMessage> forwardMessages;
    /**
     * 上下文
     */
    @NonNull
    private Context context;
    /**
     * 照片下载管理
     */
    @NonNull
    private PhotoDownloadManager photoDownloader;
    /**
     * 语音播放工具类
     */
    private AudioPlayHelper audioPlayer;
    /**
     * 头像点击事件
     */
    private BaseChatItemViewHelper.HeadClickListener headClickListener;
    /**
     * 是否允许文本消息长按复制
     */
    private boolean allowLongClick;

    /**
     * 构造器
     *
     * @param context        上下文
     * @param forwardMessage 消息列表
     */
    public ForwardMessageAdapter(@NonNull Context context, @NonNull List<ForwardMessage> forwardMessage, boolean allowLongClick) {
        forwardMessages = forwardMessage;
        this.context = context;
        // One downloader is created per adapter and handed to every picture row in
        // onCreateViewHolder; release unregisters it.
        photoDownloader = new PhotoDownloadManager(context);
        this.allowLongClick = allowLongClick;
        // 热修复占位引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 is the fallback for message-less entries whose custom type is not recognised; it
        // gets an empty plain View that onBindViewHolder leaves alone.
        if (viewType == 0) {
            holder = new MessageViewHolder(new View(context));
        } else if (viewType == 2147483646) {
            View view = LayoutInflater.from(context).inflate(R.layout.im_chat_multi_forward_list_item_un_forward, parent, false);
            holder = new UnChoseViewHolder(view);
        } else if (viewType == 2147483645) {
            View view = LayoutInflater.from(context).inflate(R.layout.im_chat_multi_forward_list_item_unchoose, parent, false);
            holder = new UnForwardViewHolder(view);
        } else {
            // Any other type is a message sort key, and keys above 200000 select the burn variant
            // of the row; computeSortKey turns the key into the type passed to the item factory.
            boolean isBurn = viewType > 200000;
            int newViewType = MessageSortUtils.computeSortKey(viewType);
            View view = ChatItemViewFactory.instance.createItemView(context, newViewType, false, isBurn);
            // Audio rows of both classes send their taps to onAudioClick, where one player is
            // shared across the whole list.
            if (view instanceof ChatItemView_Audio) {
                ((ChatItemView_Audio) view).setOnAudioClick(this);
                ((ChatItemView_Audio) view).initialize();
            }
            if (view instanceof ChatItemViewBurn_Audio) {
                ((ChatItemViewBurn_Audio) view).setOnAudioClick(this);
                ((ChatItemViewBurn_Audio) view).initialize();
            }

            // All picture rows use the adapter's single downloader, so release can unregister it
            // with one call.
            if (view instanceof IPictureItemCallback) {
                ((IPictureItemCallback) view).setPhotoViewExtraDownloader(photoDownloader);
            }

            holder = new MessageViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForwardMessage forwardMessage = forwardMessages.get(position);
        if (holder instanceof MessageViewHolder && holder.itemView instanceof ChatItemView) {
            View view = holder.itemView;
            // Only MessageViewHolder views that are ChatItemViews are bound; the plain
            // placeholder View made for type 0 is skipped.
            ChatItemView itemView = (ChatItemView) view;
            ISDPMessage message = forwardMessage.getMessage();

            if (message != null) {
                itemView.setData(message);
                itemView.setHeadClickListener(headClickListener);
            }

            // The source ForwardMessage is tagged on the view under chat_msg_tag, so code that
            // holds only the view can find its entry.
            view.setTag(R.id.chat_msg_tag, forwardMessage);

            // A new copy listener is attached on each bind, and only to text and rich messages.
            if (allowLongClick) {
                if (message instanceof TextMessageImpl || message instanceof RichMessageImpl) {
                    itemView.setLongClickListener(new MessageCopyLongClickListener(this, message));
                }
            }
        } else if (holder instanceof UnForwardViewHolder) {
            // The custom type must hold at least two parts separated by "|". For example,
            // "UN_FORWARD|Video" gives types[1] = "Video", which is formatted into the tip string;
            // a custom type without "|" makes the index access throw.
            String[] types = forwardMessage.getCustomType().split("\\|");
            String text = context.getString(R.string.im_chat_message_unchose_forward_tip, types[1]);
            ((UnForwardViewHolder) holder).infoText.setText(text);
        } else if (holder instanceof UnChoseViewHolder) {
            String[] types = forwardMessage.getCustomType().split("\\|");
            String text = context.getString(R.string.im_chat_message_cannot_forward_tip, types[1]);
            ((UnChoseViewHolder) holder).infoText.setText(text);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ForwardMessage forwardMessage = forwardMessages.get(position);
        ISDPMessage message = forwardMessage.getMessage();
        int viewType;
        // The view type is the message's sort key when a message exists. Otherwise the first "|"
        // part of the custom type picks a tip row, and any other value falls back to 0; a null
        // custom type together with a null message throws here.
        if (message != null) {
            viewType = MessageSortUtils.getMessageSortKey(message);
        } else {
            String[] parts = forwardMessage.getCustomType().split("\\|");
            if ("UN_FORWARD".equals(parts[0])) {
                viewType = 2147483646;
            } else if ("UN_CHOSE_FORWARD".equals(parts[0])) {
                viewType = 2147483645;
            } else {
                viewType = 0;
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return forwardMessages.size();
    }

    @Override
    public void onAudioClick(AudioPlayItem playItem) {
        // The helper is built on the first audio tap from the messages of all entries in list
        // order; later taps reuse it.
        if (audioPlayer == null) {
            List<ISDPMessage> messages = new ArrayList<>();
            for (ForwardMessage msg : forwardMessages) {
                messages.add(msg.getMessage());
            }
            audioPlayer = new AudioPlayHelper(messages, true);
            audioPlayer.setCallback(new AudioPlayStateListener(this));
        }
        // Tapping the item that is already playing only stops it. Tapping any other item stops the
        // current playback and then starts the new one.
        boolean shouldPlay = !playItem.equals(audioPlayer.getCurrentItem());

        AudioPlayHelper.stopPlaying();
        if (shouldPlay) {
            audioPlayer.play(context, playItem);
        }
    }

    /**
     * 释放图片下载与语音播放回调
     */
    public void release() {
        // Unregisters the shared downloader and clears the playback callback, so later playback
        // events no longer redraw this adapter; the helper itself is kept.
        photoDownloader.unregister();
        if (audioPlayer != null) {
            audioPlayer.setCallback(null);
        }
    }

    /**
     * Holder for chat item views and for the empty placeholder made for type 0.
     */
    private class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holder made for view type 2147483645; its text is the unchose-forward tip.
     */
    private class UnForwardViewHolder extends RecyclerView.ViewHolder {
        private final TextView infoText;

        public UnForwardViewHolder(View itemView) {
            super(itemView);
            infoText = ((TextView) itemView.findViewById(R.id.tvUnForwardInfo));
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holder made for view type 2147483646; its text is the cannot-forward tip.
     */
    private class UnChoseViewHolder extends RecyclerView.ViewHolder {
        private final TextView infoText;

        public UnChoseViewHolder(View itemView) {
            super(itemView);
            infoText = ((TextView) itemView.findViewById(R.id.tvUnChoseInfo));
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
