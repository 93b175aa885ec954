/*
 * Receives the result of a group file upload. Each emitted UploadRecord is turned into a
 * TransferItem by the presenter and shown in the view, and a failure shows the upload-failed
 * toast; completion needs no action.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.model.UploadRecord;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Subscriber;

class GroupFileUploadSubscriber extends Subscriber {
    final GroupFileListPresenter groupFileList;

    GroupFileUploadSubscriber(GroupFileListPresenter groupFileList) {
        this.groupFileList=groupFileList;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        Logger.d("upload faild...", "haha");
        throwable.printStackTrace();
        groupFileList.view.showToast(R.string.im_chat_uploading_file_faild);
    }

    @Override
    public void onNext(Object o) {
        // The raw Subscriber gets Object values, so each one is cast to the UploadRecord the
        // upload source emits.
        addUploadedFile((UploadRecord) o);
    }

    /**
     * Shows the item of a file whose upload has been started.
     * @param uploadEntity
     */
    public void addUploadedFile(UploadRecord uploadEntity) {
        // createTransmitFile may return null, and then nothing is shown.
        TransferItem feed = groupFileList.createTransmitFile(uploadEntity);
        if(feed!=null){
            groupFileList.view.showFileDetail(feed);
        }
    }
}
