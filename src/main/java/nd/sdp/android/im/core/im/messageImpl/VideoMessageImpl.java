/*
 * Builds and holds a video chat message made of two attachments: the video file and its thumbnail
 * picture. The two factory methods fill both attachments, either from files on the device or from
 * already described file info. They then join the two local paths into one stored string that
 * setLocalPath splits again. During sending, getUploadFile and isAllUploaded make the thumbnail go
 * first while it has no URL, and the video after.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoThumb;
import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.VideoType;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.MessageVideoInfo;

public class VideoMessageImpl extends BaseTransmitMessageImpl implements IVideoMessage {
    /**
     * Four-byte separator placed between the thumbnail path and the video path in the combined
     * local path; setLocalPath splits on it, so both sides must use this same constant.
     */
    private static final String pathSeparator = new String(new byte[]{0x01, 0x09, 0x03,0x07});

    /**
     * Video attachment; only setFile with a VideoFileImpl or the factories assign it.
     */
    @Transient
    private VideoFileImpl videoFile;
    /**
     * Thumbnail attachment, null until setThumb is called; getUploadFile and setLocalPath check it
     * for null.
     */
    @Transient
    private VideoThumb thumb = null;

    /**
     * Marks the message content type as video and sets inherited defaults that every video message
     * starts with.
     */
    public VideoMessageImpl() {
        this.contentType = ContentType.VIDEO.getStringValue();
        mDefaultRemainTime = (6);
        mIsSavePictureKey = (true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IVideoFile getVideoFile() {
        return this.videoFile;
    }

    /**
     * A null file is only logged and any other file type is ignored silently, so in both cases the
     * current video attachment stays unchanged.
     */
    @Override
    public void setFile(SDPFileImpl fileImpl) {
        if (fileImpl == null) {
            Logger.e("chatLog", "set video message file null");
        }
        else if (fileImpl instanceof VideoFileImpl) {
            this.videoFile = (VideoFileImpl) fileImpl;
        }
    }

    /**
     * Chooses the thumbnail while it exists and has no URL yet, which means it is not uploaded;
     * otherwise it chooses the video, so the thumbnail is always uploaded first.
     */
    @Override
    public SDPFileImpl getUploadFile() {
        if (this.thumb != null && TextUtils.isEmpty(this.thumb.getUrl())) {
            return this.thumb;
        }
        else {
            return this.videoFile;
        }
    }

    @Override
    public PictureFileImpl getThumb() {
        return this.thumb;
    }

    public void setThumb(VideoThumb thumb) {
        this.thumb = thumb;
    }

    /**
     * Empty or null input is ignored and the previous path is kept; otherwise the combined string
     * is stored even when it cannot be split.
     */
    @Override
    void setLocalPath(String localPath) {
        if (!TextUtils.isEmpty(localPath)) {
            this.localPath = localPath;
            // Part 0 is the thumbnail path and part 1 is the video path, the order the factories
            // join them in. String.split drops trailing empty strings, so "thumb" + separator + ""
            // gives one part and is logged as an error.
            String[] paths = this.localPath.split(pathSeparator);
            if (paths.length < 2) {
                Logger.e("VideoMessageImpl", "localPath err " + this.localPath);
            }
            else {
                if (this.thumb != null) {
                    this.thumb.setPath(paths[0]);
                }
                if (this.videoFile != null) {
                    this.videoFile.setPath(paths[1]);
                }
            }
        }
    }

    /**
     * Initialize the iMessage
     *
     * @param thumlFilePath the path of the video thumbnail file
     * @param videoFilePath the path of the video file
     * @param isShort whether the video is a short video
     * @return VideoMessageImpl
     */
    public static VideoMessageImpl newInstance(String thumlFilePath, String videoFilePath, boolean isShort) throws IMException {
        // The video file is checked and its media info read before anything is built; a missing
        // info array or a duration of zero or less rejects the file. Indexes 1 and 2 are taken as
        // width and height.
        File file = IMFileUtils.fileCheck(videoFilePath);

        int[] mediaInfo = IMFileUtils.getMediaInfo(videoFilePath);
        if (null == mediaInfo || mediaInfo[0] <= 0) {
            throw new IMException(1, "Video file invaild exception");
        }
        VideoMessageImpl message = new VideoMessageImpl();
        VideoFileImpl videoFile = new VideoFileImpl();
        IMFileUtils.initIMFileData(videoFile, file);
        videoFile.setDuration(mediaInfo[0]);
        videoFile.setWidth(mediaInfo[1]);
        videoFile.setHeight(mediaInfo[2]);
        videoFile.setPath(videoFilePath);
        videoFile.setName(file.getName());

        message.setFile(videoFile);

        if(isShort){
            videoFile.setVideoType(VideoType.SHORT);
        }else{
            videoFile.setVideoType(VideoType.NORMAL);
        }
        // At this point the thumbnail is still null, so this call only sets the video path again;
        // the thumbnail gets its path from setThumb on the next lines.
        message.setLocalPath(thumlFilePath + pathSeparator + videoFilePath);
        message.setRead(true);
        // Creates the thumbnail from the file at thumlFilePath and reads its size, so it may throw
        // IMException after the message has been partly built.
        message.setThumb(thumlFilePath);
        return message;
    }

    /**
     * Builds a message from info that already exists, such as received or stored file data,
     * without touching any file; both info objects are required.
     */
    public static VideoMessageImpl newInstanceByFileInfo(MessageVideoInfo fileInfo, MessagePictureInfo thumborg) throws IMException {
    	if (fileInfo == null) {
    		throw new IMException("video info can't be null");
    	}
    	if (thumborg == null) {
    		throw new IMException("thumb info can't be null");
    	}
    	
    	VideoMessageImpl message = new VideoMessageImpl();
    	VideoFileImpl videoFile = new VideoFileImpl();
    	videoFile.setMimeType(fileInfo.mime);
    	videoFile.setFilesize(fileInfo.size);
    	videoFile.setDuration(fileInfo.duration);
        videoFile.setWidth(fileInfo.width);
        videoFile.setHeight(fileInfo.height);
        videoFile.setMd5(fileInfo.md5);
        // An empty name falls back to the md5, so the file always has some name when an md5 is
        // present.
        if (TextUtils.isEmpty(fileInfo.name)) {
            videoFile.setName(fileInfo.md5);
        } else {
		    videoFile.setName(fileInfo.name);
        }
		videoFile.setPath(fileInfo.path);
        // The dentry id is stored as the URL; when the thumbnail also has a non-empty one,
        // getUploadFile treats the thumbnail as already uploaded.
        videoFile.setUrl(fileInfo.dentryId);

        videoFile.setVideoType(fileInfo.isShort ? VideoType.SHORT : VideoType.NORMAL);

	    message.setFile(videoFile);
	    
	    VideoThumb thumb = new VideoThumb();
	    thumb.setMd5(thumborg.md5);
	    thumb.setName(thumborg.md5);
        thumb.setMimeType(thumborg.mime);
        thumb.setWidth(thumborg.width);
        thumb.setHeight(thumborg.height);
        thumb.setFilesize(thumborg.size);
        thumb.setPath(thumborg.path);
        thumb.setUrl(thumborg.dentryId);

        message.setThumb(thumb);
        // Runs after setThumb, unlike newInstance, so the split sets the thumbnail path and the
        // video path again to the same values.
        message.setLocalPath(thumborg.path + pathSeparator + fileInfo.path);
	    message.setRead(true);
    	return message;
    }

    /**
     * Replaces any existing thumbnail with a new one built from the file and sized from its image
     * header.
     */
    public void setThumb(String thumbPath) throws IMException {
        File file = IMFileUtils.fileCheck(thumbPath);
        this.thumb = new VideoThumb();

        IMFileUtils.initIMFileData(this.thumb, file);
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Decodes only the bounds, so no bitmap memory is used and decodeFile returns null.
        // outWidth and outHeight are -1 if the file cannot be decoded.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(thumbPath, option);
        this.thumb.setHeight(option.outHeight);
        this.thumb.setWidth(option.outWidth);
    }

    /**
     * Only another VideoMessageImpl can be equal; the rest of the comparison and hashCode come
     * from the parent class, so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof VideoMessageImpl)) {
            return false;
        }

        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Returns false while the next file to upload is the thumbnail, that is, while the thumbnail
     * has no URL yet.
     */
    @Override
    protected boolean isAllUploaded() {
        return !getUploadFile().equals(thumb);
    }

    /**
     * Burn state is kept only in the content type, compared ignoring case; setBurn writes the same
     * string.
     */
    @Override
    public boolean isBurn() {
		return "video-burnAfterRead/xml".equalsIgnoreCase(contentType);
    }

	/**
	 * Changes the content type away from plain video, so isBurn becomes true, and sets the QoS
	 * flag to 2.
	 */
	@Override
	public void setBurn() {
		contentType = "video-burnAfterRead/xml";
		mQosFlag = 2;
	}
}
