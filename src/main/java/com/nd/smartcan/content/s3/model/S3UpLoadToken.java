/*
 * Jackson model of an upload token. Fields are read from snake_case keys and, through JsonAlias,
 * also from camelCase ones, and unknown keys are ignored. The nested UpLoadParams has only
 * getters, so Jackson fills its private fields through their JsonProperty annotations.
 */
package com.nd.smartcan.content.s3.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

/**
 * 内容服务签发的S3上传token：要生成的目录项，以及发往存储的请求地址和签名头
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class S3UpLoadToken {

    /**
     * Deserialization fails if the value is not a valid UUID string.
     */
    @JsonProperty("dentry_id")
    @JsonAlias({"dentryId"})
    public UUID mDentryId;
    @JsonProperty("parent_id")
    @JsonAlias({"parentId"})
    public UUID mParentId;
    @JsonProperty("path")
    public String mPath;
    /**
     * Null when neither upload_params nor uploadParams is present.
     */
    @JsonProperty("upload_params")
    @JsonAlias({"uploadParams"})
    public UpLoadParams mUpLoadParams;

    public S3UpLoadToken() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发往存储的请求：地址、Host、Date、Authorization，以及对象名
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UpLoadParams {

        @JsonProperty("url")
        private String mUploadUrl;
        @JsonProperty("host")
        private String mUploadHost;
        @JsonProperty("date")
        private String mUploadDate;
        /**
         * Accepts either a token key or an authorization key.
         */
        @JsonProperty("token")
        @JsonAlias({"authorization"})
        private String mUploadToken;
        @JsonProperty("object_name")
        @JsonAlias({"objectName"})
        private String mObjectName;

        public UpLoadParams() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getmUploadUrl() {
            return mUploadUrl;
        }

        public String getmUploadHost() {
            return mUploadHost;
        }

        public String getmUploadDate() {
            return mUploadDate;
        }

        public String getmUploadToken() {
            return mUploadToken;
        }

        public String getmObjectName() {
            return mObjectName;
        }
    }
}
