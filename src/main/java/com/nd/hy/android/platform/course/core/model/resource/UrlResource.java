/*
 * Serializable bean for a link resource: an id, an alias, a remark and the URL itself, each a
 * string that stays null until its setter runs.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;

/**
 * 链接资源
 */
public class UrlResource implements Serializable {

    private String urlId;
    private String alias;
    private String remark;
    /**
     * Stored as given, with no check of its form.
     */
    private String url;

    public UrlResource() {
    }

    public String getUrlId() {
        return urlId;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
