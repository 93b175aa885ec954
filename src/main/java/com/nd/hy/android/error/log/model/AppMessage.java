/*
 * Describes the running app (version, version code, package name, name and client id) as a
 * VideoAppMessage table row and as JSON with short keys.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@Table(name = "VideoAppMessage")
public class AppMessage extends Model implements Serializable{

    /**
     * Column names are spelled out while JSON keys are abbreviated, so the two formats can be
     * renamed independently.
     */
    @Column(name = "version")
    @JsonProperty("v")
    public String version;
    @Column(name = "versionCode")
    @JsonProperty("vc")
    public String versionCode;
    @Column(name = "packageName")
    @JsonProperty("p")
    public String packageName;
    @Column(name = "appName")
    @JsonProperty("n")
    public String appName;
    @Column(name = "clientId")
    @JsonProperty("c")
    public String clientId;

}
