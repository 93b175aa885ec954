/*
 * Hands one list item to the presenter's download manager when subscribed, then emits the save
 * path. The download options come from the local path derived from the item's file name, plus the
 * conversation's entity type and target id. Any exception from building options or starting the
 * download goes to the subscriber's onError.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.utils.FileDownloadUtil;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * 文件下载事件处理器
 */
class DownloadOnSubscribe implements Observable.OnSubscribe{
    final BaseFileListPresenter presenter;
    final TransferItem item;
    final String savePath;

    /**
     * @param presenter 文件列表Presenter
     * @param item 待下载文件信息
     * @param savePath 文件保存路径
     */
    DownloadOnSubscribe(BaseFileListPresenter presenter, TransferItem item, String savePath) {
        this.presenter = presenter;
        this.item = item;
        this.savePath = savePath;
    }

    @Override
    public void call(Object o) {
        downloadFile((Subscriber) o);
    }

    /**
     * 文件下载回调
     * @param subscriber 下载订阅器
     */
    public void downloadFile(Subscriber<? super Object> subscriber) {
        try {
            // The item's local path field is passed to the download manager as the source.
            String downloadUrl = item.getLocalPath();
            DownloadOptions downloadOptions = FileDownloadUtil.buildDownloadOptions(FileInfoUtil.getPersonChatLocalPath(item.getFileName()), presenter.entityType, presenter.targetId);
            presenter.downloadManager.start(
                    presenter.context,
                    savePath,
                    downloadUrl,
                    downloadOptions);
            // Emitted as soon as start returns, with the same save path the manager was given.
            subscriber.onNext(savePath);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
