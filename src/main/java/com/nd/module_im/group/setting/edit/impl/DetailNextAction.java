/*
 * Success handler of the detail load: it passes the merged map to the view. Clearing
 * fetchSubscription here, and not only on completion, lets fetchDetail run again once data has
 * arrived.
 */
package com.nd.module_im.group.setting.edit.impl;

import java.util.Map;

import rx.functions.Action1;

class DetailNextAction implements Action1<Map<String, Object>> {
    final GroupSettingPresenterImpl presenter;
    DetailNextAction(GroupSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Map<String, Object> ret) {
        handleDetail(ret);
    }

    public void handleDetail(Map<String, Object> params) {
        presenter.view.updateView(params);
        presenter.fetchSubscription = null;
    }
}
