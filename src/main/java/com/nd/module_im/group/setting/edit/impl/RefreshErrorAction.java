/*
 * Error handler of the refresh pipeline; a failure leaves the view showing its last data and
 * touches neither fetchSubscription nor the loading state.
 */
package com.nd.module_im.group.setting.edit.impl;

import rx.functions.Action1;

class RefreshErrorAction implements Action1<Throwable> {
    final GroupSettingPresenterImpl presenter;
    RefreshErrorAction(GroupSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        ignoreError(throwable);
    }

    // errors during a refresh are silently ignored
    public void ignoreError(Throwable throwable) {
    }
}
