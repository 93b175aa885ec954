/*
 * Describes one organization or project entry from a JSON response: its project id, client id and
 * secret, package key, alias and icon URL, each bound to a snake_case JSON name by Jackson.
 * EleSharePreUtil writes it to JSON text and reads it back, so the same annotations govern both
 * directions.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UcOrganizationItem implements Serializable {

    @JsonProperty(value = "project_id")
    private long projectId;
    /**
     * Bound to "client_id" by the annotation, so the JSON key does not follow the Java name
     * clientid.
     */
    @JsonProperty("client_id")
    private long clientid;
    @JsonProperty("client_secret")
    private String clientSecret;
    @JsonProperty("package_key")
    private String packageKey;

    public UcOrganizationItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getProjectId() {
        return projectId;
    }

    public long getClientid() {
        return clientid;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getPackageKey() {
        return packageKey;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setClientid(long clientid) {
        this.clientid = clientid;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setPackageKey(String packageKey) {
        this.packageKey = packageKey;
    }

    /**
     * Fields declared after the accessors are still mapped, since Jackson reads the annotations
     * regardless of declaration order.
     */
    @JsonProperty(value = "alias")
    private String alias;
    
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }


    @JsonProperty(value = "favicon_url")
    private String faviconUrl;

    public String getFaviconUrl() {
        return faviconUrl;
    }

    public void setFaviconUrl(String faviconUrl) {
        this.faviconUrl = faviconUrl;
    }
}
