/*
 * One settings entry for the mine page in decoded form: a module type, cmp, a status, an icon
 * value and a display name, all with setters. ListConverter lets a whole list of these entries sit
 * in one DBFlow column. Storing passes the list to ConvertUtils.getDBValue. Reading passes the
 * text and the element class to getModelListValue, which needs that class because the list's
 * element type is erased at run time.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

/**
 * One module entry of the "mine" page and whether it is shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyStudySetting implements Serializable {

    /**
     * The module kinds of the "mine" page, as the server's module settings name them.
     */
    public static final int MODULE_TYPE_RANK = 1;
    public static final int MODULE_TYPE_EXAM = 2;
    public static final int MODULE_TYPE_NOTE = 3;
    public static final int MODULE_TYPE_VOUCH = 4;
    public static final int MODULE_TYPE_WRONG_TITLE = 5;
    public static final int MODULE_TYPE_QA = 6;
    /**
     * The MODULE_TYPE_ constants run from 1 to 6. A type missing from the JSON stays 0, which
     * equals none of them.
     */
    @JsonProperty("type")
    private int type;
    @JsonProperty("cmp")
    private String cmp;
    /**
     * Primitive int: an absent status reads as 0.
     */
    @JsonProperty("status")
    private int status;
    /**
     * An int value, not a URL; a missing key leaves 0.
     */
    @JsonProperty("function_icon")
    private int functionIcon;
    @JsonProperty("function_name")
    private String functionName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public String getCmp() {
        return cmp;
    }

    public void setCmp(String cmp) {
        this.cmp = cmp;
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getFunctionIcon() {
        return functionIcon;
    }

    public void setFunctionIcon(int functionIcon) {
        this.functionIcon = functionIcon;
    }
    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }


    /**
     * Stores a list of EleMyStudySetting as JSON text in its column.
     */
    public static class ListConverter extends TypeConverter<String, List<EleMyStudySetting>> {

        @Override
        public String getDBValue(List<EleMyStudySetting> model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<EleMyStudySetting> getModelValue(String data) {
            // This ConvertUtils is imported from the mystudy store converter package, not the
            // course converter package that CourseUserItem uses.
            return ConvertUtils.getModelListValue(data, EleMyStudySetting.class);
        }
    }
}
