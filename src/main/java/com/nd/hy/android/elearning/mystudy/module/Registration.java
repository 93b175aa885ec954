/*
 * Maps one registration entry of the server's JSON onto fields by their @JsonProperty keys,
 * skipping unknown keys, and carries its nested DisplayInfoVo. PagerResultRegistrations holds a
 * list of these as its items. The nested ListConverter lets DBFlow keep such a list in a String
 * column by handing both directions to ConvertUtils.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

/**
 * A learning unit the user registered for, as listed on the "my registrations" tab.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Registration implements Serializable {
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("title")
    private String title;
    /**
     * Kept as the server's text, so no number parsing or rounding happens here.
     */
    @JsonProperty("price")
    private String price;
    /**
     * status and active_status are separate keys with separate int values; neither is checked or
     * converted here, so both arrive exactly as the server sends them.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("active_status")
    private int activeStatus;
    /**
     * Start and end times stay as received strings; no parsing into dates happens in this class.
     */
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("display_info_vo")
    private DisplayInfoVo displayInfoVo;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
    public DisplayInfoVo getDisplayInfoVo() {
        return displayInfoVo;
    }

    public void setDisplayInfoVo(DisplayInfoVo displayInfoVo) {
        this.displayInfoVo = displayInfoVo;
    }


    /**
     * Stores a list of Registration as JSON text in its column.
     */
    public static class ListConverter extends TypeConverter<String, List<Registration>> {

        /**
         * Turns the model list into the String stored in the column; the conversion itself,
         * including how a null list is handled, belongs to ConvertUtils.
         */
        @Override
        public String getDBValue(List<Registration> model) {
            return ConvertUtils.getDBValue(model);
        }

        /**
         * Passes Registration.class because the list's element type is erased at runtime, and
         * ConvertUtils needs it to build each element from the text.
         */
        @Override
        public List<Registration> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, Registration.class);
        }
    }
}
