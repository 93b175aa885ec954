/*
 * Applies a list load result to the presenter: it shows the list and then calls onFilesLoaded.
 * When the stream finishes or fails it hides the loading indicator and clears
 * presenter.refreshSubscription.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.module_im.chatfilelist.model.FileListData;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Subscriber;

/**
 * 文件列表加载订阅器
 */
class ListLoadSubscriber extends Subscriber {
    final BaseFileListPresenter presenter;

    /**
     * @param presenter 文件列表Presenter
     */
    ListLoadSubscriber(BaseFileListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        presenter.view.hideLoading();
        presenter.refreshSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.hideLoading();
        presenter.refreshSubscription = null;
        // A DaoException with status code 400 switches the presenter to the upload list instead of
        // showing an error; any other error shows its message.
        if (e instanceof DaoException && ((DaoException) e).getStatus().getCode() == 400) {
            presenter.switchToUploadList();
        } else {
            presenter.view.showErrorText(e.getMessage());
        }
    }

    @Override
    public void onNext(Object o) {
        onResult((FileListData) o);
    }

    /**
     * 加载结果函数
     * @param result 分页文件数据接口
     */
    public void onResult(FileListData result) {
        // The view is updated before the presenter's onFilesLoaded hook runs.
        presenter.view.showFileList(result);
        presenter.onFilesLoaded(result);
    }
}
