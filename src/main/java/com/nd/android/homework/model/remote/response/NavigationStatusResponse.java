/*
 * Maps the status of each navigation menu from the "navigation_status_list" array. Unknown keys
 * are ignored, and a missing array leaves the list null, so readers must check for null.
 */
package com.nd.android.homework.model.remote.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.homework.model.dto.NavigationStatus;

import java.io.Serializable;
import java.util.List;

/**
 * 各导航菜单的状态 {"navigation_status_list":[{...}]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavigationStatusResponse implements Serializable {
    private static final long serialVersionUID = 1258715761L;

    @JsonProperty("navigation_status_list")
    public List<NavigationStatus> navigationStatusList;
}
