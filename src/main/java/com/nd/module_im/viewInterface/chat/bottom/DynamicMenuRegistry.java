/*
 * Process-wide registry of menu entries added at runtime, each tied to a chat type. Callers
 * register entries, and BottomMenuBuilder.enableDynamic asks createMenus to turn the entries that
 * match a chat type into clickable DynamicMenuItem objects. Each of those items is bound to the
 * current conversation and click handler. Entries stay until clear is called.
 */
package com.nd.module_im.viewInterface.chat.bottom;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.DynamicMenuItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 动态Menu的注册中心
 */

public enum  DynamicMenuRegistry {
    INSTANCE;

    private final Set<DynamicMenuEntry> registeredItems;

    DynamicMenuRegistry() {
        // The synchronized wrapper guards add and clear. The LinkedHashSet keeps insertion order
        // and ignores an entry equal to one already present.
        registeredItems = Collections.synchronizedSet(new LinkedHashSet<DynamicMenuEntry>());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void register(int chatType, int menuResId, String label, String target) {
        // Registering the same four values twice keeps a single entry, because equality covers
        // type, resource id, label and target.
        DynamicMenuEntry menu = new DynamicMenuEntry(chatType, menuResId, label, target);
        registeredItems.add(menu);
    }

    public void clear() {
        registeredItems.clear();
    }

    public List<IBottomFunction> createMenus(int chatType, IConversation conversation, DynamicMenuItem.ItemClickHandler handler) {
        List<IBottomFunction> list = new ArrayList<>();
        // Builds fresh item objects on every call, so each menu gets its own conversation and
        // handler, and the registry itself is never changed.
        for(DynamicMenuEntry item : registeredItems) {
            if(item.type != chatType) {
                continue;
            }
            DynamicMenuItem menuItem = new DynamicMenuItem(item.appResId, item.label, item.action, conversation, handler);
            list.add(menuItem);
        }
        return list;
    }

    /**
     * Plain value holder. Both equals and hashCode use all four fields, which is what lets the set
     * reject duplicates.
     */
    public static class DynamicMenuEntry {
        public int type;
        public int appResId;
        public String label;
        public String action;

        public DynamicMenuEntry(int type, int resId, String label, String action) {
            this.type = type;
            this.appResId = resId;
            this.label = label;
            this.action = action;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DynamicMenuEntry that = (DynamicMenuEntry) o;

            if (type != that.type) return false;
            if (appResId != that.appResId) return false;
            if (label != null ? !label.equals(that.label) : that.label != null) return false;
            return action != null ? action.equals(that.action) : that.action == null;
        }

        @Override
        public int hashCode() {
            int result = type;
            result = 31 * result + appResId;
            result = 31 * result + (label != null ? label.hashCode() : 0);
            result = 31 * result + (action != null ? action.hashCode() : 0);
            return result;
        }
    }

}
