/*
 * Ignores values and completion and, on any error, shows the fixed message given at construction
 * through the presenter's view; the throwable is dropped.
 */
package com.nd.module_im.chatfilelist.group;

import rx.Subscriber;

/**
 * 错误提示订阅器
 */
class ErrorToastSubscriber extends Subscriber<Object> {
    final BaseFileListPresenter presenter;
    final String message;

    /**
     * @param presenter 文件列表Presenter
     * @param message 提交给UI的错误信息
     */
    ErrorToastSubscriber(BaseFileListPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showMessage(message);
    }

    @Override
    public void onNext(Object o) {

    }
}
