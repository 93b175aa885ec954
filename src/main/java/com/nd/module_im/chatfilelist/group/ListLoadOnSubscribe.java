/*
 * Builds one page of the file list and emits it as FileListData. On a non-refresh load it first
 * converts the presenter's upload records and keeps only those not yet transmitted successfully,
 * so they come before the page. It then appends the page filled by queryPage and converted by
 * toFileItems. All data comes from the presenter's hooks queryRemoteFiles, emptyFileItems,
 * queryPage and toFileItems.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.module_im.chatfilelist.model.DentryEntity;
import com.nd.module_im.chatfilelist.model.FileListData;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.model.TransmitStatus2;
import com.nd.module_im.chatfilelist.model.UploadRecord;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 文件列表加载事件
 */
class ListLoadOnSubscribe implements Observable.OnSubscribe {
    final BaseFileListPresenter presenter;
    final boolean refresh;
    final long lastTime;

    /**
     * @param presenter 列表加载Presenter
     * @param refresh 是否刷新
     * @param lastTime 上次更新时间
     */
    ListLoadOnSubscribe(BaseFileListPresenter presenter, boolean refresh, long lastTime) {
        this.presenter = presenter;
        this.refresh = refresh;
        this.lastTime = lastTime;
    }

    @Override
    public void call(Object o) {
        loadFiles((Subscriber) o);
    }

    /**
     * 加载回调
     * @param subscriber 加载数据加载订阅器
     */
    public void loadFiles(Subscriber<? super FileListData> subscriber) {
        try {
            List<TransferItem> items = new ArrayList<>();
            FileListData result = new FileListData();
            // The finished flag mirrors refresh: true for a refresh, false for a full load.
            result.setFinished(refresh);
            if (!refresh) {
                List<UploadRecord> records = presenter.queryRemoteFiles();
                for (TransferItem item : presenter.emptyFileItems(records)) {
                    // Items with status TRANSMIT_SUCCESS are left out. For example, records whose
                    // statuses are TRANSMITTING, TRANSMIT_SUCCESS and TRANSMIT_FAIL yield two
                    // items.
                    if (item.getStatus() != TransmitStatus2.TRANSMIT_SUCCESS) {
                        items.add(item);
                    }
                }
            }
            List<DentryEntity> pageResult = new ArrayList<>();
            // queryPage fills pageResult in place and returns whether more pages exist;
            // UploadListPresenter's version always returns false.
            boolean hasMore = presenter.queryPage(refresh, lastTime, pageResult);
            items.addAll(presenter.toFileItems(pageResult));
            result.setItems(items);
            result.setHasMore(hasMore);
            subscriber.onNext(result);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
