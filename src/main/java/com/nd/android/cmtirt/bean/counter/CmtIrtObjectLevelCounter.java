/*
 * Counts of one object at one level: the object id, the level, a total count and a list of typed
 * values. Values has a getter but no setter, so only Jackson fills it, through the annotated
 * field.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

import java.util.List;

/**
 * 对象按级别（特权赞）的计数。
 */
public class CmtIrtObjectLevelCounter extends CmtIrtBaseType {

    private static final long serialVersionUID = 32883335072559123L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("level")
    private int level;

    @JsonProperty("count")
    private int count;
    /**
     * The counts by type (for example like and dislike) of this object.
     */
    @JsonProperty("values")
    private List<CmtIrtObjectLevelCounterMap> values;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    /**
     * Returns the stored list itself, or null when "values" was absent, so changes made to it
     * change this object.
     */
    public List<CmtIrtObjectLevelCounterMap> getValues() {
        return values;
    }
}
