/*
 * Success handler of refresh: it pushes the merged map to the view and leaves fetchSubscription
 * alone, because refresh tracks its own subscription.
 */
package com.nd.module_im.group.setting.edit.impl;

import java.util.Map;

import rx.functions.Action1;

class RefreshNextAction implements Action1<Map<String, Object>> {
    final GroupSettingPresenterImpl presenter;
    RefreshNextAction(GroupSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Map<String, Object> map) {
        refreshView(map);
    }

    public void refreshView(Map<String, Object> map) {
        presenter.view.updateView(map);
    }
}
