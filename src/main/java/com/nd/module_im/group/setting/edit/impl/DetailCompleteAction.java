/*
 * Completion handler of the detail load; it hides the loading indicator and clears
 * fetchSubscription so fetchDetail may start again.
 */
package com.nd.module_im.group.setting.edit.impl;

import rx.functions.Action0;

class DetailCompleteAction implements Action0 {
    final GroupSettingPresenterImpl presenter;
    DetailCompleteAction(GroupSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        presenter.view.hideLoading();
        presenter.fetchSubscription = null;
    }
}
