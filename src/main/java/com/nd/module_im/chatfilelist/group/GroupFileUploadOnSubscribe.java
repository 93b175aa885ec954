/*
 * Runs one file upload as an Rx source. On subscription it asks the ChatFileListManager handler
 * for the presenter's entity type to upload localPath into the presenter's conversation and
 * target. It then emits the UploadRecord that comes back and completes. Failures are printed and
 * passed to onError.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.UploadRecord;

import rx.Observable;
import rx.Subscriber;

class GroupFileUploadOnSubscribe implements Observable.OnSubscribe {
    final String localPath;
    final GroupFileListPresenter groupFileList;

    GroupFileUploadOnSubscribe(GroupFileListPresenter groupFileList, String localPath) {
        this.groupFileList = groupFileList;
        this.localPath = localPath;
    }

    @Override
    public void call(Object o) {
        // This is a raw OnSubscribe, so the subscriber arrives as Object and is cast back before
        // the upload starts.
        uploadFile((Subscriber) o);
    }

    /**
     * A null record ends the stream with only onCompleted. Note that finally also calls
     * onCompleted after onError.
     */
    public void uploadFile(Subscriber<? super UploadRecord> subscriber) {
        try {
            // The handler is picked by entityType and the same entityType is passed again to
            // upload, together with the presenter's conversation id and targetId; the third
            // argument is null.
            UploadRecord resultEntity = ChatFileListManager.getInstance().getHandler(groupFileList.entityType).upload(groupFileList.getConversationId(), localPath, null, groupFileList.entityType, groupFileList.targetId);
            if (resultEntity == null) {
                return;
            }
            subscriber.onNext(resultEntity);
        } catch (Exception ex) {
            ex.printStackTrace();
            subscriber.onError(ex);
        } finally {
            subscriber.onCompleted();
        }
    }
}
