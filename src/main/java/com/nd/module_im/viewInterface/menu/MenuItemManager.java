/*
 * Builds, once per process, the built-in menu items that the current component configuration
 * allows, and the order in which each navigation section shows them. The private constructor
 * registers items by key and turns comma-separated sort strings into per-section key lists.
 * getItemsBySection joins the two, turning a section's key list into item objects. Both maps are
 * filled only during construction, so configuration changes made later are not seen by the cached
 * instance.
 */
package com.nd.module_im.viewInterface.menu;

import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendList;
import com.nd.module_im.viewInterface.menu.item.AddFriendMenuItem;
import com.nd.module_im.viewInterface.menu.item.AddOfficialMenuItem;
import com.nd.module_im.viewInterface.menu.item.BugFeedbackMenuItem;
import com.nd.module_im.viewInterface.menu.item.FileAssistantMenuItem;
import com.nd.module_im.viewInterface.menu.item.GroupMenuItem;
import com.nd.module_im.viewInterface.menu.item.QrCodeMenuItem;
import com.nd.module_im.viewInterface.menu.item.ReadAllMenuItem;
import com.nd.module_im.viewInterface.list.NavSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MenuItemManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    private volatile static MenuItemManager instance = null;

    public static MenuItemManager getInstance() {
        if (instance == null) {
            synchronized (MenuItemManager.class) {
                if (instance == null) {
                    instance = new MenuItemManager();
                }
            }
        }

        return instance;
    }

    /**
     * Items are keyed by getKey(); these keys are the ids that the sort strings use, such as
     * "friend" or "group".
     */
    private Map<String, MenuItem> itemsByKey = new HashMap<>();
    private Map<NavSection, List<String>> sortOrders = new HashMap<>();

    private MenuItemManager() {
        if (CompPage_ChatList.getRecentContactRightBtnVisible()) {
            addItem(new ReadAllMenuItem());
        }
        if (!CompPage_FriendList.isCloseFriend()) {
            addItem(new AddFriendMenuItem());
        }
        addItem(new GroupMenuItem());
        addItem(new AddOfficialMenuItem());

        if (CompPage_ChatList.isFileAideVisible()) {
            addItem(new FileAssistantMenuItem());
        }

        if (IMComConfig.isQrCodeAvailable()) {
            // 扫一扫
            addItem(new QrCodeMenuItem());
        }

        boolean isBugFeedBackAvaiable = !TextUtils.isEmpty(IMComConfig.getBugFeedBackUid()) && !TextUtils.isEmpty(IMComConfig.getBugFeedBackName());

        if (isBugFeedBackAvaiable) {
            addItem(new BugFeedbackMenuItem());
        }

        putSortOrder(NavSection.RECENTLIST, CompPage_ChatList.getRectTitleSort());
        putSortOrder(NavSection.NORMAL, IMComConfig.getContactTitleSort());
    }

    /** order: the ids separated by commas, e.g. "friend,group,official" */
    private void putSortOrder(NavSection section, String order) {
        // Entries are trimmed and blank ones dropped, so " friend, ,group" gives [friend, group].
        // A null string gives an empty list, which the list overload then ignores.
        List<String> ids = new java.util.ArrayList<String>();
        if (order != null) {
            for (String id : order.split(",")) {
                if (id.trim().length() > 0) {
                    ids.add(id.trim());
                }
            }
        }
        putSortOrder(section, ids);
    }

    private void putSortOrder(NavSection section, List<String> order) {
        // The first order stored for a section wins; later calls for the same section are ignored.
        if (sortOrders.containsKey(section)) {
            return;
        }

        if (order != null && !order.isEmpty()) {
            sortOrders.put(section, order);
        }
    }

    private void parseSortOrder(NavSection section, String confContent) {
        if (TextUtils.isEmpty(confContent)) {
            return;
        }

        List<String> keys = Arrays.asList(confContent.split(","));
        putSortOrder(section, keys);
    }

    private void addItem(MenuItem item) {
        if (item == null) {
            return;
        }

        // Only the first item registered under a key is kept, so a later item with the same key is
        // dropped.
        if (!itemsByKey.containsKey(item.getKey())) {
            itemsByKey.put(item.getKey(), item);
        }
    }

    public List<MenuItem> getItemsBySection(NavSection section) {
        List<MenuItem> items = new ArrayList<>();
        List<String> keys = sortOrders.get(section);

        if (keys == null) {
            return items;
        }

        // The keys set the result order. A key with no registered item is skipped, for example
        // "qrcode" when the QR code item was not added, so "friend,qrcode,group" yields only the
        // friend and group items. A section with no stored order returns an empty list.
        for (String key : keys) {
            MenuItem item = itemsByKey.get(key);
            if (item != null) {
                items.add(item);
            }
        }

        return items;
    }
}
