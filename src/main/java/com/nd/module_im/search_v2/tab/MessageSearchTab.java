/*
 * A search tab over the user's conversations, matched with a ChatterMatcher. There are two ways to
 * search. getSections builds one ConversationSource on its first call and keeps it, while search
 * reads the conversation list afresh on every call. Opening a result creates a new instance of the
 * handler class given at construction and passes the click to it. Results cannot be selected.
 */
package com.nd.module_im.search_v2.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.a.ItemClickListener;
import com.nd.module_im.search_v2.conversation.ChatterMatcher;
import com.nd.module_im.search_v2.conversation.ConversationSearcher;
import com.nd.module_im.search_v2.item.MessageSearchItem;
import com.nd.module_im.search_v2.source.ConversationSource;
import com.nd.module_im.search_v2.source.SearchSource;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Searches the user's conversations (people, groups and agents) by the name of the other side;
 * a result opens its chat.
 */
public class MessageSearchTab implements SearchTab<MessageSearchItem> {

    /**
     * Instantiated by reflection on every open, so the class needs an accessible no-argument
     * constructor.
     */
    private final Class<? extends ItemClickListener<MessageSearchItem>> handlerClass;
    private ArrayList<SearchSource<MessageSearchItem>> sections;

    public MessageSearchTab(Class<? extends ItemClickListener<MessageSearchItem>> handlerClass) {
        this.handlerClass = handlerClass;
    }

    @Override
    public int getTitleRes() {
        return R.string.im_chat_search_message;
    }

    @Override
    public ArrayList<SearchSource<MessageSearchItem>> getSections() {
        // Built on the first call and cached, so the source holds the conversations present at
        // that moment.
        if (sections == null) {
            sections = new ArrayList<>();
            List<IConversation> conversations = ConversationUtils.getAllConversations();
            sections.add(new ConversationSource<>(new ChatterMatcher(), conversations));
        }
        return sections;
    }

    @Override
    public boolean openItem(View view, MessageSearchItem item, Bundle args) {
        try {
            // A new handler is created for each click, so no handler state carries over between
            // clicks. True is returned once the handler's onClick has run; exceptions from onClick
            // itself are not caught here.
            handlerClass.newInstance().onClick(view, item, args);
            return true;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<MessageSearchItem> search(Context context, String key, boolean active) {
        List<IConversation> conversations = ConversationUtils.getAllConversations();
        // The conversations are fetched again for this call. The key and the active flag are
        // passed on unchanged.
        return new ConversationSearcher<>(new ChatterMatcher(), conversations).search(key, active);
    }

    @Override
    public int getHintRes() {
        return R.string.im_chat_search_message;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getItemLimit() {
        return 4;
    }

    @Override
    public int getRecentTitleRes() {
        // Returns 0, which is never a valid resource id, instead of a string resource.
        return 0;
    }
}
