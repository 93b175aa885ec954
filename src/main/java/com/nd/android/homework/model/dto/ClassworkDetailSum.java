/*
 * Pairs a server-reported total_count with one page of ClassworkDetail entries taken from items.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassworkDetailSum implements Serializable {
    private static final long serialVersionUID = 45782155454L;

    /**
     * Taken straight from JSON, not computed from the list, so it can be larger than the list's
     * size.
     */
    @JsonProperty("total_count")
    public int totalCount;

    @JsonProperty("items")
    public List<ClassworkDetail> classworkDetailList;

    public ClassworkDetailSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
