/*
 * Base for tile views that keep the inherited download pie for the main file but show nothing for
 * thumbnail transfers. Every thumbnail upload and download callback is empty except download
 * progress, which is only written to the log under the thumbtrace tag. getLayoutId stays abstract,
 * so subclasses still supply the layout.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;

import com.nd.sdp.im.editwidget.tilePlatter.tileView.IThumbViewTransmitProgress;
import com.nd.sdp.imapp.fix.Hack;

import utils.LogUtils;

/**
 * Description:忽略 缩略图 转圈的 视图View
 * <p/>
 */
public abstract class BaseIgnoreThumbProgressView extends BaseTransmitProgressView implements IThumbViewTransmitProgress {
    public BaseIgnoreThumbProgressView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onThumbDownloadStart() {

    }

    @Override
    public void onThumbDownloadProgress(int progress) {
        LogUtils.e("thumbtrace", "onThumbDownloadProgress:" + progress);
    }

    @Override
    public void onThumbDownloadError(Throwable e) {

    }

    @Override
    public void onThumbDownloadCompleted() {

    }

    @Override
    public void onThumbUploadStart() {

    }

    @Override
    public void onThumbUploadProgress(int progress) {

    }

    @Override
    public void onThumbUploadError(Throwable e) {

    }

    @Override
    public void onThumbUploadCompleted() {

    }
}
