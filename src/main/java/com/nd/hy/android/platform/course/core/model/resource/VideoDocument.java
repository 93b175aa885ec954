/*
 * Links a video id to a document id, the DocumentResource for that document and a list of
 * VideoDocRelation entries, each pairing a duration with a page number. VideoResource holds one of
 * these. The two ids and the embedded resource's own mDocumentId are separate fields, and nothing
 * here keeps them equal.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 视频与关联文档
 * 
 */
public class VideoDocument implements Serializable {
    
    String                       mVideoId;
    String                       mDocumentId;
    DocumentResource             mDocumentResource;
    List<VideoDocRelation> mRelations;
    
    /**
     * Boolean.FALSE unboxes to false, so the print never runs and every reference field starts
     * null.
     */
    public VideoDocument() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * All four arguments are stored as given, including null; the relations list is neither copied
     * nor sorted, so its order is whatever the caller supplied.
     */
    public VideoDocument(String videoId, String documentId, DocumentResource documentResource, List<VideoDocRelation> relations){
        mVideoId = videoId;
        mDocumentId = documentId;
        mDocumentResource = documentResource;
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
     * 获取文档资源
     * 
     * @return
     */
    public DocumentResource getDocumentResource() {
        return mDocumentResource;
    }
    
    /**
     * 设置文档资源
     * 
     * @param documentResource
     */
    public void setDocumentResource(DocumentResource documentResource) {
        mDocumentResource = documentResource;
    }
    
    /**
     * 获取关联关系
     * 
     * @return
     */
    public List<VideoDocRelation> getRelations() {
        return mRelations;
    }
    
    /**
     * 设置关联关系
     * 
     * @param relations
     */
    public void setRelations(List<VideoDocRelation> relations) {
        mRelations = relations;
    }
    
}
