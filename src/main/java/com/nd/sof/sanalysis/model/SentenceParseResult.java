/*
 * Sentence result whose details take their text from the JSON key char; unlike the paragraph
 * result, fluency is a nested object that holds overall.
 */
package com.nd.sof.sanalysis.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 句子解析对象
 */
public class SentenceParseResult extends BaseParseResult {
    public int integrity;
    public static class Detail {
        @JsonProperty("char")
        public String text;
        public int score;
        public int fluency;
    }
    public List<Detail> details;
    public static class Fluency {
        public int overall;
    }
    public Fluency fluency;
    public int accuracy;
}
