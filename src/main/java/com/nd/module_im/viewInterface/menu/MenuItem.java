package com.nd.module_im.viewInterface.menu;

import android.content.Context;

/**
 * One entry in the chat list "more" menu, shown by title and icon and run on click.
 */
public interface MenuItem {

    /**
     * Get title.
     *
     * @return menu title
     */
    public String getTitle(Context context);

    /**
     * Get icon resource id.
     *
     * @return menu icon
     */
    public int getIcon();

    /**
     * Get priority.
     * @return priority of menu, default 0.
     */
    public int getPriority();

    /**
     * Perform action when the menu is clicked.
     */
    public void performAction(Context context);

    /**
     * Numeric identity of this menu entry instance.
     */
    public int getId();

    /**
     * Lookup key used to match the entry against configured sort orders.
     */
    public String getKey();
}
