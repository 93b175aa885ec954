/*
 * Jackson model for one redirect rule from the server, mapping the JSON fields category_name,
 * target_schema and platform. Unknown properties are ignored, and the fields are filled by Jackson
 * and exposed only through getters.
 */
package com.nd.qrcode.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RedirectConfig {
    @JsonProperty("category_name")
    private String categoryName;
    @JsonProperty("target_schema")
    private String targetSchema;
    @JsonProperty("platform")
    private String platform;

    public RedirectConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTargetSchema() {
        return targetSchema;
    }

    public String getPlatform() {
        return platform;
    }
}
