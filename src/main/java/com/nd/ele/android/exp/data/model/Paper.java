/*
 * Jackson reads a paper's JSON into its id and its parts, and ignores unknown keys. Each part
 * holds a title and the questions listed under "questions".
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;
import java.util.List;

/**
 * 试卷: the parts of a paper and their questions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Paper implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("parts")
    private List<Part> parts;

    public Paper() {
        // Boolean.FALSE unboxes to false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public List<Part> getParts() {
        return parts;
    }

    /**
     * A part (section) of the paper.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Part implements Serializable {
        @JsonProperty("title")
        private String title;
        /**
         * The JSON key "questions" fills paperQuestions.
         */
        @JsonProperty("questions")
        private List<PaperQuestion> paperQuestions;

        public String getTitle() {
            return title;
        }

        public List<PaperQuestion> getPaperQuestions() {
            return paperQuestions;
        }
    }

}
