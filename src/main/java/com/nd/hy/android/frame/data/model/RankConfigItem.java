/*
 * Serializable rank configuration entry mapped from snake_case JSON, with unknown fields ignored.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 项目的排行榜配置项：类型（如 exam）、状态（1 启用）、链接类型（1 为 PBL 查看链接）与链接
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RankConfigItem implements Serializable {

    @JsonProperty("type")
    private String type;

    /**
     * status and urlType are primitives, so a field missing from the JSON leaves them at 0, which
     * is neither the enabled status 1 nor the link type 1. The string fields stay null when
     * absent.
     */
    @JsonProperty("status")
    private int status;

    @JsonProperty("url_type")
    private int urlType;

    @JsonProperty("rank_url")
    private String rankUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getRankUrl() {
        return rankUrl;
    }

    public void setRankUrl(String rankUrl) {
        this.rankUrl = rankUrl;
    }
}
