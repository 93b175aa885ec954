/*
 * Forwards upload manager callbacks to the presenter's view. Progress and failure go to the view
 * by path. On success it shows the cloud file with its dentry id, MD5, MIME type and update time,
 * then calls notifyUploadSuccess.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.smartcan.content.model.Dentry;

import nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener;

/**
 * 上传结果监听器
 */
class UploadListener implements ICSFileUploadListener {
    final UploadListPresenter presenter;

    /**
     * @param presenter 上传列表Presenter
     */
    UploadListener(UploadListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Dentry dentry, String path) {
        String dentryId = dentry.getDentryId().toString();
        String fileMd5 = dentry.getINode().getMd5();
        String mime = dentry.getINode().getMIME();
        long updateTime = dentry.getUpdateAt();
        presenter.view.showCloudFile(path, fileMd5, dentryId, mime, updateTime);
        // Runs after the view update, so the list shows the file before IMComponent is notified.
        presenter.notifyUploadSuccess(dentry);
    }

    @Override
    public void onFail(String path, Exception e) {
        presenter.view.showError(path, e);
    }

    @Override
    public void onProgress(String path, long current, long total) {
        presenter.view.updateProgress(path, current, total);
    }
}
