/*
 * One typed count, a type string and an int value read from JSON. It has no setters and is
 * Serializable directly rather than through CmtIrtBaseType.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 对象的一种计数：类型（如 like、dislike）和数目。
 */
public class CmtIrtObjectLevelCounterMap implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("type")
    private String type;

    @JsonProperty("value")
    private int value;

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
