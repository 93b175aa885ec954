/*
 * Pairs a navigation code with a mark flag. It uses the same code key as NavigationMenu, so a
 * status can be applied to the menu entry with the same code.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * code : cloudcard
 * mark : true
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavigationStatus implements Serializable {
    private static final long serialVersionUID = 75896424L;

    @JsonProperty("code")
    public String navigationCode;
    @JsonProperty("mark")
    public boolean mark;

    public NavigationStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
