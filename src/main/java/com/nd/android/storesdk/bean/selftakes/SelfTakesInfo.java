/*
 * Describes one self-pickup point read from JSON: its id, title, locate_shot value, address and
 * contact person. Every field is a string, so none of them gets a numeric default and each is null
 * when its key is absent.
 */
package com.nd.android.storesdk.bean.selftakes;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 自提点
 */
public class SelfTakesInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("locate_shot")
    private String locateShot;

    @JsonProperty("address")
    private String address;

    /**
     * A string, unlike the long phone number in OrderSelfTakeInfo, so leading zeros and other
     * characters are kept as sent.
     */
    @JsonProperty("contact_phone")
    private String contactPhone;

    @JsonProperty("contact_name")
    private String contactName;

    public SelfTakesInfo() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLocateShot() {
        return locateShot;
    }

    public String getAddress() {
        return address;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactName() {
        return contactName;
    }
}
