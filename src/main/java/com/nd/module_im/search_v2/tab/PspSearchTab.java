/*
 * Official-account search tab. It has a single OfficialAccountSource section, and direct search
 * runs OfficialAccountMatcher over conversations. A tapped account goes to a listener instantiated
 * from the stored class on each click. Results can be multi-selected, and the tab supplies no
 * recent-items title.
 */
package com.nd.module_im.search_v2.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.a.ItemClickListener;
import com.nd.module_im.search_v2.conversation.ConversationSearcher;
import com.nd.module_im.search_v2.conversation.OfficialAccountMatcher;
import com.nd.module_im.search_v2.item.PublicAccountSearchItem;
import com.nd.module_im.search_v2.source.OfficialAccountSource;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PspSearchTab implements SearchTab<PublicAccountSearchItem> {

    /**
     * Instantiated on every click through its no-argument constructor; unlike the contact and
     * group tabs, no null check precedes that call.
     */
    private final Class<? extends ItemClickListener<PublicAccountSearchItem>> handlerClass;

    public PspSearchTab(Class<? extends ItemClickListener<PublicAccountSearchItem>> handlerClass) {
        this.handlerClass = handlerClass;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.im_chat_select_a_psp;
    }

    @Override
    public ArrayList<SearchSource<PublicAccountSearchItem>> getSections() {
        final ArrayList<SearchSource<PublicAccountSearchItem>> list = new ArrayList<>();
        // A new list on every call, holding only the official-account source.
        list.add(new OfficialAccountSource());
        return list;
    }

    @Override
    public boolean openItem(View view, PublicAccountSearchItem item, Bundle args) {
        try {
            // Creates and invokes the listener in one step. Only instantiation and access failures
            // are caught and turned into false.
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
    public List<PublicAccountSearchItem> search( Context context, String key, boolean active) {
        // One-argument searcher with no conversation list, matching official accounts against the
        // key.
        return new ConversationSearcher<PublicAccountSearchItem>(new OfficialAccountMatcher())
                 .search(key, active);
    }

    @Override
    public int getHintRes() {
        return R.string.im_psp_psp_name;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public int getItemLimit() {
        return 4;
    }

    @Override
    public int getRecentTitleRes() {
        // Resource id 0, so no recent-items title is supplied.
        return 0;
    }
}
