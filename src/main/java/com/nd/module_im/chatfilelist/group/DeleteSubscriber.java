/*
 * Takes the delete result for the file list presenter and passes the Boolean from
 * DeleteOnSubscribe, with the item, to the view. It hides the loading indicator on completion or
 * error.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.TransferItem;

import rx.Subscriber;

/**
 * 文件删除订阅器
 */
class DeleteSubscriber extends Subscriber {
    final BaseFileListPresenter presenter;
    final TransferItem item;

    /**
     * @param presenter 文件列表Presenter
     * @param item 待删除的文件
     */
    DeleteSubscriber(BaseFileListPresenter presenter, TransferItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.hideLoading();
        // On error it shows a fixed localized failure text, not the exception's message.
        presenter.view.showErrorText(presenter.context.getString(R.string.im_chat_delete_file_faild));
    }

    @Override
    public void onNext(Object o) {
        // The value is cast to Boolean, which matches what DeleteOnSubscribe emits.
        onDeleted((Boolean) o);
    }

    /**
     * 删除响应函数
     * @param result 是否删除成功
     */
    public void onDeleted(Boolean result) {
        presenter.view.onDeleted(result, item);
    }
}
