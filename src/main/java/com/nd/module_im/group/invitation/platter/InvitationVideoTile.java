/*
 * A video attachment tile for an invitation. It is built either from a local video plus its
 * thumbnail image, or from existing video and thumbnail dentry ids. Uploading sends the thumbnail
 * (preview) first and then the video. Picked videos are transcoded into the video directory first,
 * recorded ones are sent as they are, and a transcoded file already on disk is reused. After a
 * transcoded upload completes, the file is renamed to the video's dentry id. All TileConfig calls
 * go to an owned DefaultTileConfig.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.video_transcoder.VideoTranscoder;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.group.invitation.InvitationFileUtils;
import com.nd.module_im.group.invitation.InvitationSessionProvider;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIndividualThumbTile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.Observable;

/**
 * 邀请函中的视频，附件瓦片对象
 */
public class InvitationVideoTile extends BaseIndividualThumbTile implements TileConfig
{
    /**
     * getScope casts this to DefaultTileConfig, and both constructors create one.
     */
    private TileConfig config;

    /**
     * Local form. The thumbnail record gets the session observable directly and keeps its own
     * folder and file name as store info.
     */
    public InvitationVideoTile(
            @NonNull Context context,
            @NonNull IPlatter platter,
            @NonNull File videoFile,
            @NonNull File thumbFile,
            @NonNull InvitationSessionProvider uploadSession)
    {
        super(context, platter, videoFile, thumbFile);
        mThumbFile.setUploadSessionObservable(uploadSession.getSessionObservable());
        config = new DefaultTileConfig(context);
        config.setUploadSession(uploadSession);
        ((DefaultTileConfig)config).applyStoreInfo(mThumbFile, thumbFile.getParentFile().getPath(), thumbFile.getName());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Remote form. mFileName is set to the video dentry id. The thumbnail is stored in the image
     * directory, not the video directory, as the thumb dentry id followed by "_" and the SIZE_160
     * value. No upload session is set.
     */
    public InvitationVideoTile(
            @NonNull Context context,
            @NonNull IPlatter platter,
            @NonNull String videoDentryId,
            @NonNull String thumbDentryId)
    {
        super(context, platter, videoDentryId, thumbDentryId, CsManager.CS_FILE_SIZE.SIZE_160.getSize());

        this.mFileName = videoDentryId;

        config = new DefaultTileConfig(context);
        ((DefaultTileConfig)config).applyStoreInfo(
                mThumbFile, InvitationFileUtils.getImageDirPath(context),
                thumbDentryId+"_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize()
        );
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        // Emits a single null session when none was set, as in the remote form, rather than
        // failing.
        return getUploadSession() == null?Observable.just(null):getUploadSession().getSessionObservable();
    }

    /**
     * Caches the video directory in mFolderName. If the lookup throws, "" is stored, which counts
     * as empty, so the next call retries.
     */
    @Override public String getStoreFolder() {
        if(!TextUtils.isEmpty(this.mFolderName)){
            return this.mFolderName;
        }
        try {
            this.mFolderName = InvitationFileUtils.getVideoDirPath(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            this.mFolderName = "";
        }
        return this.mFolderName;
    }

    //转化文件路径
    private String transcodedPath = "";
    /**
     * The first result is built from the video directory and getStoreName() and then cached. Later
     * calls return that path even if the store name changes afterwards.
     */
    private String getTranscodePath(){
        if(!TextUtils.isEmpty(transcodedPath)){
            return transcodedPath;
        }
        transcodedPath =  InvitationFileUtils.getVideoDirPath(getContext()) + File.separator + getStoreName();
        return transcodedPath;
    }

    @Override
    public boolean isNeedUpload() {
        // Upload is needed only while no dentry id is known.
        return TextUtils.isEmpty(getDentryID());
    }

    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context context) {
        //判断转换后的文件是否已经存在
        if(!TextUtils.isEmpty(getTranscodePath())){
            File transcodeFile = new File(getTranscodePath());
            // Reuses an earlier transcoded file: mFolderName and mFileName are pointed at it, then
            // the thumbnail and then the video are uploaded.
            if(transcodeFile.exists()){
                mFolderName = transcodeFile.getParentFile().getAbsolutePath();
                mFileName = transcodeFile.getName();
                return Observable.concat(
                           getPreviewUploadObservable(),
                           getBaseUploadObservable());
            }
        }

        //判断是否需要转换
        Observable<UploadProgress> observableUpload;
        // Recorded videos skip transcoding and upload the thumbnail, then the video.
        boolean isRecordVideo  = getSource() == InvitationSourceType.FromRecord;
        if(isRecordVideo){
            observableUpload = Observable.concat(
                getPreviewUploadObservable(),
                getBaseUploadObservable()
             );
        }else {
            // Picked videos are transcoded from mFilePath to the transcode path first.
            // TranscodeUploadFunc reads the Boolean result and, on success, points the names at
            // the transcoded file before uploading. doOnCompleted renames the file only after the
            // whole chain completes.
            observableUpload = VideoTranscoder.videoTranscodeWithObservable(this.mFilePath, getTranscodePath())
                    .flatMap(new TranscodeUploadFunc(this))
                    .doOnCompleted(new RenameFileAction(this));
        }

        return observableUpload;
    }

    @Override
    public int getScope() {
        // Relies on config being a DefaultTileConfig.
        return ((DefaultTileConfig) config).getScope();
    }

    /**
     * 上传视频文件
     * @return
     */
    final Observable<UploadProgress> getBaseUploadObservable() {
        // Calls the base upload directly, bypassing this class's override. This lets
        // TranscodeUploadFunc and the reuse paths send the video without going back into the
        // transcoding decision.
        return super.getUploadObservable(getContext());
    }

    /**
     * Left empty; clicks are handled by onClick below.
     */
    @Override
    protected void procClickOnExistFile(String filePath){}


    /**
     * 同步文件信息
     * @param result
     */
    void syncFileInfo(boolean result){
        // Acts only on success and only if the transcoded file exists. It then points mFolderName
        // and mFileName at that file and logs its size at error level.
        if(result){
            File transcodeFile = new File(getTranscodePath());
            if(transcodeFile.exists()){
                Log.e("platter", "Compress File:" + getTranscodePath() + " Size:" + transcodeFile.length());
                mFolderName = transcodeFile.getParentFile().getAbsolutePath();
                mFileName = transcodeFile.getName();
            }
        }
    }

    /**
     * 将转换的文件的文件名重命名为DentryId
     */
    final void renameFileToDentry(){
        // Needs a dentry id and an existing transcoded file, and never overwrites an existing file
        // with the dentry name. For example, "<videoDir>/clip" becomes "<videoDir>/<dentryId>". If
        // renameTo returns false, the names keep pointing at the old file.
        if(!TextUtils.isEmpty(getDentryID())){
            File transcodeFile = new File(getTranscodePath());
            if(transcodeFile.exists()){
                File fileDentry = new File(InvitationFileUtils.getVideoDirPath(getContext()) + File.separator + getDentryID());
                if(!fileDentry.exists()){
                    boolean result = transcodeFile.renameTo(fileDentry);
                    if(result){
                        //设置文件名
                        mFolderName = InvitationFileUtils.getVideoDirPath(getContext());
                        mFileName = mDentryID;
                    }
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Same equality rules as the image tile: by path, or by dentry id when both paths are
        // empty.
        if (!(o instanceof InvitationVideoTile))
            return false;
        if (TextUtils.isEmpty(getPath()) && TextUtils.isEmpty(((InvitationVideoTile)o).getPath()))
            return getDentryID().equals(((InvitationVideoTile)o).getDentryID());
        return getPath().equals(((InvitationVideoTile)o).getPath());
    }

    @Override
    public void onClick(View view) {
        // Assumes this tile's view is an InvitationVideoTileView. The clicked view argument is not
        // used.
        InvitationVideoTileView tileView = (InvitationVideoTileView) getView();
        ImageView thumbView = tileView.getThumbView();
        Callback callback = new VideoPreviewCallback(this, thumbView);
        if (!TextUtils.isEmpty(getDentryID())) {
            // For an uploaded video, both URLs come from dentry ids, and the thumbnail uses its
            // own record's dentry id at MEDIUM_SIZE.
            String videoUrl = IMStringUtils.getFullImageUrl(getDentryID(), 0);
            String thumbUrl = IMStringUtils.getFullImageUrl(getThumbFile().getDentryID(), FileSizeLimits.MEDIUM_SIZE);
            VideoInfo videoInfo = VideoInfo.newBuilder()
                    .videoUrl(videoUrl)
                    .thumb(thumbUrl)
                    .build();
            showPreview(videoInfo, callback);
        } else {
            // For a local video, the video is wrapped in the file scheme while the thumbnail path
            // is passed as it is.
            VideoInfo videoInfo = VideoInfo.newBuilder()
                    .videoUrl(ImageDownloader.Scheme.FILE.wrap(getPath()))
                    .thumb(getThumbFile().getPath())
                    .build();
            showPreview(videoInfo, callback);
        }
    }

    private TileConfig config(){
        return config;
    }

    /**
     * This and the methods below only forward to the owned config.
     */
    @Override
    public InvitationSessionProvider getUploadSession() {
        return config().getUploadSession();
    }

    @Override
    public void setUploadSession(InvitationSessionProvider session) {
        config().setUploadSession(session);
    }

    @Override
    public InvitationSourceType getSource() {
        return config().getSource();
    }

    @Override
    public void setSource(InvitationSourceType source) {
        config().setSource(source);
    }

    @Override
    public void showPreview(@NonNull Info info, Callback callback) {
        config().showPreview(info, callback);
    }


}
