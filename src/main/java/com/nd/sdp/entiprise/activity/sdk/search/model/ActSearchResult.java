/*
 * Wraps one item of a search response. Jackson fills the private field from the JSON key
 * "activity" and ignores unknown keys. Getter and setter auto-detection is off, so only the
 * annotated field binds.
 */
package com.nd.sdp.entiprise.activity.sdk.search.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 类    名：ActSearchResult
 * 功    能：搜索结果列表项
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility =
        JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActSearchResult {

    @JsonProperty("activity")
    private ActivityModule mActivityModule;

    public ActSearchResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActivityModule getActivityModule() {
        return mActivityModule;
    }

    /**
     * This setter is package-private, so only code in this package can replace the wrapped module.
     */
    void setActivityModule(ActivityModule activityModule) {
        mActivityModule = activityModule;
    }
}
