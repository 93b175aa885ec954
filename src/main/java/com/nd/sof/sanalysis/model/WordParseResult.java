/*
 * Word result whose details each carry a score, a phone list and a stress list. Phone reads JSON
 * char into source, beside target and score; Stress reads char into text and adds score and ref.
 */
package com.nd.sof.sanalysis.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 单词解析对象
 */
public class WordParseResult extends BaseParseResult {
    public static class Phone {
        @JsonProperty("char")
        public String source;
        public String target;
        public int score;
    }
    public static class Stress{
        @JsonProperty("char")
        public String text;
        public int score;
        public int ref;
    }
    public static class Detail{
        @JsonProperty("char")
        public String text;
        public int score;
        @JsonProperty("phone")
        public List<Phone> phones;
        public List<Stress> stress;
    }

    public List<Detail> details;
}
