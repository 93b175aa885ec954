/*
 * Ties a video id to a word id and a list of VideoWordRelation entries, each of which pairs a word
 * id and a duration with question ids and an answer status. VideoResource holds one of these. It
 * is a plain serializable bean that stores every value as given.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 视频词汇
 * 
 */
public class VideoWord implements Serializable {
    
    String                    mVideoId;
    String                    mWordId;
    List<VideoWordRelation>   mRelations;
    
    /**
     * The print never runs because the condition unboxes to false, so all three fields start null.
     */
    public VideoWord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * The relation list is stored as given; the word ids inside the relations are not checked
     * against mWordId.
     */
    public VideoWord(String videoId, String wordId, List<VideoWordRelation> relations){
        mVideoId = videoId;
        mWordId = wordId;
        mRelations = relations;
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
     * 获取词汇ID
     * 
     * @return
     */
    public String getWordId() {
        return mWordId;
    }
    
    /**
     * 设置词汇ID
     * 
     * @param wordId
     */
    public void setWordId(String wordId) {
        mWordId = wordId;
    }
    
    /**
     * 获取关联关系
     * 
     * @return
     */
    public List<VideoWordRelation> getRelations() {
        return mRelations;
    }
    
    /**
     * 设置关联关系
     * 
     * @param relations
     */
    public void setRelations(List<VideoWordRelation> relations) {
        mRelations = relations;
    }
    
}
