/*
 * Gathers what is needed for one video: id, title, description, duration, type code, last studied
 * position and cover URL. It also holds the VideoFileItem list of playable files, the linked
 * VideoDocument, the VideoWord vocabulary data and the subtitle list. exData starts as a fresh
 * ExtendData, so getExData returns non-null unless setExData is given null. The other fields are
 * plain references or numbers with no validation or copying.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 视频资源
 * 
 */
public class VideoResource implements Serializable {

    String mVideoId; // 视频ID
    String mTitle; // 视频标题
    String mDescription; // 视频描述
    long mDuration; // 视频时长
    int mVideoType;// 视频类型
    /**
     * Kept as a long here, whereas DocumentResource stores its last position as an int, so moving
     * a value from this field into that one needs a narrowing cast.
     */
    long mLastPosition; // 上次学习到的位置
    String mCoverUrl; // 视频封面
    /**
     * No constructor fills this list, so it is null until setFileItems is called.
     */
    List<VideoFileItem> mFileItems; // 文件列表
    VideoDocument mVideoDocument; // 视频与关联文档
    VideoWord mVideoWord; // 视频词汇
    List<VideoSubtitleItem> mSubtitleItems; // 视频字幕

    @JsonIgnore
    private ExtendData exData = new ExtendData(); // 扩展字段

    /**
     * Boolean.FALSE unboxes to false, so the print is skipped; only exData gets a value here,
     * through its field initializer.
     */
    public VideoResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取视频ID
     * 
     * @return
     */
    public String getVideoId() {
        return mVideoId;
    }

    /**
     * 设置视频ID
     * 
     * @param videoId
     */
    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    /**
     * 获取视频标题
     * 
     * @return
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 设置视频标题
     * 
     * @param title
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * 获取视频描述
     * 
     * @return
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * 设置视频描述
     * 
     * @param description
     */
    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * 获取视频时长
     * 
     * @return
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * 设置视频时长
     * 
     * @param duration
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * 获取视频类型
     * 
     * @return
     */
    public int getVideoType() {
        return mVideoType;
    }

    /**
     * 设置视频类型
     * 
     * @param videoType
     */
    public void setVideoType(int videoType) {
        mVideoType = videoType;
    }

    /**
     * 获取上次播放位置
     * 
     * @return
     */
    public long getLastPosition() {
        return mLastPosition;
    }

    /**
     * 设置上次播放位置
     * 
     * @param lastPosition
     */
    public void setLastPosition(long lastPosition) {
        mLastPosition = lastPosition;
    }

    /**
     * 获取封面地址
     * 
     * @return
     */
    public String getCoverUrl() {
        return mCoverUrl;
    }

    /**
     * 设置封面地址
     * 
     * @param coverUrl
     */
    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    /**
     * 获取文件列表
     * 
     * @return
     */
    public List<VideoFileItem> getFileItems() {
        return mFileItems;
    }

    /**
     * 设置文件列表
     * 
     * @param fileItems
     */
    public void setFileItems(List<VideoFileItem> fileItems) {
        mFileItems = fileItems;
    }

    /**
     * 获取视频与关联文档
     * 
     * @return
     */
    public VideoDocument getVideoDocument() {
        return mVideoDocument;
    }

    /**
     * 设置视频与关联文档
     * 
     * @param videoDocument
     */
    public void setVideoDocument(VideoDocument videoDocument) {
        mVideoDocument = videoDocument;
    }

    /**
     * 获取视频词汇
     * 
     * @return
     */
    public VideoWord getVideoWord() {
        return mVideoWord;
    }

    /**
     * 设置视频词汇
     * 
     * @param videoWord
     */
    public void setVideoWord(VideoWord videoWord) {
        mVideoWord = videoWord;
    }

    /**
     * 获取视频字幕
     * 
     * @return
     */
    public List<VideoSubtitleItem> getSubtitleItems() {
        return mSubtitleItems;
    }

    /**
     * 设置视频字幕
     * 
     * @param subtitleItems
     */
    public void setSubtitleItems(List<VideoSubtitleItem> subtitleItems) {
        mSubtitleItems = subtitleItems;
    }

    public ExtendData getExData() {
        return exData;
    }

    /**
     * Replaces the extension object outright; passing null makes later getExData calls return
     * null.
     */
    public void setExData(ExtendData exData) {
        this.exData = exData;
    }
}
