/*
 * Tells the SortedList how to order and compare recent conversations: order follows
 * IRecentConversation.compareTo, and both the identity check and the content check use equals.
 * Because both checks share equals, an item that replaces an equal one counts as unchanged, and no
 * change notification is sent for it. Notifications go to the adapter passed to the super
 * constructor.
 */
package com.nd.module_im.im.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;

import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.sdp.imapp.fix.Hack;

class RecentConversationCallback extends SortedListAdapterCallback<IRecentConversation> {
    final RecentConversationAdapter adapter;

    /**
     * recyclerAdapter receives the list notifications, while conversationAdapter is only kept in
     * the field.
     */
    RecentConversationCallback(RecentConversationAdapter conversationAdapter, RecyclerView.Adapter recyclerAdapter) {
        super(recyclerAdapter);
        adapter = conversationAdapter;
        // 热修复占位引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean areContentsTheSame(IRecentConversation oldItem, IRecentConversation newItem) {
        return isContentsSame(oldItem,newItem);
    }

    @Override
    public boolean areItemsTheSame(IRecentConversation newItem, IRecentConversation oldItem) {
        return isItemSame(newItem,oldItem);
    }

    @Override
    public int compare(IRecentConversation o1, IRecentConversation o2) {
        return compareConversations(o1,o2);
    }

    public int compareConversations(IRecentConversation o1, IRecentConversation o2) {
        return o1.compareTo(o2);
    }

    public boolean isContentsSame(IRecentConversation oldItem, IRecentConversation newItem) {
        return oldItem.equals(newItem);
    }

    public boolean isItemSame(IRecentConversation newItem, IRecentConversation oldItem) {
        return newItem.equals(oldItem);
    }
}
