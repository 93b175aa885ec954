/*
 * Holds one page of enrollment results read from JSON: the total count under "total" and the
 * UserEnroll entries under "items". It also has a userId field with no JSON name.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class PagerResultUserEnroll extends BaseModel implements Serializable
{

    /**
     * 总数
     */
    @JsonProperty("total")
    private int total;


    /**
     * items
     */
    @JsonProperty("items")
    private List<UserEnroll> items;

    private String userId;

    public PagerResultUserEnroll() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
