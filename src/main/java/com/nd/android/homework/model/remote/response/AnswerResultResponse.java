/*
 * Holds the judged result the server returns after answers are submitted. Jackson maps the "items"
 * array into a list and skips unknown keys instead of failing.
 */
package com.nd.android.homework.model.remote.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.homework.model.dto.AnswerResultItem;

import java.io.Serializable;
import java.util.List;

/**
 * 提交作答后服务端给出的判题结果 {"items":[{...}]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnswerResultResponse implements Serializable {
    /**
     * Keep this value fixed, because changing it makes Java deserialization of older serialized
     * copies fail.
     */
    private static final long serialVersionUID = 1258715764L;

    @JsonProperty("items")
    public List<AnswerResultItem> items;
}
