/*
 * Holds a self-pickup point notice that Jackson fills from JSON, mapping the key "content_body" to
 * contentBody and "content" to content. The accessors only read and write these two strings, and
 * the class is Serializable so a notice can be passed between components.
 */
package com.nd.android.storesdk.bean.selftakes;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 自提点提示语
 */
public class SelfTakesNotice implements Serializable {
    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("content_body")
    private String contentBody;

    @JsonProperty("content")
    private String content;

    public SelfTakesNotice() {
        // 引用 Hack 类以支持热修复
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContentBody() {
        return contentBody;
    }

    public void setContentBody(String contentBody) {
        this.contentBody = contentBody;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
