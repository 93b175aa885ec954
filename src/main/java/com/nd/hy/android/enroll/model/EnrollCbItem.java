/*
 * Jackson maps the value and selected keys through the getters and setters and ignores unknown
 * keys. selected stays false until it is set, and value stays null.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * One option of a multiple-choice form item and whether the user picked it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollCbItem implements Serializable {

    private String value;
    private boolean selected;

    public EnrollCbItem() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
