/*
 * Main chat RecyclerView adapter. Position 0 is a fixed header holding a load-more progress bar
 * and a view-more link, and positions from 1 on map to mSdpMessages shifted by HEADER_COUNT. For
 * type, creation and binding, registered ISDPAdapterInterface handlers are asked first in the
 * order they were added, and the first that claims the message or type wins; otherwise
 * ChatItemViewFactory builds the view from the sort key. Listeners handed over at creation stay
 * fixed for that view, while head-click, long-click, multi-check and head-long-click settings are
 * applied again on every bind.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageSortUtils;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.module_im.im.widget.ChatHeadClickListener;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_System_P2P;
import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.module_im.im.widget.chat_listitem.ConversationIdSetter;
import com.nd.module_im.im.widget.chat_listitem.ChatItemViewFactory;
import com.nd.module_im.im.widget.chat_listitem.IPictureItemCallback;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Audio;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.RefreshCallback;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.PopMenuMsgLongClickAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class SDPMessageAdapter extends RecyclerView.Adapter<MessageView> {
    /**
     * View type of the header at position 0; onCreateViewHolder matches it before consulting any
     * handler.
     */
    public static final int HEADER_TYPE_PROGRESS = -1;
    /**
     * Number of rows ahead of the messages; a message at list index i sits at adapter position i
     * plus HEADER_COUNT.
     */
    public static final int HEADER_COUNT = 1;

    /**
     * Handlers are consulted in insertion order; the list is final and only grows through
     * addISDPAdapterInterface.
     */
    @NonNull
    private final List<ISDPAdapterInterface> mSDPAdapterInterfaces = new ArrayList<>();//接口列表
    Activity mContext;
    final IConversation mConversation;
    protected List<ISDPMessage> mSdpMessages;
    //多选框
    private boolean isMultiCheck;
    /**
     * Passed to each multi-check capable view on bind, together with the current mode.
     */
    MultiCheckView mMultiCheckCallback;
    //长按
    private TextCallback mChatItemHeadLongClick;
    PopMenuMsgLongClickAdapter mPopmenuMsgLongClickHelper;

    private PhotoDownloadManager mPhotoViewExtraDownloader;
    private ChatItemView_Audio.AudioClickListener mOnAudioClick;
    private BaseChatItemViewHelper.HeadClickListener mHeadClickListener;

    //查看更多
    @NonNull
    private View mMoreView;
    @NonNull
    private View mMoreProgressBar;
    @NonNull
    private View mLookUpMore;
    /**
     * Optional listener for the view-more link; when it is null, removeMoreProgressBar installs a
     * HistoryClickListener.
     */
    private View.OnClickListener mLookUpMoreClickListener;

    //长按回调接口类
    IMessageLongClickMenuTemplate.Factory mLongClickMenuTemplateFactory = new DefaultMenuTemplateFactory(this);

    //长按事件listener
    private View.OnLongClickListener longClickListener = new ChatMsgLongClickListener(this);

    /**
     * The header layout is inflated once here against recyclerView without attaching it, and the
     * same view is reused as the header. conversation is read when ConversationIdSetter views are
     * created, so it must be non-null for those.
     */
    public SDPMessageAdapter(Activity context, RecyclerView recyclerView, List<ISDPMessage> sdpMessages, IConversation conversation) {
        this.mContext = context;
        this.mSdpMessages = sdpMessages;
        this.mConversation = conversation;

        mMoreView = LayoutInflater.from(context).inflate(R.layout.im_chat_more_message_progressbar, recyclerView, false);
        mMoreProgressBar = mMoreView.findViewById(R.id.pb_more_progress);
        mLookUpMore = mMoreView.findViewById(R.id.tv_lookup_moremessage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置多选模式
     *
     * @param value 是否为多选模式
     */
    public void setMultiCheck(boolean value) {
        // Only the flag changes; bound views pick up the mode on their next bind, for example
        // after refresh.
        isMultiCheck = value;
    }

    /**
     * 多选模式
     *
     * @return 是否为多选模式
     */
    public boolean getMultiCheck() {
        return isMultiCheck;
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, header included; otherwise 3 messages give 4 rows.
        return (mSdpMessages != null) ? mSdpMessages.size() + HEADER_COUNT : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setPhotoViewExtraDownloader(PhotoDownloadManager photoViewExtraDownloader) {
        mPhotoViewExtraDownloader = photoViewExtraDownloader;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. For other positions, the first handler returning a
        // nonzero type decides, and 0 means that handler passes; position 3 reads message index 2.
        if (position != 0) {
            int pos = position - HEADER_COUNT;
            ISDPMessage message = mSdpMessages.get(pos);
            for (ISDPAdapterInterface i : mSDPAdapterInterfaces) {
                int viewType = i.getItemViewType(message);
                if (viewType != 0) {
                    return viewType;
                }
            }
            return MessageSortUtils.getMessageSortKey(message);
        } else {
            return HEADER_TYPE_PROGRESS;
        }
    }

    @Override
    public void onBindViewHolder(MessageView messageView, int position) {
        // Nothing is bound at position 0, since removeMoreProgressBar drives the header. Views
        // that are not ChatItemView are skipped, and a handler returning true takes over the whole
        // bind, so none of the default listeners or the tag are set for that message.
        if (position != 0) {
            int pos = position - HEADER_COUNT;
            View view = messageView.itemView;
            if (view instanceof ChatItemView) {
                ISDPMessage message = mSdpMessages.get(pos);
                boolean handleByInterface = false;
                for (ISDPAdapterInterface i : mSDPAdapterInterfaces) {
                    if (i.onBindViewHolder(messageView, message)) {
                        handleByInterface = true;
                        break;
                    }
                }
                if (!handleByInterface) {
                    ChatItemView chatItemView = (ChatItemView) view;
                    chatItemView.setData(message);

                    if (view instanceof CheckModeListener) {
                        CheckModeListener checkModeChatItemView = (CheckModeListener) view;
                        checkModeChatItemView.setMultiCheckMode(isMultiCheck, mMultiCheckCallback);
                    }

                    if (mHeadClickListener != null) {
                        chatItemView.setHeadClickListener(mHeadClickListener);
                    } else {
                        chatItemView.setHeadClickListener(new ChatHeadClickListener());
                    }

                    // 长按
                    chatItemView.setLongClickListener(longClickListener);
                    //长按头像弹出菜单
                    chatItemView.setChatItemHeadLongClick(mChatItemHeadLongClick);
                    // The message is stored as a view tag, so code holding only the view can find
                    // it.
                    view.setTag(R.id.chat_msg_tag, message);
                }
            }
        }
    }

    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        this.mHeadClickListener = headClickListener;
    }

    @Override
    public MessageView onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header check runs first, then the handlers by view type; a null result passes to the
        // next handler.
        if (viewType == HEADER_TYPE_PROGRESS) {
            return new MessageView(mMoreView);
        } else {
            for (ISDPAdapterInterface i : mSDPAdapterInterfaces) {
                MessageView messageView = i.onCreateViewHolder(parent, viewType);
                if (messageView != null) {
                    return messageView;
                }
            }

            // Types above 100000 up to 200000 mark own messages and types above 200000 mark
            // service ones: 150000 gives isMySelf true, 250000 gives isService true, and 50000
            // gives both false.
            boolean isMySelf = (viewType > 100000 && viewType <= 200000);
            boolean isService = viewType > 200000;
            //根据viewType计算SortKey
            int sortKey = MessageSortUtils.computeSortKey(viewType);

            View childView = ChatItemViewFactory.instance.createView(mContext, sortKey, isMySelf, isService);
            // Both audio view kinds get the same listener, checked separately so a view of either
            // type is wired; the value copied is the one set at creation time.
            if (childView instanceof ChatItemView_Audio) {
                ChatItemView_Audio chatItemView = (ChatItemView_Audio) childView;
                chatItemView.setOnAudioClick(mOnAudioClick);
            }
            if (childView instanceof ChatItemViewBurn_Audio) {
                ChatItemViewBurn_Audio chatItemView = (ChatItemViewBurn_Audio) childView;
                chatItemView.setOnAudioClick(mOnAudioClick);
            }
            if (childView instanceof ChatListItemView_System_P2P) {
                ((ChatListItemView_System_P2P) childView).setListAndAdapter(this);
            }
            if (childView instanceof IPictureItemCallback) {
                ((IPictureItemCallback) childView).setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);
            }
            if (childView instanceof ConversationIdSetter) {
                ((ConversationIdSetter) childView).setConversationId(mConversation.getConversationId());
            }
            // Views that need it refresh once right after creation, before any bind.
            if (childView instanceof RefreshCallback) {
                ((RefreshCallback) childView).refresh();
            }
            return new MessageView(childView);
        }
    }

    /**
     * 清除长按弹出框
     *
     * @param msg 消息
     */
    public void clearLongClickDialog(ISDPMessage msg) {
        // Only a showing menu whose message equals msg is dismissed, so a menu for another message
        // stays open; msg must be non-null because equals is called on it.
        if (mPopmenuMsgLongClickHelper != null &&
                mPopmenuMsgLongClickHelper.isDialogShowing() &&
                msg.equals(mPopmenuMsgLongClickHelper.getCurrRelationMsg())) {
            mPopmenuMsgLongClickHelper.dismissDialog();
        }
    }

    /**
     * 语音点击
     *
     * @param onAudioClick 点击监听事件
     */
    public void setOnAudioClick(ChatItemView_Audio.AudioClickListener onAudioClick) {
        mOnAudioClick = onAudioClick;
    }

    /**
     * 设置头像长按
     *
     * @param chatItemHeadLongClick 头像长按监听事件
     */
    public void setChatItemHeadLongClick(TextCallback chatItemHeadLongClick) {
        mChatItemHeadLongClick = chatItemHeadLongClick;
    }


    /**
     * 改变长按弹出菜单
     *
     * @param longClickMenuTemplateFactory 长按菜单工厂
     */
    public void setMessageLongClickMenuFactory(IMessageLongClickMenuTemplate.Factory longClickMenuTemplateFactory) {
        this.mLongClickMenuTemplateFactory = longClickMenuTemplateFactory;
    }

    /**
     * Zoom flag that this class only stores and returns.
     */
    private boolean isOnZoom = false;

    public boolean isOnZoom() {
        return isOnZoom;
    }

    public void setIsOnZoom(boolean isOnZoom) {
        this.isOnZoom = isOnZoom;
    }

    /**
     * 去除ProgressBar
     */
    public void removeMoreProgressBar(boolean isEnd) {
        // isEnd true shows the header with the spinner hidden and the view-more link visible and
        // clickable; false hides the whole header. The click listener is chosen anew on each call,
        // so a listener set later takes effect on the next call.
        if (isEnd) {
            mMoreView.setVisibility(View.VISIBLE);
            mMoreProgressBar.setVisibility(View.GONE);
            mLookUpMore.setVisibility(View.VISIBLE);
            if (mLookUpMoreClickListener != null) {
                mLookUpMore.setOnClickListener(mLookUpMoreClickListener);
            } else {
                mLookUpMore.setOnClickListener(new HistoryClickListener(this));
            }
        } else {
            mMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取本地第一条已接收或发送成功的消息ID
     *
     * @return msgId
     */
    final long getLocalFirstMsgId() {
        // Scans from the head of the list and returns the first message that was received or sent
        // successfully, skipping any other status. For example, a message in another status
        // followed by a received one with id 42 returns 42, and an empty list or no match gives 0.
        // mSdpMessages must be non-null.
        if (!mSdpMessages.isEmpty()) {
            for (ISDPMessage msg : mSdpMessages) {
                if (msg.getStatus() == MessageStatus.RECEIVED || msg.getStatus() == MessageStatus.SEND_SUCCESS) {
                    return msg.getMsgId();
                }
            }
        }
        return 0L;
    }

    @Override
    public void onViewRecycled(MessageView messageView) {
        // reset clears the item view before RecyclerView hands it to another message.
        super.onViewRecycled(messageView);
        if (messageView.itemView instanceof ChatItemView) {
            ((ChatItemView) messageView.itemView).reset();
        }
    }

    /**
     * Plug-in hook: onCreateViewHolder returns null to decline a type, getItemViewType returns 0
     * to decline a message, and onBindViewHolder returns true when it has fully bound the message.
     */
    public interface ISDPAdapterInterface {
        @Nullable
        MessageView onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

        int getItemViewType(@NonNull ISDPMessage msg);

        boolean onBindViewHolder(@NonNull MessageView messageView, @NonNull ISDPMessage msg);
    }

    public void addISDPAdapterInterface(@NonNull ISDPAdapterInterface i) {
        // There is no duplicate check, so a handler added twice is consulted twice; handlers added
        // earlier take precedence.
        mSDPAdapterInterfaces.add(i);
    }

    public void setMultiCheckCallback(MultiCheckView multiCheckCallback) {
        this.mMultiCheckCallback = multiCheckCallback;
    }

    public void setLookUpMoreClickListener(View.OnClickListener listener) {
        // Read only when removeMoreProgressBar(true) runs, so set it before that call.
        this.mLookUpMoreClickListener = listener;
    }

}
