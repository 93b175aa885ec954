/*
 * Starts the upload of one local file through the handler registered for the presenter's entity
 * type, using the combined conversation id from getConversationId. It emits the returned upload
 * record to UploadSubscriber.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.UploadRecord;

import rx.Observable;
import rx.Subscriber;

/**
 * 文件上传事件处理器
 */
class UploadOnSubscribe implements Observable.OnSubscribe {
    final UploadListPresenter presenter;
    final String filePath;

    /**
     * @param presenter 文件上传列表Presenter
     * @param filePath 待上传文件的路径
     */
    UploadOnSubscribe(UploadListPresenter presenter, String filePath) {
        this.presenter = presenter;
        this.filePath = filePath;
    }

    @Override
    public void call(Object o) {
        upload((Subscriber) o);
    }

    /**
     * 上传回调函数
     * @param subscriber 上传订阅器
     */
    public void upload(Subscriber<? super UploadRecord> subscriber) {
        try {
            UploadRecord uploadRecord = ChatFileListManager.getInstance().getHandler(presenter.entityType).upload(presenter.getConversationId(), filePath, null, presenter.entityType, presenter.targetId);
            // A value and then completion are signalled only when the handler returns a record.
            if (uploadRecord != null) {
                subscriber.onNext(uploadRecord);
                subscriber.onCompleted();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from the handler reach UploadSubscriber.onError, which shows the upload
            // failure toast.
            subscriber.onError(e);
        }
    }
}
