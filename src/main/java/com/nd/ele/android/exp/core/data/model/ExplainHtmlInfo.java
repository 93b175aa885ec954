/*
 * Serializable holder pairing a model id with an extra HTML fragment, bound by Jackson to the JSON
 * keys model_id and extra_html; the empty constructor and setters let Jackson fill it, while the
 * two-argument constructor builds it directly.
 */
package com.nd.ele.android.exp.core.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Description:解析html内容
 */

public class ExplainHtmlInfo implements Serializable {
    @JsonProperty("model_id")
    private String modelId;
    @JsonProperty("extra_html")
    private String extraHtml;

    public ExplainHtmlInfo() {
    }

    public ExplainHtmlInfo(String modelId, String extraHtml) {
        this.modelId = modelId;
        this.extraHtml = extraHtml;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getExtraHtml() {
        return extraHtml;
    }

    public void setExtraHtml(String extraHtml) {
        this.extraHtml = extraHtml;
    }
}
