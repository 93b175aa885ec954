/*
 * Describes one playable file of a video: a type string, an int quality code, size, duration, URL
 * list, and an audio track index and language. VideoResource keeps a list of these. It is a plain
 * mutable bean. The four-argument constructor sets only type, quality, duration and URLs, and the
 * setters fill the rest.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 视频文件条目
 * 
 */
public class VideoFileItem implements Serializable {
    
    public static final String QUALITY_DEFAULT = "";          // 默认清晰度
    public static final String QUALITY_SMOOTH = "";            // 流畅
    public static final String QUALITY_STANDARD = "";          // 标清
    public static final String QUALITY_HIGHDEFINITION = "";    // 高清
    public static final String QUALITY_ULTRADEFINITION = "";   // 超清
    
    // 视频文件类型
    public static final String TYPE_FLASH = "1";               // 视频文件flv类型
    /**
     * The type values are numeric strings, so mType has to be compared with equals against "1",
     * "2" or "3", not parsed or compared as an int.
     */
    public static final String TYPE_MP4 = "2";                 // MP4类型
    public static final String TYPE_MP3 = "3";                 // 音频类型
    
    String mType;                                               // 视频文件类型
    /**
     * Held as an int code and returned unchanged by getQuality.
     */
    int mQuality;                                               // 清晰度类型
    long mFileSize;                                             // 文件大小
    long mDuration;                                             // 视频时长
    /**
     * Stored by reference, so the list handed to the constructor or setUrls is the same one
     * getUrls returns.
     */
    List<String> mUrls;                                         // 地址列表
    /**
     * The audio index and language have no constructor parameter; they change only through
     * setAudioIndex and setAudioLanguage.
     */
    int mAudioIndex;                                            // 音频索引
    String mAudioLanguage;                                      // 音频语言
    
    /**
     * The condition unboxes to false, so the print never runs; numeric fields start at 0 and
     * references at null.
     */
    public VideoFileItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Leaves file size and audio index at 0 and audio language at null; for example, new
     * VideoFileItem(TYPE_MP4, 1, 60, urls) gives getFileSize() 0 and getAudioLanguage() null until
     * their setters run.
     */
    public VideoFileItem(String type, int quality, long duration, List<String> urls) {
        mType = type;
        mQuality = quality;
        mDuration = duration;
        mUrls = urls;
    }
    
    /**
     * 获取文件类型
     * 
     * @return
     */
    public String getType() {
        return mType;
    }
    
    /**
     * 设置文件类型
     * 
     * @param type
     */
    public void setType(String type) {
        mType = type;
    }
    
    /**
     * 获取清晰度代码
     * 
     * @return
     */
    public int getQuality() {
        return mQuality;
    }
    
    /**
     * 设置清晰度代码
     * 
     * @param quality
     */
    public void setQuality(int quality) {
        mQuality = quality;
    }
    
    /**
     * 获取文件大小
     * 
     * @return
     */
    public long getFileSize() {
        return mFileSize;
    }
    
    /**
     * 设置文件大小
     * 
     * @param fileSize
     */
    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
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
     * 获取地址列表
     * 
     * @return
     */
    public List<String> getUrls() {
        return mUrls;
    }
    
    /**
     * 设置地址列表
     * 
     * @param urls
     */
    public void setUrls(List<String> urls) {
        mUrls = urls;
    }

    public int getAudioIndex() {
        return mAudioIndex;
    }

    public void setAudioIndex(int audioIndex) {
        this.mAudioIndex = audioIndex;
    }

    public String getAudioLanguage() {
        return mAudioLanguage;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.mAudioLanguage = audioLanguage;
    }
}
