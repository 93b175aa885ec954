/*
 * Jackson binds a QTI question into two lists: responses, each an identifier with its list of
 * correct values, and feedbacks, each an identifier with its text content. Entries are told apart
 * only by their identifier string. Either list stays null when its key is absent, and unknown keys
 * are ignored.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A question in the QTI form: its responses (the correct values of each response) and its feedbacks (e.g.
 * "showAnswer", the explanation).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QtiQuestion implements Serializable {

    @JsonProperty("responses")
    private List<ResponsesItem> responses;

    @JsonProperty("feedbacks")
    private List<Feedbacks> feedbacks;

    public List<ResponsesItem> getResponses() {
        return responses;
    }

    public List<Feedbacks> getFeedbacks() {
        return feedbacks;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponsesItem implements Serializable {

        @JsonProperty("identifier")
        private String identifier;

        /**
         * One string per correct value, so a response with two right choices carries two entries,
         * in JSON order; null when corrects is absent.
         */
        @JsonProperty("corrects")
        private List<String> corrects;

        public String getIdentifier() {
            return identifier;
        }

        public List<String> getCorrects() {
            return corrects;
        }
    }

    /**
     * Static nested, like ResponsesItem, so Jackson can create it without an enclosing QtiQuestion
     * instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Feedbacks implements Serializable {

        @JsonProperty("identifier")
        private String identifier;

        @JsonProperty("content")
        private String content;

        public String getIdentifier() {
            return identifier;
        }

        public String getContent() {
            return content;
        }
    }
}
