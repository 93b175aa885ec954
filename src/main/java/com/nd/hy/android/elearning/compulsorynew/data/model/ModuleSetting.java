/*
 * Jackson-bound holder for one module setting of a user: name, type, a numeric status and did,
 * each read from a snake_case JSON key. Unknown keys are skipped, and the class extends DBFlow's
 * BaseModel and is Serializable.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleSetting extends BaseModel implements Serializable {

    @JsonProperty("did")
    long did;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("name")
    private String name;
    /**
     * If the "status" or "user_id" key is missing, the primitive field stays at 0, so a real 0
     * cannot be told apart from an absent value.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("type")
    private String type;

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
