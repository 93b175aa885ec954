/*
 * Contract a settings screen uses to get a row's view, bind its data, enable or disable it, and
 * release it.
 */
package com.nd.module_im.group.setting.item;

import android.view.View;

import java.util.Map;

public interface SettingItem {
    void release();

    void bindData(Map<String, Object> params);

    void setItemEnabled(boolean enabled);

    View getView();
}
