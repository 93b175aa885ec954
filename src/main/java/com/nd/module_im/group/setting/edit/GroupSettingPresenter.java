/*
 * Contract between a group settings screen and its presenter, which loads group detail and drives
 * loading, updating and closing.
 */
package com.nd.module_im.group.setting.edit;

import android.content.Context;

import java.util.Map;

public interface GroupSettingPresenter {

    void fetchDetail(boolean showLoading);

    void destroy();

    interface GroupSettingView {
        void showLoading();
        void hideLoading();
        void updateView(Map<String, Object> map);
        void close();
        Context getContext();
    }
}
