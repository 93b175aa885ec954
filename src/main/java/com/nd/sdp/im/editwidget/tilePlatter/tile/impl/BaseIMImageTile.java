/*
 * Image tile base that opens images in a full-screen photo viewer and compresses images before
 * upload. A click opens the remote full image with the local thumbnail as preview when a dentry id
 * is set. Otherwise it opens the local file through a file URI. Upload checks for a compressed
 * shadow copy at getCompressImageFolder/getCompressImageFileName. If the copy exists, mFolderName
 * is switched to its folder before uploading; if not, the image is compressed first and then
 * uploaded. Because mFolderName changes, getPath and getStoreFolder point at the shadow folder
 * from then on.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseIMImageTileView;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * 图片类瓦片基类，包含压缩逻辑和打开查看图片动作相关实现<br/>
 */
public abstract class BaseIMImageTile extends BaseAffixThumbTile {

    public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file) {
        super(context, platter, file);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file, @NonNull ITileRemovedListener removeListener) {
        super(context, platter, file, removeListener);
    }

    public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String id, int sizeLimit) {
        super(context, platter, id, sizeLimit);
    }

    public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String id, int sizeLimit, @NonNull ITileRemovedListener removeListener) {
        super(context, platter, id, sizeLimit, removeListener);
    }


    /**
     * Left empty because onClick below replaces the inherited click handling and never calls this
     * hook.
     */
    @Override
    protected void procClickOnExistFile(String path) {
    }

    @Override
    protected void procFileDownloadCompleted() {

    }


    @Override
    public void onClick(View v) {
        // getView must be a BaseIMImageTileView. Its thumbnail view is handed to the viewer as the
        // preview view.
        ImageView container = ((BaseIMImageTileView) getView()).getThumbView();
        // A non-empty dentry id means the image is remote. An empty full URL makes the click do
        // nothing, with no fallback to the local file.
        if (!TextUtils.isEmpty(getDentryID())) {
            String path = getFullImageUrl();
            if (!TextUtils.isEmpty(path)) openCsImageFile(path, container);
        } else {
            openLocalImageFile(getPath(), container);
        }
    }


    /**
     * 打开文件<br/>
     */
    protected void openCsImageFile(String path, final ImageView container) {
        // The preview is the local thumbnail path and the main image is the remote URL, so the
        // viewer has something to show while the full image loads.
        Info info = PicInfo.newBuilder()
                .previewUrl(getThumbFile().getPath())
                .url(path)
                .build();
        openImageViewer(info, new Callback() {
            @Override
            public ImageView getPreviewView(String s) {
                return container;
            }
        });
    }

    protected void openLocalImageFile(String path, final ImageView container) {
        String url = ImageDownloader.Scheme.FILE.wrap(path);
        Info info = PicInfo.newBuilder()
                .previewUrl(url)
                .origUrl(url)
                .url(url)
                .build();
        openImageViewer(info, new Callback() {
            @Override
            public ImageView getPreviewView(String s) {
                return container;
            }
        });
    }

    protected void openImageViewer(Info info, Callback callback) {
        // The viewer gets a list with just this one image.
        ArrayList<Info> currentItems = new ArrayList<>();
        currentItems.add(info);
        PhotoViewOptions options = new PhotoViewOptions.Builder().callback(callback).build();
        PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(getContext()), currentItems, options);
    }


    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context context) {
        Observable<UploadProgress> observable;
        // Without a store name the result is an error observable, and nothing is compressed or
        // uploaded.
        if (TextUtils.isEmpty(getStoreName())) {
            //文件未赋值的情况下，不进行上传
            observable = Observable.error(new RuntimeException("file name unset while upload image tile"));
        } else {
            String shadowPath = getCompressImageFolder() + File.separator + getCompressImageFileName();
            // An existing shadow file from an earlier compression is reused as is and not
            // compressed again.
            if (new File(shadowPath).exists()) {
                //之前压缩存在，直接上传
                mFolderName = getCompressImageFolder();
                observable = super.getUploadObservable(context);
            } else {
                //压缩一次再上传
                observable = getCompressAndUplaodObservable(shadowPath, context);
            }
        }
        return observable;
    }


    /**
     * 压缩原图片并且上传压缩后图片<br/>
     *
     * @param shadowPath 影子图片存储路径
     * @param context    上下文
     * @return 压缩并上传的操作
     */
    protected Observable<UploadProgress> getCompressAndUplaodObservable(@NonNull final String shadowPath, @NonNull Context context) {
        // Compression runs inside subscribe, so it runs on whatever scheduler the caller
        // subscribes on.
        Observable<UploadProgress> compressObs = Observable.create(new Observable.OnSubscribe<UploadProgress>() {
            @Override
            public void call(Subscriber<? super UploadProgress> subscriber) {
                UploadProgress compress = new UploadProgress();
                // A progress of -1 marks this item as the image-processing step, not as upload
                // progress.
                compress.setProgress(-1);// 约定进度-1为图片处理
                try {
                    // getPath still points at the original image here, because mFolderName has not
                    // been switched yet.
                    Utils.scaleImage(getContext(), getPath(), shadowPath);
                    // The folder switches only if the shadow file was written. If scaling throws,
                    // the trace is printed and the folder stays on the original.
                    if (new File(shadowPath).exists()) {
                        mFolderName = getCompressImageFolder();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The processing item is emitted and the step completes even when compression
                // failed, so the upload still follows.
                subscriber.onNext(compress);
                subscriber.onCompleted();
            }
        });
        // The upload is subscribed to only after this compression step completes, so the folder
        // switch comes first.
        return compressObs.concatWith(super.getUploadObservable(context));
    }


    /**
     * 在设置上传文件时可能会用来压缩的影子文件存储文件名<br/>
     *
     * @return 影子文件存储文件名
     */
    protected abstract String getCompressImageFileName();


    /**
     * 在设置上传文件时可能会用来压缩的影子文件存储文件夹<br/>
     *
     * @return 影子文件存储文件夹路径
     */
    protected abstract String getCompressImageFolder();


    /**
     * 返回原始图片CS链接<br/>
     *
     * @return 图片CS链接
     */
    protected abstract String getFullImageUrl();
}
