/*
 * Hides every ordinary menu item while the search action view is expanded and shows them again on
 * collapse, then forwards each event to the listeners registered through addListener. Items whose
 * action view is a SearchView are skipped in both directions. hiddenItems is shared between the
 * two callbacks: expand records items that were already invisible, and collapse leaves those
 * hidden. The list is never cleared, so an item once recorded stays hidden after every later
 * collapse.
 */
package com.nd.module_im.search_v2.match;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

final class MenuExpandDispatcher implements SearchHelper.MenuExpandController {
    final Menu menu;
    /**
     * Null entries can be added here; both dispatch loops skip them.
     */
    private List<MenuItemCompat.OnActionExpandListener> listeners;
    private List<MenuItem> hiddenItems;

    MenuExpandDispatcher(Menu menu) {
        this.menu = menu;
        listeners = new ArrayList<>();
        hiddenItems = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addListener(SearchHelper.MenuExpandListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // The size is read on each call, so items added to the menu after construction are still
        // handled.
        final int length = menu.size();
        MenuItem subItem;
        for (int i = 0; i < length; i++) {
            subItem = menu.getItem(i);
            if (subItem.getActionView() instanceof SearchView) {
                continue;
            }

            // items already hidden before expanding are remembered so collapse leaves them hidden
            if (!subItem.isVisible()) {
                if (!hiddenItems.contains(subItem)) {
                    hiddenItems.add(subItem);
                }
                continue;
            }

            subItem.setVisible(false);
        }

        for (MenuItemCompat.OnActionExpandListener listener : listeners) {
            if (listener != null) {
                listener.onMenuItemActionExpand(item);
            }
        }
        // Returning true lets the action view expand; false would keep it collapsed.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        final int length = menu.size();
        MenuItem subItem;

        for (int i = 0; i < length; i++) {
            subItem = menu.getItem(i);
            if (subItem.getActionView() instanceof SearchView) {
                continue;
            }

            // Only items not recorded at expand time are shown again, restoring the visibility
            // they had before searching.
            if (!hiddenItems.contains(subItem)) {
                subItem.setVisible(true);
            }
        }
        for (MenuItemCompat.OnActionExpandListener listener : listeners) {
            if (listener != null) {
                listener.onMenuItemActionCollapse(item);
            }
        }
        // Returning true lets the action view collapse.
        return true;
    }
}
