/*
 * Handles taps on list rows for CollectionsListFragment. In checkable mode a tap toggles the row's
 * isChecked flag and its entry in selectedFavorites, keyed by position. Otherwise the tap is
 * handed to the row view itself.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.adapter.CollectionsListAdapter;
import com.nd.module_collections.ui.widget.ListItem.ListItemBase;
import com.nd.sdp.imapp.fix.Hack;

class ItemClickListener implements CollectionsListAdapter.ListItemClickListener {
    final CollectionsListFragment fragment;

    ItemClickListener(CollectionsListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        if (fragment.adapter.checkable) {
            //多选操作
            if (((Favorite) fragment.favorites.get(position)).isChecked) {
                ((Favorite) fragment.favorites.get(position)).isChecked = false;
                // Removing by the position key drops only this row's selection entry.
                fragment.selectedFavorites.remove(position);
            } else {
                ((Favorite) fragment.favorites.get(position)).isChecked = true;
                fragment.selectedFavorites.put(position, (Favorite) fragment.favorites.get(position));
            }
            // The whole list is redrawn so check marks match the flags.
            fragment.adapter.notifyDataSetChanged();
        } else {
            //单选操作
            if (view != null) {
                // Only ListItemBase rows receive the fragment and position; other views ignore the
                // tap.
                if (view instanceof ListItemBase) {
                    ((ListItemBase) view).setClickListener(fragment, position);
                }
            }
        }
    }
}
