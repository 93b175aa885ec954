/*
 * Holds a component, value and label as mutable strings, set in the constructor and changeable
 * through setters. Configs keep a reference to it, so changing a Source after build also changes
 * what their getSource returns.
 */
package com.nd.hy.android.e.exam.center.main.common.config;

import java.io.Serializable;

public class Source implements Serializable {
    private String component;
    private String value;
    private String label;

    public Source(String component, String value, String label){
        this.component = component;
        this.value = value;
        this.label = label;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getComponent() {

        return component;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

}
