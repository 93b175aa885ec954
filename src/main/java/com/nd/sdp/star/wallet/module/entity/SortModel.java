/*
 * Mutable holder of one country or region row. Callers fill it through the setters, and it has no
 * JSON annotations.
 */
package com.nd.sdp.star.wallet.module.entity;

import java.io.Serializable;

/**
 * 按拼音首字母排序的国家或地区（名称和区号）
 */
public class SortModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    /**
     * value holds the text kept alongside name for this entry.
     */
    private String value;

    /**
     * sortLetters is the key that rows are ordered by. It is set separately and is not derived
     * from name here.
     */
    private String sortLetters;

    public SortModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
