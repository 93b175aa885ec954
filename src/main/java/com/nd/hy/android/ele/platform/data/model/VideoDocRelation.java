/*
 * Links a video to a document for ClientApi.queryVideoRelatedDoc, together with a list of
 * DocRelation entries that each pair a page number with a duration. Jackson builds those entries
 * from the typed list; both ids are boxed and may be null.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 功能描述: 获取视频相关文档
 */

public class VideoDocRelation {

    @JsonProperty
    private Integer          videoId;
    @JsonProperty
    private Integer          documentId;
    /**
     * Null when the JSON omits relations, so iterate only after a null check.
     */
    @JsonProperty
    private List<DocRelation> relations;

    public VideoDocRelation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getVideoId() {
        return this.videoId;
    }

    public Integer getDocumentId() {
        return this.documentId;
    }

    public List<DocRelation> getRelations() {
        return this.relations;
    }

    public void setVideoId(Integer value) {
        this.videoId = value;
    }

    public void setDocumentId(Integer value) {
        this.documentId = value;
    }

    public void setRelations(List<DocRelation> value) {
        this.relations = value;
    }
}
