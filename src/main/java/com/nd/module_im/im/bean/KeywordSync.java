/*
 * Wraps one keyword change batch from the server. The JSON "items" array becomes a list of
 * Keyword, and "type" stays a raw integer. Unknown JSON fields are skipped.
 */
package com.nd.module_im.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 关键字变更
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KeywordSync {

    @JsonProperty("items")
    @JsonDeserialize(contentAs=Keyword.class)
    public List<Keyword> keywords;

    @JsonProperty("type")
    public int type;

    public KeywordSync() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
