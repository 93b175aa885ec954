/*
 * Nested JSON payload with extra data for an answer result. It has a base block with type and
 * extend_type, and an extend block that wraps an answer (name, url, size, duration, media type,
 * id) and a score (overall, integrity, fluency, validity). It also has a player_result string.
 * Field initializers and instance initializer blocks create base, extend, extend.score and
 * extend.answer when the object is built, so callers can set nested values without null checks.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 做作业结果
 */
public class AnswerResultRequestExtra implements Serializable {
    private static final long serialVersionUID = 1258715756L;

    /**
     * Base starts with type 0 and extend_type 2, and these values are sent unless a caller changes
     * them.
     */
    public static  class Base{
        @JsonProperty("type")
        public int type = 0;

        @JsonProperty("extend_type")
        public int extendType = 2;

        public Base() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @JsonProperty("base")
    public Base base = new Base();

    /**
     * All four score ints start at 0, so a score that was never set is written as zeros, not left
     * out.
     */
    public static class Score{
        @JsonProperty("overall")
        public int overall;

        @JsonProperty("integrity")
        public int integrity;

        @JsonProperty("fluency")
        public int fluency;

        @JsonProperty("validity")
        public int validity;

        public Score() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    public static class Answer{
        @JsonProperty("name")
        public String name;

        @JsonProperty("url")
        public String url;

        @JsonProperty("size")
        public long size;

        @JsonProperty("duration")
        public long duration;

        @JsonProperty("media_type")
        public int mediaType;

        @JsonProperty("id")
        public String id;

        public Answer() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class Extend {
        @JsonProperty("answer")
        public Answer answer;

        @JsonProperty("score")
        public Score score;

        public Extend() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    @JsonProperty("extend")
    public Extend extend = new Extend();

    {
        // These initializer blocks rely on extend already being assigned. Java runs field
        // initializers and initializer blocks in source order, which guarantees that here.
        extend.score = new Score();
    }

    {
        extend.answer = new Answer();
    }


    /**
     * player_result is a plain string and stays null until it is set.
     */
    @JsonProperty("player_result")
    public String playerResult;

    public AnswerResultRequestExtra() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
