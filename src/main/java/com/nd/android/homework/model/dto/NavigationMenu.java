/*
 * Describes one navigation menu entry: an icon URL, a title, a target uri, a status flag and a
 * code. There is also a mark flag that can be matched against NavigationStatus by code.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * uri : ndhst://homework?path=%2Fopenquestions
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavigationMenu implements Serializable {
    private static final long serialVersionUID = 75454424L;

    /**
     * Not annotated, so it maps only to the JSON key mark. It defaults to false when that key is
     * absent.
     */
    public boolean mark;

    @JsonProperty("icon_url")
    public String iconUrl;
    @JsonProperty
    public String title;
    @JsonProperty
    public String uri;
    @JsonProperty
    public boolean status;

    /**
     * Read from the JSON key code. NavigationStatus uses the same key, which lets the two be
     * matched.
     */
    @JsonProperty("code")
    public String navigationCode;

    public NavigationMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
