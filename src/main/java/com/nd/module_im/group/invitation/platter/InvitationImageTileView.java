/*
 * The thumbnail view for an image tile. initData shows, in order, the downloaded thumbnail file if
 * it exists, or else the tile's local source file. Only if neither is on disk does it show the
 * default picture and start downloading the thumbnail on an io thread, with results delivered on
 * the main thread. ImageThumbDownloadSubscriber redraws the thumbnail when the download completes.
 * A click anywhere on the view goes to the tile.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.invitation.ImageLoaderUtils;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultImageTileView;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitationImageTileView extends DefaultImageTileView implements View.OnClickListener
{
    public InvitationImageTileView(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initData()
    {
        super.initData();
        // Editability always follows the tile.
        setEditable(getTile().isEditable());
        // Short-circuit order matters: the local source file is tried only when no thumbnail file
        // exists, and the download starts only when both attempts fail.
        if(!bindDeleteClick() && !loadLocalPath()){
            mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
            // 在展示缩略图的时候，先下载缩略图
            loadPreviewDownload();
        }
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvent() {
        super.initEvent();
        setOnClickListener(this);
    }

    /**
     * mTile must be an InvitationImageTile. The method is package-private so
     * ImageThumbDownloadSubscriber can read the tile.
     */
    final InvitationImageTile getTile(){
        return (InvitationImageTile) mTile;
    }

    /**
     * Despite the name, no click listener is bound. It returns true only when the thumbnail path
     * is non-empty and the file exists, after queuing that file for display.
     */
    final boolean bindDeleteClick(){
        if(getTile().getThumbFile() != null && !TextUtils.isEmpty(getTile().getThumbFile().getPath())) {
            String path = getTile().getThumbFile().getPath();
            File file = new File(path);
            if (file.exists()) {
                ImageLoaderUtils.displayImage5(ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()),  mThumb, null);
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as bindDeleteClick, but against the tile's own source path rather than the
     * thumbnail path.
     */
    private boolean loadLocalPath(){
        if ( !TextUtils.isEmpty(getTile().getPath()) ) {
            String path = getTile().getPath();
            File file = new File(path);
            if ( file.exists() ) {
                ImageLoaderUtils.displayImage5(ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()), mThumb, null);
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when the tile has no thumbnail record. The subscriber updates views, so results
     * are observed on the main thread.
     */
    private void loadPreviewDownload(){
        if(getTile().getThumbFile() != null){
            getTile().getPreviewDownloadObservable()
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new ImageThumbDownloadSubscriber(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Passes this whole view to the tile. InvitationImageTile.onClick ignores the argument and
        // looks up its own view.
        if (mTile != null)
            mTile.onClick(this);
    }



}
