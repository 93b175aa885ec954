/*
 * Jackson-bound root of the label configuration JSON. It holds a label_items list of packages,
 * which toLabelMap flattens into one key-to-priority map.
 */
package com.nd.component.crashreport.library.label;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.List;
import java.util.TreeMap;

/**
 * <p>Description:Bugly标签的配置类</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LabelConfig {

    @JsonProperty("label_items")
    private List<LabelPackageItem> labelItems;

    /**
     * 转成标签的Map
     */
    public TreeMap<String, Integer> toLabelMap() {

        // Returns null when there are no packages. If every package is null or yields nothing, an
        // empty map is returned instead.
        if(ParamUtils.isListEmpty(labelItems)) {
            return null;
        }

        TreeMap<String, Integer> labelPriorities = new TreeMap<>();

        for(LabelPackageItem labelPackage : labelItems) {

            if(labelPackage == null) {
                continue;
            }

            TreeMap<String, Integer> labelMap = labelPackage.toPackageLabelMap();
            if(!ParamUtils.isMapEmpty(labelMap)) {
                // This map uses natural string order, so a later package overwrites an earlier one
                // only when the keys are exactly the same.
                labelPriorities.putAll(labelMap);
            }
        }

        return labelPriorities;
    }

}
