/*
 * Person search tab. Its sections list friends first, then organization users, and direct search
 * runs PersonMatcher over conversations. A tapped result is handed to a listener that is
 * instantiated from the stored class. Its only state is the handler class, which is itself
 * serializable, and it allows multiple selection.
 */
package com.nd.module_im.search_v2.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.a.ItemClickListener;
import com.nd.module_im.search_v2.conversation.ConversationSearcher;
import com.nd.module_im.search_v2.conversation.PersonMatcher;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.source.FriendSource;
import com.nd.module_im.search_v2.source.OrgUserSource;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactSearchTab implements SearchTab<PersonSearchItem>, Serializable {
    /**
     * May be null, in which case openItem returns false and nothing is opened.
     */
    private final Class<? extends ItemClickListener<PersonSearchItem>> handlerClass;


    public ContactSearchTab(Class<? extends ItemClickListener<PersonSearchItem>>
                                    handlerClass) {
        this.handlerClass = handlerClass;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.im_chat_select_a_person;
    }

    @Override
    public ArrayList<SearchSource<PersonSearchItem>> getSections () {
        // A new list on every call, in a fixed order of friends then organization users, so a
        // caller can change it without affecting later calls.
        final ArrayList<SearchSource<PersonSearchItem>> list = new ArrayList<>();
        list.add(new FriendSource());
        list.add(new OrgUserSource());
        return list;
    }

    @Override
    public boolean openItem(View view, PersonSearchItem item, Bundle args) {
        ItemClickListener<PersonSearchItem> handler;
        try {
            if (handlerClass == null) {
                return false;
            }
            // A new listener is created through its no-argument constructor on each click, so
            // listeners keep no state between clicks.
            handler = handlerClass.newInstance();
            handler.onClick(view, item, args);
            return true;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {

        }
        // Reached after instantiation or access failures, which are printed, and after a
        // ClassCastException, which is caught without output.
        return false;
    }

    @Override
    public List<PersonSearchItem> search(Context context,String key, boolean active) {
        // Uses the one-argument ConversationSearcher constructor with no conversation list, unlike
        // the agent tab, which passes its agents explicitly.
        return new ConversationSearcher<PersonSearchItem>(new PersonMatcher())
                .search(key, active);
    }

    @Override
    public int getHintRes() {
        return R.string.im_chat_search_type_contact;
    }

    @Override
    public boolean isSelectable() {
        // Multiple people may be chosen from the results.
        return true;
    }

    @Override
    public int getItemLimit() {
        // Item limit of four, which ContactOnlySearchTab inherits.
        return 4;
    }

    @Override
    public int getRecentTitleRes() {
        // Title resource for the recent-contacts block.
        return R.string.im_chat_recent_contact;
    }
}
