/*
 * One level of a chapter path, read by Jackson from "name" and "child". Each Chapter links to at
 * most one child, so a nested path forms a chain that ends at the node whose child is null.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Chapter implements Serializable {

    @JsonProperty("name")
    String name;

    /**
     * Nested object of the same type, parsed recursively. There is no depth limit here, so a
     * deeply nested JSON object gives an equally deep chain.
     */
    @JsonProperty("child")
    Chapter child;

    public Chapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Chapter getChild() {
        return child;
    }

    public void setChild(Chapter child) {
        this.child = child;
    }
}
