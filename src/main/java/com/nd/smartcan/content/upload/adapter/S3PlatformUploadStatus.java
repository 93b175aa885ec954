/*
 * Holds the resume state of one multipart upload as a Jackson bean, so it can be written out as
 * JSON and read back. The JsonProperty annotations fix the keys to the field names, and unknown
 * keys in stored text are ignored on reading. All three fields are null until they are set.
 */
package com.nd.smartcan.content.upload.adapter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;

import java.util.ArrayList;

/**
 * 分块上传的断点状态，序列化后保存在本地：uploadId、初始化时的token、已上传分块的ETag（按分块顺序）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class S3PlatformUploadStatus {

    @JsonProperty("upload_id")
    private String upload_id;
    @JsonProperty("init_token")
    private S3UpLoadToken init_token;
    /**
     * The list is stored and returned as the same instance, so appending through getEtags changes
     * this state directly. Appending in part order keeps index i matched to part i.
     */
    @JsonProperty("etags")
    private ArrayList<String> etags;

    public S3PlatformUploadStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUpload_id() {
        return upload_id;
    }

    public void setUpload_id(String upload_id) {
        this.upload_id = upload_id;
    }

    public S3UpLoadToken getInit_token() {
        return init_token;
    }

    public void setInit_token(S3UpLoadToken init_token) {
        this.init_token = init_token;
    }

    public ArrayList<String> getEtags() {
        return etags;
    }

    public void setEtags(ArrayList<String> etags) {
        this.etags = etags;
    }
}
