/*
 * Holds only the id of one classwork entry; any other JSON keys in an entry are dropped.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassworkDetail implements Serializable {
    private static final long serialVersionUID = 4578215488L;
    @JsonProperty("id")
    public String id;

    public ClassworkDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
