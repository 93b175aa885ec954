/*
 * Jackson maps a paper into an id and a list of parts, each part a title plus its question entry
 * strings in the order the JSON gives them. Unknown keys are skipped, and an absent parts or
 * question_ids key leaves that list null, so callers must check before iterating.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The paper of an exam session: its id and its parts, each a titled list of question entries
 * ("questionId_suffix").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Paper implements Serializable {

    @JsonProperty("id")
    private String paperId;

    @JsonProperty("parts")
    private List<PaperPart> paperParts;

    public String getPaperId() {
        return paperId;
    }

    public List<PaperPart> getPaperParts() {
        return paperParts;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PaperPart implements Serializable {

        @JsonProperty("title")
        private String title;

        /**
         * Entries are kept as raw strings; nothing here splits them into id and suffix.
         */
        @JsonProperty("question_ids")
        private List<String> questionIds;

        public String getTitle() {
            return title;
        }

        public List<String> getQuestionIds() {
            return questionIds;
        }
    }
}
