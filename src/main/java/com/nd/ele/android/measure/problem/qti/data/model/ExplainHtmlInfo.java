/*
 * Serializable model that pairs a model id with a block of extra HTML, mapped by Jackson from the
 * JSON keys model_id and extra_html. It can be filled through the two-argument constructor or
 * through setters after the no-argument constructor.
 */
package com.nd.ele.android.measure.problem.qti.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ExplainHtmlInfo implements Serializable {

    @JsonProperty("model_id")
    private String modelId;

    @JsonProperty("extra_html")
    private String extraHtml;

    /**
     * Jackson builds the object with this no-argument constructor and then fills the annotated
     * fields.
     */
    public ExplainHtmlInfo() {
        super();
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
