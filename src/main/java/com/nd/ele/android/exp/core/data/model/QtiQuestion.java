package com.nd.ele.android.exp.core.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * A question in the QTI form, read from a quiz's content: its items (sub questions and their
 * types), its responses (the correct values of each response) and its feedbacks (e.g.
 * "showAnswer", the explanation).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QtiQuestion implements Serializable {
    /**
     * Each list is null when its key is missing from the JSON.
     */
    @JsonProperty("items")
    private List<Item> items;
    @JsonProperty("responses")
    private List<ResponsesItem> responses;
    @JsonProperty("feedbacks")
    private List<Feedbacks> feedbacks;

    public QtiQuestion() {
        // Boolean.FALSE unboxes to false, so this never runs; it only references Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Item> getItems() {
        return items;
    }

    public List<ResponsesItem> getResponses() {
        return responses;
    }

    public List<Feedbacks> getFeedbacks() {
        return feedbacks;
    }

    /**
     * A sub question; type is the QTI interaction ("choice", "multiplechoice", "judge", ...).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item implements Serializable {
        /**
         * Null when the item has no type key.
         */
        @JsonProperty("type")
        private String type;

        public String getType() {
            return type;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponsesItem implements Serializable {
        /**
         * Names the response that these correct values belong to.
         */
        @JsonProperty("identifier")
        private String identifier;
        /**
         * The correct values as strings; null when the key is missing.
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

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Feedbacks implements Serializable {
        /**
         * Names the feedback, e.g. "showAnswer".
         */
        @JsonProperty("identifier")
        private String identifier;
        /**
         * The feedback text as a string.
         */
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
