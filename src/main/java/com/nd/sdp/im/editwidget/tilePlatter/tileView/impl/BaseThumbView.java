/*
 * Concrete transmit-progress tile view for thumbnail tiles: it inherits the delete button and
 * main-file download pie, returns 0 from getLayoutId, and implements every thumbnail upload and
 * download callback as an empty method.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseThumbTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IThumbViewTransmitProgress;
import com.nd.sdp.imapp.fix.Hack;

public class BaseThumbView extends BaseTransmitProgressView implements IThumbViewTransmitProgress {
    public BaseThumbView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Casts the shared mTile; throws ClassCastException if the bound tile is not a BaseThumbTile
     * and returns null before setData.
     */
    protected BaseThumbTile getThumbTile() {
        return (BaseThumbTile) mTile;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onThumbDownloadStart() {

    }

    @Override
    public void onThumbDownloadProgress(int progress) {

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
