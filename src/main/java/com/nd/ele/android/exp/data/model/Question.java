package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * 题目资源: the id, the type code and the QTI content of a question, kept as a JSON tree.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Question implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("type")
    private int type;
    @JsonProperty("content")
    private Object content;

    public Question() {
        if (Boolean.FALSE) {
            // The condition is always false; the block only references Hack.class.
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Object getContent() {
        return content;
    }

}
