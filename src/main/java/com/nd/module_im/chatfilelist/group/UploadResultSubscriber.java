/*
 * Receives the outcome of an Rx upload. A failure shows the upload-failed toast through the
 * presenter's view. A delivered UploadRecord and the completion signal are both ignored.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.UploadRecord;

import rx.Subscriber;

class UploadResultSubscriber extends Subscriber {
    final GroupFileListPresenter groupFileList;

    UploadResultSubscriber(GroupFileListPresenter groupFileList) {
        this.groupFileList=groupFileList;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        groupFileList.view.showToast(R.string.im_chat_uploading_file_faild);
    }

    @Override
    public void onNext(Object o) {
        // The cast expects every item to be an UploadRecord; any other type throws
        // ClassCastException.
        onUploadResult((UploadRecord) o);
    }

    public void onUploadResult(UploadRecord record) {
        //do nothing
    }
}
