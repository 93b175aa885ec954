/*
 * Wraps the list of module switches and answers whether a named module is on; the constants hold
 * type names a caller can pass to isTypeStatusOpen. Unlike the item class, it has no
 * ignore-unknown annotation, so unknown top-level keys follow the mapper's own setting.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 所有模块的配置
 */

public class ModuleSettings implements Serializable {
    public static final String MODULE_SETTING_TYPE_SHARE = "share";
    public static final String MODULE_SETTING_TYPE_FAQ = "faq";
    public static final String MODULE_SETTING_TYPE_CLASSMATE = "classmate";
    public static final String MODULE_SETTING_TYPE_NOTE = "note";
    public static final String MODULE_SETTING_TYPE_COLLECTION = "collection";
    public static final String MODULE_SETTING_TYPE_RANK = "rank";
    public static final String MODULE_SETTING_TYPE_EVALUATE = "evaluate";
    public static final String MODULE_SETTING_TYPE_COUPONS = "coupons";

    @JsonProperty("items")
    private List<ModuleSettingItem> items;

    public ModuleSettings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ModuleSettingItem> getItems() {
        return items;
    }

    public void setItems(List<ModuleSettingItem> items) {
        this.items = items;
    }

    /**
     * Scans in list order and returns the first item whose type equals the argument exactly, case
     * included, so later duplicates are never seen. A null list or no match gives false, e.g.
     * asking for note when only share is listed.
     */
    public boolean isTypeStatusOpen(String type) {
        if (items != null) {
            for (ModuleSettingItem settingItem : items) {
                if (settingItem.getType().equals(type)) {
                    return settingItem.isStatusOpen();
                }
            }
        }
        return false;
    }
}
