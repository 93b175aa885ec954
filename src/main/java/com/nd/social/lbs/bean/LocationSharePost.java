/*
 * Carries the parameters of a location-share request: a list of user ids and a share id. Jackson
 * maps them to the JSON keys uid and shareId, and the bean is Java-serializable.
 */
package com.nd.social.lbs.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 位置共享参数bean
 */
public class LocationSharePost implements Serializable{
    private static final long serialVersionUID = -215452964666584689L;
    @JsonProperty("uid")
    private List<String> uid;
    /**
     * The Java field is ImId, but Jackson reads and writes it under the JSON key shareId, so
     * renaming the field leaves the wire format unchanged.
     */
    @JsonProperty("shareId")
    private String ImId;

    public LocationSharePost() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getUid() {
        return uid;
    }

    public void setUid(List<String> uid) {
        this.uid = uid;
    }

    public String getImId() {
        return ImId;
    }

    public void setImId(String imId) {
        ImId = imId;
    }
}
