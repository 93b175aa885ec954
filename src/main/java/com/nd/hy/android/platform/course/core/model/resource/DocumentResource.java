/*
 * Describes one document courseware item for playback: its id and type code, default orientation,
 * title and description, page count, host list and the file entries that make it up. It also holds
 * progress data: the last position, whether jumping is allowed, the furthest reachable position
 * and per-page times. It is a mutable Serializable bean in which each getter returns its field and
 * each setter overwrites it, with no validation or cross-field checks. Nothing here checks, for
 * example, that mLastPosition lies within mPageCount. VideoDocument embeds one of these to pair a
 * video with its document.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 文档资源
 * 
 */
public class DocumentResource implements Serializable {
    
    /**
     * Values meant for mShowType: 0 is portrait and 1 is landscape, matching the field comment
     * below; setShowType still accepts any int.
     */
    public static final int   SHOW_VERTICAL     = 0;
    public static final int   SHOW_HORIZONTAL   = 1;
    
    /**
     * Values meant for mDocumentType. These are int codes, whereas DocumentFileItem tags its files
     * with strings such as "pdf", so the two sets cannot be compared directly.
     */
    public static final int   TYPE_DOCUMENT     = 0;
    public static final int   TYPE_THREESCREEN  = 1;
    public static final int   TYPE_IMAGEGROUP   = 2;
    
    String                    mDocumentId;                         // 文档ID
    int                       mDocumentType;                       // 课件类型：0-文档，1-三分屏，2-图片
    int                       mShowType;                           // 默认横竖屏：0-竖屏，1-横屏
    int                       mPlayFormat;                         // 播放类型
    String                    mTitle;
    String                    mDescription;
    int                       mPageCount;
    /**
     * The host list and file entries are kept by reference, and the getters return the same list
     * instances, so edits made through them change this object.
     */
    List<String>              mHosts;
    List<DocumentFileItem>    mFileItems;
    /**
     * Stored as an int, while VideoResource keeps its own last position as a long.
     */
    int                       mLastPosition;                       // 上次播放位置
    /**
     * mSkippable and mSkippablePost are separate fields, and nothing here ties one to the other,
     * so a reader must check both.
     */
    boolean                   mSkippable;                          // 是否可跳转
    int                       mSkippablePost;                      // 最大可到达位置
    /**
     * Both times are plain ints that start at 0 and are never set by a constructor, so a value of
     * 0 cannot be told apart from one that was never provided.
     */
    int                       mPageRequireTime;                    // 课件页建议消耗时间
    int                       mRealTime;                           // 课件页真实消耗时间
    
    /**
     * The condition unboxes to false, so the print never runs; every field starts at null, 0 or
     * false until its setter is called.
     */
    public DocumentResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 获取文档ID
     * 
     * @return
     */
    public String getDocumentId() {
        return mDocumentId;
    }
    
    /**
     * 设置文档ID
     * 
     * @param documentId
     */
    public void setDocumentId(String documentId) {
        mDocumentId = documentId;
    }
    
    /**
     * 获取文档类型
     * 
     * @return
     */
    public int getDocumentType() {
        return mDocumentType;
    }
    
    /**
     * 设置文档类型
     * 
     * @param type
     */
    public void setDocumentType(int type) {
        mDocumentType = type;
    }
    
    /**
     * 获取显示类型
     * 
     * @return
     */
    public int getShowType() {
        return mShowType;
    }
    
    /**
     * 设置显示类型
     * 
     * @param showType
     */
    public void setShowType(int showType) {
        mShowType = showType;
    }
    
    /**
     * 获取播放类型
     * 
     * @return
     */
    public int getPlayFormat() {
        return mPlayFormat;
    }
    
    /**
     * 设置播放类型
     * 
     * @param playFormat
     */
    public void setPlayFormat(int playFormat) {
        mPlayFormat = playFormat;
    }
    
    /**
     * 获得标题
     * 
     * @return
     */
    public String getTitle() {
        return mTitle;
    }
    
    /**
     * 设置标题
     * 
     * @param title
     */
    public void setTitle(String title) {
        mTitle = title;
    }
    
    /**
     * 获取描述信息
     * 
     * @return
     */
    public String getDescription() {
        return mDescription;
    }
    
    /**
     * 设置描述信息
     * 
     * @param description
     */
    public void setDescription(String description) {
        mDescription = description;
    }
    
    /**
     * 获取页数
     * 
     * @return
     */
    public int getPageCount() {
        return mPageCount;
    }
    
    /**
     * 设置页数
     * 
     * @param pageCount
     */
    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }
    
    /**
     * 获取主机列表
     * 
     * @return
     */
    public List<String> getHosts() {
        return mHosts;
    }
    
    /**
     * 设置主机列表
     * 
     * @param hosts
     */
    public void setHosts(List<String> hosts) {
        mHosts = hosts;
    }
    
    /**
     * 获取文件列表
     * 
     * @return
     */
    public List<DocumentFileItem> getFileItems() {
        return mFileItems;
    }
    
    /**
     * 设置文件列表
     * 
     * @param fileItems
     */
    public void setFileItems(List<DocumentFileItem> fileItems) {
        mFileItems = fileItems;
    }
    
    /**
     * 获取上次播放位置
     * 
     * @return
     */
    public int getLastPosition() {
        return mLastPosition;
    }
    
    /**
     * 设置上次播放位置
     * 
     * @param lastPosition
     */
    public void setLastPosition(int lastPosition) {
        mLastPosition = lastPosition;
    }
    
    /**
     * 获取文档是否可跳转
     * 
     * @return
     */
    public boolean isSkippable() {
        return mSkippable;
    }
    
    /**
     * 设置文档是否可跳转
     * 
     * @param skippable
     */
    public void setSkippable(boolean skippable) {
        mSkippable = skippable;
    }
    
    /**
     * 获取最大可到达位置
     * 
     * @return
     */
    public int getSkippablePost() {
        return mSkippablePost;
    }
    
    /**
     * 设置最大可到达位置
     * 
     * @param skippablePost
     */
    public void setSkippablePost(int skippablePost) {
        mSkippablePost = skippablePost;
    }

    /**
     * Returns the suggested per-page time unchanged, which is 0 unless setPageRequireTime was
     * called.
     */
    public int getPageRequireTime() {
        return mPageRequireTime;
    }

    public void setPageRequireTime(int pageRequireTime) {
        this.mPageRequireTime = pageRequireTime;
    }

    public int getRealTime() {
        return mRealTime;
    }

    public void setRealTime(int realTime) {
        this.mRealTime = realTime;
    }
}
