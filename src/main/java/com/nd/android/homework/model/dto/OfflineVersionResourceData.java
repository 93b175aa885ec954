/*
 * Describes an offline resource package: the app and HTML versions, the package name and download
 * URL, a force flag and an MD5 checksum. OfflineVersionWrapper nests it under resource.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * android_version : 4.0.0
 * html_version : 4.0.0
 * resource_name : android-4.0.0.zip
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineVersionResourceData implements Serializable {
    private static final long serialVersionUID = 7881496424L;

    /**
     * android_version : 4.0.0
     */
    @JsonProperty("android_version")
    public String androidVersion;
    /**
     * html_version : 4.0.0
     */
    @JsonProperty("html_version")
    public String htmlVersion;
    /**
     * resource_name : android-4.0.0.zip
     */
    @JsonProperty("resource_name")
    public String resourceName;
    /**
     * Has no sample in the comments above. It is null when the server omits resource_url.
     */
    @JsonProperty("resource_url")
    public String resourceUrl;
    /**
     * force : 1,0
     */
    @JsonProperty("force")
    public int forceUpdate;
    /**
     * 资源包的 MD5 校验值
     */
    @JsonProperty("md5")
    public String md5Code;

    public OfflineVersionResourceData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
