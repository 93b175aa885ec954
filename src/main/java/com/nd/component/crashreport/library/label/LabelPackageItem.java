/*
 * One package of the label configuration: each non-empty string in package_items is mapped to the
 * shared label_id priority.
 */
package com.nd.component.crashreport.library.label;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.List;
import java.util.TreeMap;

/**
 * <p>Description:标签的包</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LabelPackageItem {

    @JsonProperty("label_id")
    private int labelId;

    @JsonProperty("package_items")
    private List<String> packageItems;

    public TreeMap<String, Integer> toPackageLabelMap() {

        // A missing or empty list, or a label_id of zero or below, yields null; zero is also the
        // value when the JSON lacks label_id. For example, label_id 3 with ["a", "", "b"] gives
        // {a=3, b=3}.
        if(ParamUtils.isListEmpty(packageItems) || labelId <= 0) {
            return null;
        }

        TreeMap<String, Integer> labelPriorities = new TreeMap<>();

        for(String key : packageItems) {
            if(!TextUtils.isEmpty(key)) {
                labelPriorities.put(key, labelId);
            }
        }

        return labelPriorities;
    }

}
