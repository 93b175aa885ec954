/*
 * Holds a process-wide list of menu items plus an enabled flag, and reset clears both. addItem
 * rejects an item already present by its equals method, so UrlMenuItem instances with matching
 * icon, title and url count as duplicates. getItems returns the backing list itself, not a copy.
 */
package com.nd.module_im.viewInterface.menu;

import java.util.ArrayList;
import java.util.List;

public class MenuItemRegistry {
    private volatile static MenuItemRegistry instance = null;

    private List<MenuItem> items = new ArrayList<>();
    private boolean enabled = false;

    public static MenuItemRegistry getInstance() {
        if (instance == null) {
            synchronized (MenuItemRegistry.class) {
                if (instance == null) {
                    instance = new MenuItemRegistry();
                }
            }
        }

        return instance;
    }

    private MenuItemRegistry(){}


    public boolean addItem(MenuItem item) {
        if (items.contains(item)) {
            return false;
        }

        items.add(item);
        return true;
    }

    public List<MenuItem> getItems() {
        return items;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void reset() {
        enabled = false;
        items.clear();
    }
}
