/*
 * Handles the result of UploadOnSubscribe. The upload record is turned into a TRANSMITTING item
 * through the presenter's convertUploadInfo and shown as file detail. An error prints the stack
 * trace and shows a fixed upload failure toast, and completion needs no action.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.model.UploadRecord;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Subscriber;

/**
 * 文件上传结果订阅器
 */
class UploadSubscriber extends Subscriber {
    final UploadListPresenter presenter;

    /**
     * @param presenter 上传文件列表Presenter
     */
    UploadSubscriber(UploadListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Logger.d("upload faild...", "haha");
        e.printStackTrace();
        presenter.view.showToast(R.string.im_chat_uploading_file_faild);
    }

    @Override
    public void onNext(Object o) {
        // The value is cast to UploadRecord, which matches what UploadOnSubscribe emits.
        onUploaded((UploadRecord) o);
    }

    /**
     * 上传完成函数
     * @param result 上传结果
     */
    public void onUploaded(UploadRecord result) {
        TransferItem item = presenter.convertUploadInfo(result);
        if (item != null) {
            presenter.view.showFileDetail(item);
        }
    }
}
