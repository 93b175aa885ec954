/*
 * Names a reply to delete by replyId, together with an int index. Neither field has a JSON
 * annotation. index starts at 0, which a caller cannot tell apart from an explicit setIndex(0), so
 * set it every time.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class DeleteReplyVo implements Serializable{
    private int index;
    private String replyId;

    public DeleteReplyVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public int getIndex() {
        return index;
    }

    public String getReplyId() {
        return replyId;
    }
}
