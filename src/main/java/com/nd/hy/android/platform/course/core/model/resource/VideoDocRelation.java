/*
 * Pairs a duration with a page number as one entry of the relation list that VideoDocument holds.
 * Both values are longs with no checks, and the no-argument constructor leaves them at 0.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 视频与文档关联关系
 * 
 */
public class VideoDocRelation implements Serializable {
    
    long                      mDuration;
    long                      mPageNum;
    
    /**
     * The print is never reached because the condition unboxes to false, so both fields start at
     * 0.
     */
    public VideoDocRelation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public VideoDocRelation(long duration, long pageNum){
        mDuration = duration;
        mPageNum = pageNum;
    }
    
    /**
     * 获取时长
     * 
     * @return
     */
    public long getDuration() {
        return mDuration;
    }
    
    /**
     * 设置时长
     * 
     * @param duration
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }
    
    /**
     * 获取页码
     * 
     * @return
     */
    public long getPageNum() {
        return mPageNum;
    }
    
    /**
     * 设置页码
     * 
     * @param pageNum
     */
    public void setPageNum(long pageNum) {
        mPageNum = pageNum;
    }
    
}
