/*
 * Shows recent conversations in a RecyclerView backed by a SortedList; its
 * RecentConversationCallback keeps the items ordered and sends insert, move and change
 * notifications to this adapter. Callers add, remove and update items through getConversations.
 * Each conversation supplies its own view type, which selects either the user-info row or the
 * normal row; both are ConversationViewHolder instances that are reset when recycled.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.SafeSortedList;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.widget.ConversationViewHolder;
import com.nd.module_im.im.widget.UserInfoViewHolder;
import com.nd.sdp.imapp.fix.Hack;

public class RecentConversationAdapter extends RecyclerView.Adapter {

    public static int TYPE_NORMAL = 0;     //普通会话
    public static int TYPE_PSN_USER_INFO = 1;     //显示用户信息

    private SortedList<IRecentConversation> conversations;
    private final Context context;

    public RecentConversationAdapter(Context mContext) {
        this.context = mContext;
        SortedListAdapterCallback<IRecentConversation> callback = createCallback();
        // SafeSortedList holds the items, and the callback receives this adapter twice: once as
        // the adapter to notify and once as its owner.
        conversations = new SafeSortedList<>(IRecentConversation.class, callback);
        // 热修复占位引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    private SortedListAdapterCallback<IRecentConversation> createCallback() {
        return new RecentConversationCallback(this, this);
    }

   public void releaseResources() {

    }

    public SortedList<IRecentConversation> getConversations() {
        return conversations;
    }

    @Override
    public int getItemViewType(int position) {
        // The stored conversation decides the row; any value other than TYPE_PSN_USER_INFO gets
        // the normal layout.
        return conversations.get(position).getItemType();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createConversationHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createConversationHolder returns a ConversationViewHolder for
        // every type, including UserInfoViewHolder.
        bindConversationHolder((ConversationViewHolder) holder,position);
    }

    public ConversationViewHolder createConversationHolder(final ViewGroup parent,int viewType){
        ConversationViewHolder mConversationViewHolder;
        if (viewType == TYPE_PSN_USER_INFO){
            View histroyItem = LayoutInflater.from(context).inflate(R.layout.im_chat_listitem_recentcontact_psn_userinfo, parent, false);
            mConversationViewHolder = new UserInfoViewHolder(histroyItem);
        }else {
            View histroyItem = LayoutInflater.from(context).inflate(R.layout.im_chat_listitem_recentcontact, parent, false);
            mConversationViewHolder = new ConversationViewHolder(histroyItem);
        }
        return mConversationViewHolder;

    }

    public void bindConversationHolder(ConversationViewHolder holder, int position){
        holder.bindConversation(conversations.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever the sorted list moves it.
        return position;
    }

    @Override
    public int getItemCount() {
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleViewHolder((ConversationViewHolder)holder);
    }

    /**
     * The base recycling runs first, then the holder's bound state is cleared; a null holder
     * reaches only the base call.
     */
    public void recycleViewHolder(ConversationViewHolder holder){
        super.onViewRecycled(holder);
        if (holder != null) {
            holder.reset();
        }
    }
}
