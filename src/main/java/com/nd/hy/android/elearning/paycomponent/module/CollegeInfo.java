/*
 * Holds the did field, which Jackson reads from JSON while skipping unknown keys. It extends
 * BaseModel and is Serializable, so it can be put in a Bundle.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CollegeInfo extends BaseModel implements Serializable {

    @JsonProperty("did")
    private String did;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

}
