/*
 * Re-runs the upload of one TransferItem as the body of an Rx Observable. It emits the resulting
 * UploadRecord and then completes, or it signals the caught exception as an error. The upload
 * handler is chosen by the presenter's entityType. The item's url is passed as the source,
 * together with the conversation id and targetId.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.model.UploadRecord;

import rx.Observable;
import rx.Subscriber;

class RetryUploadOnSubscribe implements Observable.OnSubscribe {
    final GroupFileListPresenter groupFileList;
    final TransferItem file;

    RetryUploadOnSubscribe(GroupFileListPresenter groupFileList, TransferItem file) {
        this.groupFileList=groupFileList;
        this.file = file;
    }

    @Override
    public void call(Object o) {
        retryUpload((Subscriber)o);
    }

    public void retryUpload(Subscriber<? super UploadRecord> subscriber){
        try {
            // The upload runs synchronously on the subscribing thread, and its third argument is
            // passed as null.
            UploadRecord retryResult = ChatFileListManager.getInstance().getHandler(groupFileList.entityType).upload(groupFileList.getConversationId(), file.getUrl(), null, groupFileList.entityType, groupFileList.targetId);
            subscriber.onNext(retryResult);
            subscriber.onCompleted();
        } catch (Exception throwable) {
            throwable.printStackTrace();
            subscriber.onError(throwable);
        }
    }
}
