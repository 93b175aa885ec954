/*
 * Maps one study unit entry of the server's JSON onto fields, ignoring unknown keys: the unit id
 * and type, a nested DisplayInfoVo, had_period, status, progress and a free-form extra object.
 * PagerResultUserStudyUnitVo carries a list of these as its items. The nested ListConverter lets
 * DBFlow keep such a list in a String column, delegating both directions to ConvertUtils.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.Map;
import java.util.List;

/**
 * A learning unit of the user (course, training, specialty or project) with the user's progress in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserStudyUnitVo implements Serializable {
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("unit_type")
    private String unitType;
    @JsonProperty("display_info_vo")
    private DisplayInfoVo displayInfoVo;
    /**
     * A double, so fractional values from the JSON keep their fraction; an absent key leaves 0.0.
     */
    @JsonProperty("had_period")
    private double hadPeriod;
    @JsonProperty("status")
    private int status;
    /**
     * A missing progress key leaves 0, the same value as real zero progress, so the two cannot be
     * told apart here.
     */
    @JsonProperty("progress")
    private int progress;
    /**
     * Any JSON object under extra is bound untyped: Jackson fills it with Strings, Numbers,
     * Booleans, Lists and nested Maps, so readers must check and cast each value.
     */
    @JsonProperty("extra")
    private Map<String, Object> extra;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }
    public DisplayInfoVo getDisplayInfoVo() {
        return displayInfoVo;
    }

    public void setDisplayInfoVo(DisplayInfoVo displayInfoVo) {
        this.displayInfoVo = displayInfoVo;
    }
    public double getHadPeriod() {
        return hadPeriod;
    }

    public void setHadPeriod(double hadPeriod) {
        this.hadPeriod = hadPeriod;
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }


    /**
     * Stores a list of UserStudyUnitVo as JSON text in its column.
     */
    public static class ListConverter extends TypeConverter<String, List<UserStudyUnitVo>> {

        @Override
        public String getDBValue(List<UserStudyUnitVo> model) {
            return ConvertUtils.getDBValue(model);
        }

        /**
         * Passes UserStudyUnitVo.class because the element type is erased at runtime and
         * ConvertUtils needs it to build each element.
         */
        @Override
        public List<UserStudyUnitVo> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, UserStudyUnitVo.class);
        }
    }
}
