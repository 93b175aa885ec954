/*
 * Holds one page of study units read from JSON: the UserStudyUnitVo items, the reported total
 * count, and the did, status and unit_type values sent with them. Jackson binds each field by its
 * @JsonProperty key and ignores unknown keys; the class extends DBFlow's BaseModel.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultUserStudyUnitVo extends BaseModel implements Serializable {

    /**
     * Stays null when the items key is absent, so callers that iterate it must check first.
     */
    @JsonProperty("items")
    private List<UserStudyUnitVo> items;
    @JsonProperty("total_count")
    private int totalCount;
    @JsonProperty("did")
    private String did;
    /**
     * Typed as String here, while PagerResultRegistrations types its status as int, so comparisons
     * against it must use text.
     */
    @JsonProperty("status")
    private String status;
    @JsonProperty("unit_type")
    private String unitType;

    public List<UserStudyUnitVo> getItems() {
        return items;
    }

    public void setItems(List<UserStudyUnitVo> items) {
        this.items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

}
