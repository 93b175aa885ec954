/*
 * Jackson model for the result of an image sync, holding a file MD5, a dentry id and a numeric
 * type, and it can be serialized.
 */
package com.nd.ele.collection.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ImageSyncResult implements Serializable{

    /**
     * file_md5
     */
    @JsonProperty("file_md5")
    private String file_md5;
    /**
     * dentry_id
     */
    @JsonProperty("dentry_id")
    private String dentry_id;

    /**
     * This is an int, so it is 0 whenever the JSON has no type key.
     */
    @JsonProperty("type")
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @JsonProperty("dentry_id")
    public String getDentry_id() {
        return dentry_id;
    }

    public void setDentry_id(String dentry_id) {
        this.dentry_id = dentry_id;
    }

    @JsonProperty("file_md5")
    public String getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }
}
