/*
 * Generic conversation search tab driven by a caller-supplied ConversationMatcher. It shows
 * exactly one conversation section, created in the constructor from that matcher, and opens a
 * tapped item through a listener instantiated from the stored class on each click. The title and
 * recent-title ids are 0, multi-selection is off, and the item limit is four.
 */
package com.nd.module_im.search_v2.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.a.ItemClickListener;
import com.nd.module_im.search_v2.conversation.ConversationMatcher;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.source.ConversationSource;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索全部会话
 */
public class UsuallySearchTab<T extends SearchItem> implements SearchTab<T>, Serializable {
    /**
     * Instantiated on each click through its no-argument constructor; failures are printed and
     * make openItem return false.
     */
    private final Class<? extends ItemClickListener<T>> handlerClass;
    private ArrayList<SearchSource<T>> sections;
    /**
     * Built once in the constructor from the matcher alone, with no conversation list, and reused
     * as the only section.
     */
    private ConversationSource<T> defaultSection;

    public UsuallySearchTab(ConversationMatcher<T> searcher2,
                            Class<? extends ItemClickListener<T>> handlerClass) {
        this.handlerClass = handlerClass;
        defaultSection = new ConversationSource<>(searcher2);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public ArrayList<SearchSource<T>> getSections() {
        // Wrapped lazily into a one-element list on the first call. Later calls return that same
        // list instance, so a caller that changes it changes what every later call sees.
        if (sections == null) {
            sections = new ArrayList<>();
            sections.add(defaultSection);
        }
        return sections;
    }

    @Override
    public boolean openItem(View view, T item, Bundle args) {
        try {
            // A new handler per click; exceptions thrown by onClick are not caught here.
            final ItemClickListener<T> handler = handlerClass.newInstance();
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
    public List<T> search( Context context, String key, boolean active) {
        return null;
    }

    @Override
    public int getHintRes() {
        // Hint resource for searching commonly used conversations.
        return R.string.im_chat_search_type_usually;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getItemLimit() {
        // Item limit of four, matching the contact, group and official-account tabs.
        return 4;
    }

    @Override
    public int getRecentTitleRes() {
        return 0;
    }
}
