/*
 * An image attachment tile for an invitation. It is built either from a local picked file, which
 * still needs uploading, or from an existing server dentry id with a size-160 thumbnail. Uploading
 * first scales the original image into the image directory under the store name, then runs the
 * base tile's upload. Clicking opens the photo viewer: with the remote large image when a dentry
 * id exists, otherwise with the local file. All TileConfig calls go to an owned DefaultTileConfig.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.group.invitation.InvitationFileUtils;
import com.nd.module_im.group.invitation.InvitationSessionProvider;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAffixThumbTile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.Observable;

/**
 * 邀请函中的图片，附件瓦片对象
 */
public class InvitationImageTile extends BaseAffixThumbTile implements TileConfig
{
    /**
     * Each constructor creates this config. getScope casts it to DefaultTileConfig, so it must
     * stay that type.
     */
    private TileConfig config = null;

    /**
     * Local-file form. The session is kept for the later upload. No store info is applied here, so
     * the folder and name are filled in lazily by getStoreFolder and getStoreName.
     */
    public InvitationImageTile(
            @NonNull Context context,
            @NonNull IPlatter platter,
            @NonNull File imageFile,
            @NonNull InvitationSessionProvider uploadSession)
    {
        super(context, platter, imageFile);
        this.config = new DefaultTileConfig(context);
        this.config.setUploadSession(uploadSession);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Remote form. No upload session is set. The thumbnail record is told to store in the image
     * directory under the dentry id followed by "_" and the SIZE_160 value.
     */
    public InvitationImageTile(
            @NonNull Context context,
            @NonNull IPlatter platter,
            @NonNull String dentryId)
    {
        super(context, platter, dentryId, CsManager.CS_FILE_SIZE.SIZE_160.getSize());
        this.config = new DefaultTileConfig(context);
        ((DefaultTileConfig) config).applyStoreInfo(
                mThumbFile, InvitationFileUtils.getImageDirPath(context),
                dentryId+"_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize()
        );
    }

    private TileConfig config(){
        return config;
    }

    @Override public boolean isNeedUpload() {
        // Upload is needed only while no dentry id is known. A tile built from a dentry id starts
        // with one, so it never uploads.
        return TextUtils.isEmpty(getDentryID());
    }

    @Override public Observable<CSSession> getUploadSessionObservable() {
        return getUploadSession().getSessionObservable();
    }

    /**
     * Caches the image directory in mFolderName. If the lookup throws, "" is stored, which counts
     * as empty, so the next call tries again.
     */
    @Override public String getStoreFolder() {
        if(!TextUtils.isEmpty(this.mFolderName)){
            return this.mFolderName;
        }try{
            this.mFolderName = InvitationFileUtils.getImageDirPath(getContext());
        }catch (Exception e){
            e.printStackTrace();
            this.mFolderName = "";
        }return this.mFolderName;
    }

    /**
     * Falls back to the dentry id. For a local tile with no dentry id and no earlier name, it
     * returns mFileName unchanged, and getUploadObservable then fails with an error.
     */
    @Override
    public String getStoreName() {
        if(!TextUtils.isEmpty(this.mFileName)){
            return this.mFileName;
        }
        if(!TextUtils.isEmpty(getDentryID()))this.mFileName = getDentryID();
        return this.mFileName;
    }


    /**
     * Compares by local path, or by dentry id when both paths are empty. For example, two remote
     * tiles with empty paths and the same dentry id are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InvitationImageTile))
            return false;
        if (TextUtils.isEmpty(getPath()) && TextUtils.isEmpty(((InvitationImageTile)o).getPath()))
            return getDentryID().equals(((InvitationImageTile)o).getDentryID());
        return getPath().equals(((InvitationImageTile)o).getPath());
    }

    /**
     * Left empty; clicks are handled by onClick below.
     */
    @Override
    protected void procClickOnExistFile(String filePath){}

    @Override
    public void onClick(View view) {
        // Assumes this tile's view is an InvitationImageTileView.
        ImageView thumbView = ((InvitationImageTileView)getView()).getThumbView();
        if (!TextUtils.isEmpty(getDentryID())) {
            // For an uploaded image, the viewer gets the local thumbnail path as its preview and
            // the LARGE_SIZE remote URL as the full image.
            String url = IMStringUtils.getFullImageUrl(getDentryID(), FileSizeLimits.LARGE_SIZE);
            showPreview(PicInfo.newBuilder()
                    .previewUrl(getThumbFile().getPath())
                    .url(url)
                    .build(), new ThumbViewCallback(this, thumbView));
            return;
        }
        loadLocalFile(getPath(), thumbView);
    }

    private void loadLocalFile(String filePath, ImageView thumbView){
        // Wraps the path in the image loader's file scheme so the viewer reads it from disk. The
        // same URI is used for preview, original and full image.
        String localFilePath = ImageDownloader.Scheme.FILE.wrap(filePath);
        PicInfo picInfo = PicInfo.newBuilder()
                .previewUrl(localFilePath)
                .origUrl(localFilePath)
                .url(localFilePath)
                .build();
        showPreview(picInfo, new LocalFileViewCallback(this, thumbView));
    }

    @Override public Observable<UploadProgress> getUploadObservable(@NonNull Context context) {
        //待转换文件名的设置
        if(TextUtils.isEmpty(getStoreName()))
            return Observable.error(new RuntimeException("file name unset while upload image tile"));

        //先将原始图片转换了再上传
        String convertPathName = InvitationFileUtils.getImageDirPath(getContext()) + File.separator + getStoreName();

        //判断是否需要转换
        Observable<UploadProgress> observableConverting;
        // The scaled copy lives at the image directory plus the store name. For example, a tile
        // named "abc" maps to "<imageDir>/abc".
        File convertFile = new File(convertPathName);
        // A scaled copy left from an earlier attempt is reused: scaling is skipped and mFolderName
        // is pointed at the image directory, where that copy lives.
        if(convertFile.exists()){
            mFolderName = InvitationFileUtils.getImageDirPath(getContext());
            observableConverting = super.getUploadObservable(context);
        }else{
            // Scaling runs on subscription and emits one progress item before completing.
            // concatWith subscribes to the base upload only after that. The base upload observable
            // itself is built right here, before scaling runs.
            observableConverting =   Observable.create(new ScaleImageOnSubscribe(this, convertPathName))
                                                .concatWith(super.getUploadObservable(context));
        }
        return observableConverting;
    }

    @Override
    public int getScope() {
        // Relies on config being a DefaultTileConfig, as both constructors make it.
        return ((DefaultTileConfig) config).getScope();
    }

    /**
     * This and the TileConfig methods below only forward to the owned config.
     */
    @Override
    public InvitationSessionProvider getUploadSession() {
        return config().getUploadSession();
    }

    @Override
    public void setUploadSession(@NonNull InvitationSessionProvider session) {
        config().setUploadSession(session);
    }

    @Override
    public InvitationSourceType getSource() {
        return config().getSource();
    }

    @Override
    public void setSource(@NonNull InvitationSourceType source) {
        config().setSource(source);
    }

    @Override
    public void showPreview(@NonNull Info info, Callback callback) {
        config().showPreview(info, callback);
    }


}
