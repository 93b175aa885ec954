/*
 * Holds the response of the share-image request. Jackson fills type, dentry_id and file_md5 from
 * the JSON keys named in their JsonProperty annotations, and the getters and setters expose the
 * three values.
 */
package com.nd.hy.android.share.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 分享图片返回数据
 */
public class ShareImageResource implements Serializable {

    /**
     * Because this is a primitive int, it stays 0 when the response has no type key.
     */
    @JsonProperty("type")
    int type;

    public ShareImageResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 文档id
     */
    @JsonProperty("dentry_id")
    private String dentry_id;
    /**
     * 文件md5值
     */
    @JsonProperty("file_md5")
    private String file_md5;

    public String getDentry_id() {
        return dentry_id;
    }

    public void setDentry_id(String dentry_id) {
        this.dentry_id = dentry_id;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }
}
