/*
 * Search tab over agent conversations. Both the section list and direct search get the agents from
 * ConversationUtils and match them with ChatterMatcher. A tapped result goes to a listener that is
 * created anew from the stored class on each click. The sections list is built once and reused,
 * while search reads the agent list again on every call. Results cannot be multi-selected, and the
 * tab supplies no recent-items title.
 */
package com.nd.module_im.search_v2.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.a.ItemClickListener;
import com.nd.module_im.search_v2.conversation.ConversationSearcher;
import com.nd.module_im.search_v2.conversation.ChatterMatcher;
import com.nd.module_im.search_v2.item.MessageSearchItem;
import com.nd.module_im.search_v2.source.ConversationSource;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class AgentSearchTab implements SearchTab<MessageSearchItem> {
    /**
     * Instantiated on each click through its no-argument constructor; if that fails, openItem
     * prints the error and returns false.
     */
    private final Class<SearchTabs.AgentClickListener> handlerClass;
    /**
     * Null until the first getSections call fills it; every later call returns this same list
     * instance.
     */
    private ArrayList<SearchSource<MessageSearchItem>> sections;

    public AgentSearchTab(Class<SearchTabs.AgentClickListener> handlerClass) {
        this.handlerClass = handlerClass;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.im_chat_search_agent;
    }

    @Override
    public ArrayList<SearchSource<MessageSearchItem>> getSections() {
        if (sections == null) {
            sections = new ArrayList<>();
            List<IConversation> agents = ConversationUtils.getAllAgentConversations();
            // The agent list read here is the one the single section is given; later calls do not
            // read it again.
            sections.add(new ConversationSource<>(new ChatterMatcher(), agents));
        }
        return sections;
    }

    @Override
    public boolean openItem(View view, MessageSearchItem item, Bundle args) {
        try {
            // A fresh handler per click. Instantiation and access failures are printed and
            // reported as false, while exceptions thrown by onClick itself are not caught and
            // reach the caller.
            final ItemClickListener<MessageSearchItem> handler = handlerClass.newInstance();
            handler.onClick(view, item, args);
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
        // Unlike getSections, this fetches the agent conversations again on every search, so it
        // sees the current list.
        List<IConversation> agents = ConversationUtils.getAllAgentConversations();
        return new ConversationSearcher<>(new ChatterMatcher(), agents)
                .search(key, active);
    }

    @Override
    public int getHintRes() {
        return R.string.im_chat_search_agent;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getItemLimit() {
        // Item limit of three, where the contact, group, official-account and general tabs in this
        // package use four.
        return 3;
    }

    @Override
    public int getRecentTitleRes() {
        // Zero is not a valid resource id, so this tab supplies no recent-items title.
        return 0;
    }
}
