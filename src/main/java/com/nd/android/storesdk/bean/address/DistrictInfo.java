/*
 * Holds one district read from JSON, an id and a name, with setters so it can also be built in
 * code.
 */
package com.nd.android.storesdk.bean.address;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 行政区（省、市、县）
 */
public class DistrictInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so a missing id reads as 0.
     */
    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    public DistrictInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
