package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of one or more blanks of a fill-in question, as the exam service keeps it (a JSON list of these):
 * the blanks' positions (counted from 1), the accepted values and how they are matched (e.g. "sequence").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlankAnswerInfo implements Serializable {

    @JsonProperty("type")
    private String type;

    /**
     * Both lists start out empty. An explicit null in the JSON still leaves them null, which is
     * why addIndex, addValue and getIndexSize check for it.
     */
    @JsonProperty("index")
    private List<Integer> indexList = new ArrayList<>();

    @JsonProperty("value")
    private List<String> valueList = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This may be null after reading JSON; getIndexSize is the null-safe count.
     */
    public List<Integer> getIndexList() {
        return indexList;
    }

    public void addIndex(int index) {
        if (indexList == null) {
            indexList = new ArrayList<>();
        }
        indexList.add(index);
    }

    @JsonIgnore
    public int getIndexSize() {
        return indexList == null ? 0 : indexList.size();
    }

    /**
     * This may also be null after reading JSON.
     */
    public List<String> getValueList() {
        return valueList;
    }

    public void addValue(String value) {
        if (valueList == null) {
            valueList = new ArrayList<>();
        }
        valueList.add(value);
    }
}
