/*
 * Holds the error-log settings: client id, upload URL, upload strategy, a GPS flag and an optional
 * user identity. They are filled either by the constructors, as ErrorLog.init does, or by JSON
 * mapping, where fields tagged with JsonProperty bind to keys of the same name.
 */
package com.nd.hy.android.error.log.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * json 格式的配置文件
 */
public class ErrorLogConfig {

    /**
     * Allowed values of uploadStrategy: 0 uploads in real time, 1 uploads once a day; nothing in
     * this class checks that the stored value is one of them.
     */
    public static final int UPLOAD_REAL_TIME = 0;
    public static final int UPLOAD_EVERY_DAY = 1;

    /**
     * One day in milliseconds: 86400 seconds times 1000 gives 86,400,000, which fits in int before
     * it is widened to long.
     */
    public static final long DAY_TIME = 86400 * 1000;

    @JsonProperty("clientId")
    private String clientId;

    @JsonProperty("uploadUrl")
    private String uploadUrl;

    @JsonProperty("uploadStrategy")
    private int uploadStrategy;

    /**
     * 是否启用 GPS
     */
    private boolean gpsEnable;

    /**
     * Set only by the five-argument constructor or the setters, so they stay null when the
     * three-argument constructor is used.
     */
    private String userId;
    private String userName;

    /**
     * Leaves userId and userName null and gpsEnable false; no constructor here sets gpsEnable, so
     * only setGpsEnable changes it.
     */
    public ErrorLogConfig(String clientId, String uploadUrl, int uploadStrategy) {
        this.clientId = clientId;
        this.uploadUrl = uploadUrl;
        this.uploadStrategy = uploadStrategy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ErrorLogConfig(String clientId, String uploadUrl, int uploadStrategy, String userId, String userName) {
        this.clientId = clientId;
        this.uploadUrl = uploadUrl;
        this.uploadStrategy = uploadStrategy;
        this.userId = userId;
        this.userName = userName;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getUploadStrategy() {
        return uploadStrategy;
    }

    public void setUploadStrategy(int uploadStrategy) {
        this.uploadStrategy = uploadStrategy;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isGpsEnable() {
        return gpsEnable;
    }

    public void setGpsEnable(boolean gpsEnable) {
        this.gpsEnable = gpsEnable;
    }
}
