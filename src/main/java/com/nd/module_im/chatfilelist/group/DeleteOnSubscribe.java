/*
 * Runs one delete of a chat file when subscribed. It builds a dentry entity from the item's task
 * id and asks the shared file data source to delete it for the presenter's entity type and target.
 * The Boolean result goes to a subscriber such as DeleteSubscriber.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.DentryEntity;
import com.nd.module_im.chatfilelist.model.TransferItem;

import rx.Observable;
import rx.Subscriber;

/**
 * 文件删除事件处理器
 */
class DeleteOnSubscribe implements Observable.OnSubscribe {
    /**
     * Supplies entityType and targetId for the delete call.
     */
    final BaseFileListPresenter presenter;
    final TransferItem item;

    /**
     * @param presenter 文件列表Presenter
     * @param item 待删除的文件
     */
    DeleteOnSubscribe(BaseFileListPresenter presenter, TransferItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void call(Object o) {
        deleteFile((Subscriber) o);
    }

    /**
     * 文件删除回调
     * @param subscriber 文件删除结果订阅器
     */
    public void deleteFile(Subscriber<? super Boolean> subscriber) {
        try {
            DentryEntity entity = new DentryEntity();
            // A list item's task id holds the dentry id (see UploadListPresenter.toFileItem and
            // emptyFileItems), so it names the remote file to delete.
            entity.setDentryId(item.getTaskId());
            subscriber.onNext(ChatFileListManager.getInstance().getFileDataSource().deleteFile(entity, presenter.entityType, presenter.targetId));
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // Runs whether the call returned or threw, so DeleteSubscriber.onCompleted hides the
            // loading indicator in both cases.
            subscriber.onCompleted();
        }
    }
}
