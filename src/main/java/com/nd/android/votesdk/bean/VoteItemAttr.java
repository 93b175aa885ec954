/*
 * Jackson-mapped filter attribute of vote options: id, display name, number of levels, first-level
 * values and a cache period in seconds. VoteFilterFragment shows the name and passes the id when
 * filtering. Unknown JSON fields are ignored.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 选项的一个筛选属性（如地区）：名称、层级数、第一级的取值
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteItemAttr implements Serializable {
    private static final long serialVersionUID = 6134507794718530377L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    /**
     * Stays 0 when the JSON omits the field.
     */
    @JsonProperty("grade")
    private int grade;

    /**
     * Stored and returned as the same list; null when the JSON has no children field.
     */
    @JsonProperty("children")
    private List<String> children;

    @JsonProperty("dead_line")
    private long deadLine;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 层级数 */
    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public List<String> getChildren() {
        return children;
    }

    public void setChildren(List<String> children) {
        this.children = children;
    }

    /** 属性取值的缓存期限（秒） */
    public long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }
}
