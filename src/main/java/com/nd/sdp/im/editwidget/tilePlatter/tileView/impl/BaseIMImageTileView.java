/*
 * Shows an image tile's picture in mThumb, trying a local thumbnail file first, then the raw image
 * file, and only when neither exists on disk falling back to a default drawable while downloading
 * the preview. setData reaches initData through the base class, and initData picks the display
 * path. A finished download calls displayThumb again so a newly written thumbnail is loaded.
 * Clicks on the whole view are forwarded to the bound tile.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseThumbTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.utils.ImageLoaderHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公共 图像Tile View 实现
 */
public class BaseIMImageTileView extends DefaultImageTileView implements View.OnClickListener {

    public BaseIMImageTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Requires a BaseThumbTile; the check runs after super.setData, which by then has stored the
     * tile and run initData and initEvent.
     */
    @Override
    public void setData(@NonNull BaseTile tile) {
        super.setData(tile);
        if (!(tile instanceof BaseThumbTile)) {
            throw new IllegalArgumentException("");
        }
    }

    @Override
    public void initData() {
        super.initData();
        setEditable(getTile().isEditable());

        // Order of preference is the local thumbnail, then the raw image; each returns true only
        // when its file exists and was handed to the image loader.
        boolean isDisplay = displayThumb();
        if (!isDisplay) {
            isDisplay = displayRaw();
        }

        // Neither file is on disk, so the placeholder is shown now and the preview is fetched; the
        // placeholder stays if the tile has no thumb file to download.
        if (!isDisplay) {
            mThumb.setImageResource(getDefaultImageResID());
            downloadThumb();
        }

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        setOnClickListener(this);
    }

    /**
     * Casts the shared mTile, which setData requires to be a BaseThumbTile; returns null before
     * any data is set.
     */
    final BaseThumbTile getTile() {
        return (BaseThumbTile) mTile;
    }

    protected boolean displayThumb() {
        boolean isDisplayed = false;
        if (!TextUtils.isEmpty(getThumbFilePath())) {
            File file = new File(getThumbFilePath());
            if (file.exists()) {
                ImageLoaderHelper.displayImageWithDefault(ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()), mThumb,
                        null);
                isDisplayed = true;
            }
        }

        return isDisplayed;
    }

    /**
     * Same steps as displayThumb, but the source is the tile's own path, the full image.
     */
    protected boolean displayRaw() {
        boolean isDisplayed = false;
        if (!TextUtils.isEmpty(getRawImageFilePath())) {
            File file = new File(getRawImageFilePath());
            if (file.exists()) {
                ImageLoaderHelper.displayImageWithDefault(ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()), mThumb,
                        null);
                isDisplayed = true;
            }
        }

        return isDisplayed;
    }

    protected void downloadThumb() {
        if (getTile().getThumbFile() != null) {
            // The download runs on the IO scheduler and the callbacks arrive on the main thread,
            // so mThumb can be changed directly in them.
            getTile().getPreviewDownloadObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DownloadProgress>() {
                        @Override
                        public void onCompleted() {
                            // Re-reads the thumbnail path and shows the file if the download left
                            // one there; otherwise the placeholder set earlier remains.
                            displayThumb();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("platter", "down image thumb:" + getTile().getThumbFile().getDentryID() + " Error:" + e.getMessage());
                            mThumb.setImageResource(getDefaultImageResID());
                        }

                        // Progress values are ignored; only completion or failure changes the
                        // view.
                        @Override
                        public void onNext(DownloadProgress downloadProgress) {

                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        if (mTile != null) {
            // Passes this tile view, not a child, to the tile.
            mTile.onClick(this);
        }
    }

    protected int getDefaultImageResID() {
        return R.drawable.editwidget_thumb_image_default;
    }

    /**
     * Returns an empty string rather than null when there is no tile or thumb file, so callers can
     * test it with TextUtils.isEmpty.
     */
    protected String getThumbFilePath() {
        if (getTile() == null || getTile().getThumbFile() == null) {
            return "";
        }
        return getTile().getThumbFile().getPath();
    }

    protected String getRawImageFilePath() {
        if (getTile() == null) {
            return "";
        }
        return getTile().getPath();
    }
}
