/*
 * Turns a stream of transfer-task status updates into view updates for one local file. Progress
 * updates only refresh the view. SUCCESS, any other status, or a stream error removes localPath
 * from the presenter's transmittingPaths and shows either the finished cloud file or an error. An
 * update that is null, has no status, or has an empty local path is dropped.
 */
package com.nd.module_im.chatfilelist.group;

import android.text.TextUtils;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Subscriber;

class TransmitTaskSubscriber extends Subscriber {
    final IAsyncTask task;
    final String localPath;
    final GroupFileListPresenter groupFileList;

    TransmitTaskSubscriber(GroupFileListPresenter groupFileList, String localPath, IAsyncTask task) {
        this.groupFileList=groupFileList;
        this.localPath = localPath;
        this.task = task;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        groupFileList.transmittingPaths.remove(localPath);
        // The error is reported against the task bean's local path rather than the localPath
        // field, and the throwable is wrapped as the cause of a new Exception.
        groupFileList.view.showError(((ITransmitTaskInfo) task.getBean().get()).getLocalPath(), new Exception(throwable));

    }

    @Override
    public void onNext(Object o) {
        handleTransmitInfo((ITransmitTaskInfo) o);
    }

    public void handleTransmitInfo(ITransmitTaskInfo taskInfo) {
        if (taskInfo!=null) {
            TransmitStatus state = taskInfo.getTransmitStatus();
            if(state!=null){
                String path = taskInfo.getLocalPath();
                if (!TextUtils.isEmpty(path)) {
                    switch (state) {
                        case SUCCESS: {
                            String dentryId = taskInfo.getDentryId();
                            String fileId = taskInfo.getMd5();
                            // The view receives the full local path as the file name, not just its
                            // last segment.
                            String fileName = path;
                            String suffix = "unknown";
                            // The suffix is the text after the last dot, so "a/report.pdf" gives
                            // "pdf". A path with no dot, or whose only dot is at index 0, keeps
                            // "unknown". A path ending in a dot gives an empty suffix.
                            int startIndex = fileName.lastIndexOf(".");
                            if (startIndex > 0) {
                                startIndex++;
                                suffix = fileName.substring(startIndex, fileName.length());
                            }
                            long startTime =  taskInfo.getLastUpdateTime();
                            groupFileList.transmittingPaths.remove(localPath);
                            groupFileList.view.showCloudFile(fileName, fileId, dentryId, suffix,startTime);
                            break;
                        }
                        case TRANSMITTING: {
                            groupFileList.view.updateProgress(path, taskInfo.getProgress(), taskInfo.getTotal());
                            break;
                        }
                        // Any status other than SUCCESS and TRANSMITTING is treated as a failure
                        // and reported with a bare Exception.
                        default: {
                            groupFileList.transmittingPaths.remove(localPath);
                            groupFileList.view.showError(path, new Exception());
                            break;
                        }
                    }
                }
            }
        }
    }
}
