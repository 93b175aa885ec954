/*
 * Serializable bean for one banner picture; the no-argument constructor leaves the url null until
 * setImageUrl is called.
 */
package com.nd.sdp.android.ele.banner.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * One picture of a banner, identified by its image url.
 */
public class BannerItem implements Serializable {

    private String imageUrl;

    public BannerItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BannerItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
