/*
 * The thumbnail view for a video tile. initData draws the thumbnail file if it exists on disk.
 * Otherwise it shows the default picture and downloads the thumbnail on an io thread, delivering
 * results on the main thread, and VideoThumbDownloadSubscriber redraws when the download
 * completes. Unlike the image view, it never falls back to the local source file. Clicks on the
 * thumbnail and on the mask go to the tile.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.invitation.ImageLoaderUtils;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultVideoTileView;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitationVideoTileView extends DefaultVideoTileView implements View.OnClickListener
{

    public InvitationVideoTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * mTile must be an InvitationVideoTile. The method is package-private so
     * VideoThumbDownloadSubscriber can read the tile.
     */
    final InvitationVideoTile getTile(){
        return (InvitationVideoTile) mTile;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        setEditable(getTile().isEditable());
        // The default picture and the download are used only when no thumbnail file exists yet.
        if(!bindDeleteClick()){
            mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
            //在展示缩略图的时候，先下载缩略图
            loadPreviewDownload();
        }
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvent() {
        super.initEvent();
        // Listeners go on the thumbnail and the mask rather than on the whole view.
        mThumb.setOnClickListener(this);
        mMask.setOnClickListener(this);
    }

    /**
     * No click listener is bound. It returns true only when the thumbnail path is non-empty and
     * the file exists, after queuing that file for display.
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
     * Does nothing when the tile has no thumbnail record.
     */
    private void loadPreviewDownload(){
        if(getTile().getThumbFile() != null){
            getTile().getPreviewDownloadObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VideoThumbDownloadSubscriber(this));
        }
    }

    @Override
    public void onClick(View v) {
        // InvitationVideoTile.onClick ignores the view passed in and uses its own tile view.
        mTile.onClick(v);
    }


}
