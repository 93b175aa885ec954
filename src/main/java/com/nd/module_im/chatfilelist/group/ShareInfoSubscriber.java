/*
 * Passes filtered file list results for a directory id to the view. When the stream ends it clears
 * presenter.searchSubscription and turns the loading flag off. A DaoException with status code 400
 * becomes an empty result for the same keyword, so the view shows an empty list; other errors show
 * their localized message.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.module_im.chatfilelist.model.FileListFilteredData;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 文件列表过滤结果订阅器
 */
class ShareInfoSubscriber extends Subscriber {
    final BaseFileListPresenter presenter;
    /**
     * Used as the result's keyword when an empty result is built on error.
     */
    final String dirId;

    /**
     * @param presenter 文件列表Presenter
     * @param dirId 过滤关键字
     */
    ShareInfoSubscriber(BaseFileListPresenter presenter, String dirId) {
        this.presenter = presenter;
        this.dirId = dirId;
    }

    @Override
    public void onCompleted() {
        presenter.searchSubscription = null;
        presenter.view.setLoading(false);
    }

    @Override
    public void onError(Throwable e) {
        presenter.searchSubscription = null;
        presenter.view.setLoading(false);
        if (e instanceof DaoException && ((DaoException) e).getStatus().getCode() == 400) {
            // Keyword is dirId, finished and hasMore are false and items is empty; this is the
            // same type the view gets for a normal result.
            FileListFilteredData result = new FileListFilteredData();
            result.setKeyword(dirId);
            result.setFinished(false);
            result.setHasMore(false);
            result.setItems(new ArrayList());
            presenter.view.showLoadResult(result);
        } else {
            presenter.view.showErrorText(e.getLocalizedMessage());
        }
    }

    @Override
    public void onNext(Object o) {
        onLoaded((FileListFilteredData) o);
    }

    /**
     * 数据加载回调
     * @param result 文件列表过滤结果
     */
    public void onLoaded(FileListFilteredData result) {
        presenter.view.showLoadResult(result);
    }
}
