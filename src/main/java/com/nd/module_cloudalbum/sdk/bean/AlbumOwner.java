/*
 * Names who owns an album (a user, group or organisation) by a uri plus a type constant.
 * getCompletedOwner renders that pair as a single prefixed string.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlbumOwner implements Serializable {
    public static final String OWNER_TYPE_USER  = "OWNER_TYPE_USER";
    public static final String OWNER_TYPE_GROUP = "OWNER_TYPE_GROUP";
    public static final String OWNER_TYPE_ORG   = "OWNER_TYPE_ORG";


    /**
     * Defaults to the user type when the no-argument constructor is used or the JSON has no type
     * key.
     */
    @JsonProperty("type")
    private String type = OWNER_TYPE_USER;
    @JsonProperty("uri")
    private String uri;

    /**
     * Returns null instead of an instance when either argument is null or empty, so callers must
     * check the result.
     */
    public static AlbumOwner build(String uri, String type) {
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(type)) {

            return null;
        } else {

            return new AlbumOwner(uri, type);
        }
    }

    public AlbumOwner() {
    }

    public AlbumOwner(String uri, String type) {
        this.uri = uri;
        this.type = type;
    }

    /**
     * Prefixes uri with u:, g: or o: according to type; for example, uri 42 with OWNER_TYPE_GROUP
     * gives g:42. An unrecognised type adds no prefix and an empty uri yields null. A null type
     * makes the String switch throw NullPointerException.
     */
    public String getCompletedOwner() {
        if (TextUtils.isEmpty(uri)) {

            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            switch (type) {
                case OWNER_TYPE_USER:
                    builder.append("u:");
                    break;
                case OWNER_TYPE_GROUP:
                    builder.append("g:");
                    break;
                case OWNER_TYPE_ORG:
                    builder.append("o:");
                    break;
                default:
                    break;
            }
            builder.append(uri);

            return builder.toString();
        }
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
