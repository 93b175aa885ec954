/*
 * Variant of the contact tab that offers only the friends section, and whose direct search always
 * returns an empty list. Title, hint, click handling, selectability and limits are inherited from
 * ContactSearchTab.
 */
package com.nd.module_im.search_v2.tab;

import android.content.Context;

import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.source.FriendSource;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

final class ContactOnlySearchTab extends ContactSearchTab {
    /**
     * Takes a raw Class, which goes unchecked to the parent's typed constructor.
     */
    ContactOnlySearchTab(Class handlerClass) {
        super(handlerClass);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayList<SearchSource<PersonSearchItem>> getSections() {
        final ArrayList<SearchSource<PersonSearchItem>> list = new ArrayList<>();
        list.add(new FriendSource());
        return list;
    }

    @Override
    public List<PersonSearchItem> search( Context context, String key, boolean active) {
        return new ArrayList<>();
    }
}
