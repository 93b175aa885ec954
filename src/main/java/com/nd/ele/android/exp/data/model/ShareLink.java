/*
 * Holds two share links for one item, a cmb_link and a plain web link, mapped by Jackson from
 * JSON. Both getters and setters exist, so instances can be read from JSON or filled in code.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 分享链接类.
 */
public class ShareLink {

    /**
     * 云盟微格式分享链接.
     */
    @JsonProperty("cmb_link")
    private String cmbLink;

    /**
     * 普通web分享链接.
     */
    @JsonProperty("web_link")
    private String webLink;

    /**
     * Both links stay null until Jackson or a setter assigns them, so callers must handle a
     * missing link.
     */
    public ShareLink() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取云盟微格式分享链接.
     * @return 云盟微格式分享链接.
     */
    public String getCmbLink() {
        return cmbLink;
    }

    /**
     * 设置云盟微格式分享链接.
     * @param cmbLink 云盟微格式分享链接.
     */
    public void setCmbLink(final String cmbLink) {
        this.cmbLink = cmbLink;
    }

    /**
     * 获取Web链接.
     * @return Web链接.
     */
    public String getWebLink() {
        return webLink;
    }

    /**
     * 设置Web链接.
     * @param webLink Web链接.
     */
    public void setWebLink(final String webLink) {
        this.webLink = webLink;
    }
}
