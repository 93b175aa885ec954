/*
 * ListView adapter for chat history search results that binds each ISDPMessage, together with the
 * current search keyword, into a ChatHistoryMsgSearchItemView. Every item view it creates is kept
 * in itemViews so that release can release each one. release also drops the context, messages and
 * keyword, after which getCount reports 0.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.module_im.im.widget.ChatHistoryMsgSearchItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 搜索结果Adapter
 */

public class ChatSearchAdapter extends BaseAdapter {

    private Context context;
    private List<ISDPMessage> messages;
    private List<ChatHistoryMsgSearchItemView> itemViews;
    private String keyword;

    public ChatSearchAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * With hasMore true the existing results are cleared first, without a separate notify, so the
     * new list replaces the old; with hasMore false it appends. For example, 10 shown plus 5 new
     * gives 5 when hasMore is true and 15 when false. One notifyDataSetChanged covers both steps.
     */
    public void appendMessages(@NonNull List<ISDPMessage> sdpMessages, @NonNull String keyword, boolean hasMore) {
        this.keyword = keyword;
        if (messages == null) {
            messages = new ArrayList<>();
        }

        if (hasMore){
            clearMessages(false);
        }

        messages.addAll(sdpMessages);

        notifyDataSetChanged();
    }

    /**
     * notify false lets a caller clear without redrawing, as appendMessages does before it
     * notifies once.
     */
    public void clearMessages(boolean notify) {
        if (messages != null) {
            messages.clear();
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to getCount minus 1 return null instead of throwing.
        return position >= 0 && position < getCount() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatHistoryMsgSearchItemView itemView = (ChatHistoryMsgSearchItemView) convertView;
        if (itemView == null) {
            itemView = new ChatHistoryMsgSearchItemView(context);
            if (itemViews == null) {
                itemViews = new ArrayList<>();
            }
            itemViews.add(itemView);
        }

        ISDPMessage msg = messages.get(position);

        itemView.bindMessage(msg, keyword);
        return itemView;
    }

    public void release(){
        context = null;
        if (messages != null){
            messages.clear();
            messages = null;
        }

        if (itemViews != null){
            for (ChatHistoryMsgSearchItemView i : itemViews){
                i.release();
            }
            itemViews.clear();
        }

        keyword = null;
    }
}
