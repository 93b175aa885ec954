/*
 * A location attached to a comment or interaction, read from JSON with unknown keys ignored. All
 * four fields are strings and have plain getters and setters.
 */
package com.nd.android.cmtirt.bean.geo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 评论或互动发表时的地理位置。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtGeography implements Serializable {

    private static final long serialVersionUID = 2715249524875028L;

    /**
     * The coordinates are strings rather than numbers, so they keep the exact text sent and must
     * be parsed before any arithmetic. The field is named longtitude while the key is "longitude";
     * the annotation is what binds them.
     */
    @JsonProperty("longitude")
    private String longtitude;

    @JsonProperty("latitude")
    private String latitude;

    @JsonProperty("city")
    private String city;

    @JsonProperty("address")
    private String address;

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
