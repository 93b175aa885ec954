/*
 * Start request model that Jackson serializes and the two static factories build. getInstance sets
 * the audio type, the core type and a plain text reference. getInstance4Paragraph reuses it with
 * the pred core type and then swaps that text for a RefText object. Audio defaults to one channel
 * at 16000 Hz with 2-byte samples.
 */
package com.nd.sof.sanalysis.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EngineStartConfig {
    public static final String CORE_TYPE_SENT = "en.sent.score";
    public static final String CORE_TYPE_WORD = "en.word.score";
    public static final String CORE_TYPE_PRED = "en.pred.exam";

    private static class App {
        @JsonProperty("userId")
        public String userId = "";
    }
    @JsonProperty("coreProvideType")
    public String coreProvideType = "cloud";
    public App app = new App();

    private static class Audio {
        @JsonProperty("audioType")
        public String audioType;
        public int channel = 1;
        @JsonProperty("sampleRate")
        public int sampleRate = 16000;
        @JsonProperty("sampleBytes")
        public int sampleBytes = 2;
    }
    public Audio audio = new Audio();

    private static class ClientParams {
        @JsonProperty("ext_subitem_rank4")
        public int extSubitemRank4 = 1;

        /**
         * The constructor runs after the field initializer, so the passed rank replaces the
         * default of 1; the only caller passes 0.
         */
        public ClientParams(int rank){
            extSubitemRank4 = rank;
        }
    }
    private static class Request{
        @JsonProperty("coreType")
        public String coreType;
        @JsonProperty("refText")
        public Object refText;
        public int rank = 100;
        public float precision = 1.0f;
    }
    private static class ParagraphRequest extends Request{
        @JsonProperty("client_params")
        ClientParams clientParams = new ClientParams(0);
    }
    public Request request = new Request();

    public static EngineStartConfig getInstance(String audioType,
                                                String coreType,
                                                String text) {
        EngineStartConfig config = new EngineStartConfig();
        // Replaces the plain Request, so every config from either factory carries client_params
        // with ext_subitem_rank4 set to 0.
        config.request = new ParagraphRequest();
        config.audio.audioType = audioType;
        config.request.coreType = coreType;
        config.request.refText = text;
        return config;
    }


    private static class RefText{
        /**
         * Field im is serialized under the JSON key lm, not im.
         */
        @JsonProperty("lm")
        public String im;
        public String qid = "";
    }
    public static EngineStartConfig getInstance4Paragraph(String audioType,
                                                          String refText){
        EngineStartConfig config = getInstance(audioType, CORE_TYPE_PRED, refText);
        RefText refTextObj = new RefText();
        refTextObj.im = refText;
        // Overwrites the string that getInstance stored, so refText ends up as an object holding
        // lm and an empty qid.
        config.request.refText = refTextObj;
        return config;
    }
}
