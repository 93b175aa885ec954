/*
 * Handles long presses on collection list rows for CollectionsListFragment, reading and changing
 * its favorites list, selectedFavorites map and adapter directly. In checkable mode a long press
 * unchecks the pressed row. Otherwise it clears any earlier selection, selects only the pressed
 * row and opens the long-click menu, whose actions later read the stored position.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.adapter.CollectionsListAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Set;

class CollectionsItemClickListener implements CollectionsListAdapter.ListItemLongClickListener {
    final CollectionsListFragment fragment;

    CollectionsItemClickListener(CollectionsListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemLongClick(int position, View view) {
        // Stored first so the menu's forward action can find the pressed item by index.
        fragment.selectedPosition = position;
        //多选模式下取消选中，否则弹出长按菜单
        if (fragment.adapter.checkable) {
            ((Favorite) fragment.favorites.get(position)).isChecked = false;
            // The map is keyed by list position, so removing by position drops this row's entry.
            fragment.selectedFavorites.remove(position);
            fragment.adapter.notifyItemChanged(position);
        } else {
            //清除上次选择
            if (fragment.selectedFavorites != null) {
                if (!fragment.selectedFavorites.isEmpty()) {
                    Set<Integer> favKeys = fragment.selectedFavorites.keySet();
                    if (favKeys != null) {
                        Iterator<Integer> iterator = favKeys.iterator();
                        while (iterator.hasNext()) {
                            Integer favKey = iterator.next();
                            fragment.selectedFavorites.get(favKey).isChecked = false;
                        }
                    }
                }
            }
            // Flags were reset above; emptying the map leaves the pressed row as the only
            // selection.
            fragment.selectedFavorites.clear();
            ((Favorite) fragment.favorites.get(position)).isChecked = true;
            fragment.selectedFavorites.put(position, (Favorite) fragment.favorites.get(position));
            fragment.showLongClickMenu();
        }
    }
}
