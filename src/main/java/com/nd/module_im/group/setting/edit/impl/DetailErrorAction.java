/*
 * Error handler of the detail load: it hides loading, prints the stack trace and clears
 * fetchSubscription, since fetchDetail starts a new load only while that field is null.
 */
package com.nd.module_im.group.setting.edit.impl;

import rx.functions.Action1;

class DetailErrorAction implements Action1<Throwable> {
    final GroupSettingPresenterImpl presenter;
    DetailErrorAction(GroupSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        presenter.view.hideLoading();
        throwable.printStackTrace();
        presenter.fetchSubscription = null;
    }
}
