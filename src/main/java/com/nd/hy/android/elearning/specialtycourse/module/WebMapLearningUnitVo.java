/*
 * Jackson fills a learning map unit from the JSON the map page sends, including whether it is
 * locked and the list of units that gate it. Each PreLearningUnits entry carries its own title,
 * progress and status, so the app can explain a lock without making a further request. Unknown
 * keys are skipped on both classes.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A unit of the learning map page, as the page hands it to the app, with the units still to finish before it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebMapLearningUnitVo implements Serializable {

    /**
     * Unit id and type as the page names them, used together to tell which unit was chosen.
     */
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("unit_type")
    private String unitType;
    @JsonProperty("title")
    private String title;
    @JsonProperty("lock")
    private boolean lock;
    /**
     * Units that gate this one; null when the page sends no pre_learning_units key.
     */
    @JsonProperty("pre_learning_units")
    private List<PreLearningUnits> preLearningUnits;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Whether the unit cannot be studied yet because units before it are unfinished.
     */
    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public List<PreLearningUnits> getPreLearningUnits() {
        return preLearningUnits;
    }

    public void setPreLearningUnits(List<PreLearningUnits> preLearningUnits) {
        this.preLearningUnits = preLearningUnits;
    }

    /**
     * A unit that must be finished before the unit can be studied.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PreLearningUnits implements Serializable {

        /**
         * Id and type of the gating unit, in the same scheme as unitId and unitType.
         */
        @JsonProperty("pre_unit_id")
        private String preUnitId;
        @JsonProperty("pre_unit_type")
        private String preUnitType;
        @JsonProperty("title")
        private String title;
        /**
         * Progress value as sent, unconverted; a missing key leaves 0.
         */
        @JsonProperty("progress")
        private float progress;
        /**
         * Status code as sent; a missing key leaves 0.
         */
        @JsonProperty("status")
        private int status;

        public String getPreUnitId() {
            return preUnitId;
        }

        public void setPreUnitId(String preUnitId) {
            this.preUnitId = preUnitId;
        }

        public String getPreUnitType() {
            return preUnitType;
        }

        public void setPreUnitType(String preUnitType) {
            this.preUnitType = preUnitType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }
}
