/*
 * Jackson-mapped record that links one video id and one word id to a list of WordRelation entries.
 * Each field is filled through its annotated field, and each has a plain getter and setter.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 视频知识点与题关系
 */
public class VideoWord {
    @JsonProperty
    private Integer videoId;
    @JsonProperty
    private Integer wordId;
    /**
     * Read from the JSON key "relations", while the accessors below use the name wordRelations.
     */
    @JsonProperty
    private List<WordRelation> relations;

    public VideoWord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getVideoId() {
        return videoId;
    }

    public Integer getWordId() {
        return wordId;
    }

    public List<WordRelation> getWordRelations() {
        return relations;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setWordId(Integer wordId) {
        this.wordId = wordId;
    }

    public void setWordRelations(List<WordRelation> wordRelations) {
        this.relations = wordRelations;
    }
}
