/*
 * Group search tab. It has a single GroupSource section, and its direct search runs GroupMatcher
 * over conversations. A tapped group is passed to a listener that is built from the stored class
 * on every click. Results can be multi-selected, and recent groups get their own title.
 */
package com.nd.module_im.search_v2.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.a.ItemClickListener;
import com.nd.module_im.search_v2.conversation.ConversationSearcher;
import com.nd.module_im.search_v2.conversation.GroupMatcher;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.source.GroupSource;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public  class GroupSearchTab implements SearchTab<GroupSearchItem> {
    /**
     * May be null, in which case openItem returns false without trying to open anything.
     */
    private final Class<? extends ItemClickListener<GroupSearchItem>> handlerClass;

    public GroupSearchTab(Class<? extends ItemClickListener<GroupSearchItem>> handlerClass) {
        this.handlerClass = handlerClass;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.im_chat_select_a_group;
    }

    @Override
    public ArrayList<SearchSource<GroupSearchItem>> getSections() {
        // A fresh one-element list on every call, holding only the group source.
        final ArrayList<SearchSource<GroupSearchItem>> list = new ArrayList<>();
        list.add(new GroupSource());
        return list;
    }

    @Override
    public boolean openItem(View view, GroupSearchItem item, Bundle args) {
        ItemClickListener<GroupSearchItem> handler;
        try {
            if (handlerClass == null) {
                return false;
            }
            // Created through the no-argument constructor on each click. Instantiation or access
            // failures are printed and the method falls through to false, while exceptions from
            // onClick propagate.
            handler = handlerClass.newInstance();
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
    public List<GroupSearchItem> search( Context context,String key, boolean active) {
        // No conversation list is passed, so the searcher works from its own one-argument
        // constructor, as the contact tab does.
        return new ConversationSearcher<GroupSearchItem>(new GroupMatcher()).search(key, active);
    }

    @Override
    public int getHintRes() {
        // The hint reuses the plain group label string.
        return R.string.im_chat_group;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public int getItemLimit() {
        // Item limit of four, the same as the contact tab.
        return 4;
    }

    @Override
    public int getRecentTitleRes() {
        // Title resource for the recent-groups block.
        return R.string.im_chat_recent_groups;
    }
}
