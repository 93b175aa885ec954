/*
 * Adds a pie-chart download indicator to the removable tile view and drives it from the download
 * callbacks: start shows the pie reset to 0, progress updates it, and error or completion hide it.
 * The pie is inflated from a ViewStub in initView after the base layout and size are set, because
 * its size comes from the layout height. Upload callbacks are empty, and leaving edit mode hides
 * the pie.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.im.editwidget.tilePlatter.platter.ProgressPieView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewDownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewUploadProgress;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description:传输(上传下载)的进度view 封装，如果不期望转圈，重写 initProgress方法即可
 * <p/>
 */
public abstract class BaseTransmitProgressView extends BaseRemovableView implements ITileViewDownloadProgress,
        ITileViewUploadProgress {


    //下载进度圈圈
    protected ProgressPieView mPpv_download;
    protected ViewStub vs_download_progress;
    protected View mProgressLayout;

    public BaseTransmitProgressView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setEditable(boolean isEditable) {
        super.setEditable(isEditable);
        // Only the non-editable case hides the pie; turning editing on does not show it.
        if (!isEditable) {
            hideDownloadProgress();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initProgress();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    public void initProgress() {
        // Guards against a second inflate of the stub; any failure is caught and leaves the fields
        // null, which the show, hide and set methods check for.
        if (mPpv_download == null) {

            try {
                vs_download_progress = (ViewStub) findViewById(R.id.vs_download_progress);
                mProgressLayout = vs_download_progress.inflate();
                mPpv_download = (ProgressPieView) mProgressLayout.findViewById(R.id.ppv_download_progress);
                // Relies on initViewSize having already set AbsListView params; a 330 px tall tile
                // gives the pie a size of 530.
                int itemWidth = ((AbsListView.LayoutParams) getLayoutParams()).height + 200;
                mPpv_download.setViewSize(itemWidth);
                // The pie starts hidden until a download begins.
                hideDownloadProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    protected void showDownloadProgress() {
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.VISIBLE);
            // Resets the pie so each new download starts from empty.
            mPpv_download.setProgress(0);
        }
    }

    protected void hideDownloadProgress() {
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.GONE);
        }
    }

    protected void setDownloadProgress(int progress) {
        if (mPpv_download != null) {
            mPpv_download.setProgress(progress);
            // Reaching or passing the pie's max hides it, so a final progress update clears the
            // view even without onDownloadCompleted.
            if (progress >= mPpv_download.getMax()) {
                hideDownloadProgress();
            }
        }
    }

    @Override
    public void onDownloadStart() {
        showDownloadProgress();
    }


    @Override
    public void onDownloadError(Throwable e) {
        hideDownloadProgress();
    }


    @Override
    public void onDownloadProgress(int progress) {
        setDownloadProgress(progress);
    }

    @Override
    public void onDownloadCompleted() {
        hideDownloadProgress();
    }

    /**
     * Upload progress is not shown by this view.
     */
    @Override
    public void onUploadStart() {

    }

    @Override
    public void onUploadError(Throwable e) {

    }

    @Override
    public void onUploadProgress(int progress) {

    }

    @Override
    public void onUploadCompleted() {

    }

}
