/*
 * Menu entry built from an icon resource, title and url supplied by the caller; a click hands the
 * url to CommonUtils for handling. It overrides equals so that MenuItemRegistry.addItem treats two
 * items with the same icon, title and url as one.
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.common.utils.CommonUtils;

public class UrlMenuItem extends BaseMenuItem {

    private int iconRes;
    private String title;
    private String url;

    public UrlMenuItem(int iconRes, @NonNull String title, @NonNull String url) {
        this.iconRes = iconRes;
        this.title = title;
        this.url = url;
    }

    @Override
    public String getTitle(Context context) {
        return title;
    }

    @Override
    public int getIcon() {
        return iconRes;
    }

    @Override
    public void performAction(Context context) {
        CommonUtils.handleUrlEventCMPAndHttp(context, url);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getKey() {
        return "";
    }


    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof UrlMenuItem) {
            UrlMenuItem item = (UrlMenuItem) obj;

            // Equality needs a non-null url and title on this item. For example, two items with
            // icon 5, title "Help" and the same url are equal, while a different icon makes them
            // unequal.
            if (url != null && title != null
                    && url.equals(item.url)
                    && title.equals(item.title)
                    && iconRes == item.iconRes) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
