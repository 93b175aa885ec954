/*
 * Jackson bean for one form item as the server describes it, with the user's current input carried
 * in the same object; unknown keys are ignored.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Map;

/**
 * One item of an enroll form. input_type names the kind of input (text, textarea, number, date, e-mail, radio, checkbox, select, picture, attachment, address); extra holds its options (options, sms_valid, number_limit...). value, needCode and phoneCode hold what the user enters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollFormItem implements Serializable {

    @JsonProperty("code")
    private String code;
    @JsonProperty("name")
    private String name;
    @JsonProperty("input_type")
    private String inputType;
    /**
     * Defaults to false when the key is missing, so an item without the key counts as optional.
     */
    @JsonProperty("required")
    private boolean required;
    @JsonProperty("tips")
    private String tips;
    /**
     * Raw JSON object whose nested values arrive as Jackson's default maps, lists, strings,
     * numbers and booleans, so readers must look them up by key and cast them.
     */
    @JsonProperty("extra")
    private Map<String,Object> extra;
    /**
     * Untyped because the shape of the answer depends on input_type; it is read from, and written
     * to, the value key.
     */
    @JsonProperty("value")
    private Object value;
    private boolean needCode;
    private String phoneCode;

    public EnrollFormItem() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public Map<String,Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String,Object> extra) {
        this.extra = extra;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isNeedCode() {
        return needCode;
    }

    public void setNeedCode(boolean needCode) {
        this.needCode = needCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

}
