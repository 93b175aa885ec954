/*
 * Bundles the student homeworks to revise with an answer_publish int; a missing key leaves that at
 * 0 and the items list at null.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ReviseSum implements Serializable {

    private static final long serialVersionUID = 1548782154L;

    @JsonProperty("answer_publish")
    public int answerPublish; //订正后是否发布答案

    @JsonProperty("items")
    public List<ReviseItem> reviseItemList;

    public ReviseSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
