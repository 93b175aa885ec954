package com.nd.sdp.ele.android.video.core.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * A subtitle file of a video: its title (language), remote url and, once downloaded, local path.
 */
public class Subtitle implements Serializable {

    private String title;
    private String url;
    /**
     * Null unless setLocalUrl was called, while url keeps the remote source.
     */
    private String localUrl;

    public Subtitle() {
        // Never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
