/*
 * Holds one page of replies read by Jackson from the "total" and "items" keys. getReplyList
 * returns a new list each time, so a caller who changes the returned list leaves the held list
 * unchanged; if "items" was absent, it returns null.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class AnswerReplyList {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<ReplyReturnVo> replyList;

    public AnswerReplyList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public List<ReplyReturnVo> getReplyList() {
        // A shallow copy: the ReplyReturnVo objects inside are the same instances, so changing an
        // element still changes this page.
        return replyList == null ? null : new ArrayList<>(replyList);
    }
}
