/*
 * Holds the module setting items read from the JSON key items and answers whether a named module
 * type is switched on; the MODULE_SETTING_TYPE_ constants are the type strings that can be passed
 * in.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ModuleSettings implements Serializable {

    public static final String MODULE_SETTING_TYPE_FAQ = "faq";
    public static final String MODULE_SETTING_TYPE_NOTE = "note";
    public static final String MODULE_SETTING_TYPE_SHARE = "share";
    public static final String MODULE_SETTING_TYPE_COLLECTION = "collection";
    public static final String MODULE_SETTING_TYPE_RANK = "rank";
    public static final String MODULE_SETTING_TYPE_EVALUATE = "evaluate";
    public static final String MODULE_SETTING_TYPE_CLASSMATE = "classmate";
    public static final String MODULE_SETTING_TYPE_COUPONS = "coupons";

    @JsonProperty("items")
    private List<ModuleSettingItem> items;

    public List<ModuleSettingItem> getItems() {
        return items;
    }

    public void setItems(List<ModuleSettingItem> items) {
        this.items = items;
    }

    /**
     * Returns false when the list or the argument is null or no item matches. Otherwise the first
     * item whose type equals the argument decides, with case-sensitive matching. For example, with
     * items rank(closed) then rank(open), asking for "rank" gives false. An item whose type is
     * null never matches.
     */
    public boolean isTypeStatusOpen(String type){
        if (items == null || type == null) return false;
        for (ModuleSettingItem item : items){
            if (type.equals(item.getType())){
                return item.isStatusOpen();
            }
        }
        return false;
    }
}
