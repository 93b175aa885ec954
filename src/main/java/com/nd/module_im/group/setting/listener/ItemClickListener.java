/*
 * Callback told which setting row was clicked.
 */
package com.nd.module_im.group.setting.listener;

import com.nd.module_im.group.setting.item.SettingItem;

public interface ItemClickListener {
    void onItemClick(SettingItem settingItem);
}
