/*
 * Jackson-bound holder for the dentries that the content service's list, search and batch-get
 * calls return. It reads the array from either "items" or "dentries" and writes it back only as
 * "items".
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录项列表（列表、搜索、批量获取接口的返回）
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DentryList {

    /**
     * The field starts as an empty list, so a reply without the array gives an empty list rather
     * than null. The alias also binds replies that name the array "dentries".
     */
    @JsonProperty("items")
    @JsonAlias({"dentries"})
    private List<Dentry> dentries = new ArrayList<Dentry>();

    public DentryList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("items")
    public List<Dentry> getDentries() {
        return dentries;
    }

    /**
     * Passing null replaces the list with null, and the NON_NULL rule then drops "items" from the
     * written JSON.
     */
    @JsonProperty("items")
    public void setDentries(List<Dentry> dentries) {
        this.dentries = dentries;
    }
}
