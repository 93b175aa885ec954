/*
 * Wraps an offline version check response: an update flag and the resource package description
 * nested under resource.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineVersionWrapper implements Serializable {
    private static final long serialVersionUID = 7881496424L;

    /**
     * update : true
     */
    @JsonProperty("update")
    public boolean isUpdate;

    /**
     * resource : {"android_version":"4.0.0","html_version":"4.0.0","resource_name":"android-4.0.0.zip"}
     */
    @JsonProperty("resource")
    public OfflineVersionResourceData offlineVersionResourceData;

    public OfflineVersionWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
