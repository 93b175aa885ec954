/*
 * Configuration of one recommend group, read from JSON by Jackson. Properties not named here are
 * ignored rather than failing the read, and each field takes the value of the property named in
 * its annotation.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The configuration of a recommend group: its title, the type of its resources (e.g.
 * "auxo-open-course"), and the tag ("custom_id", of type "custom_id_type", ordered by
 * "custom_order_by") that its "more" button opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendConfig implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    /**
     * The resource type of the group's items, as a string such as "auxo-open-course".
     */
    @JsonProperty("custom_type")
    private String customType;
    /**
     * Together with customIdType and customOrderBy, this names the tag that the group's "more"
     * button opens.
     */
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("custom_id_type")
    private String customIdType;
    /**
     * A primitive long, so an absent "custom_order_by" leaves 0 rather than null.
     */
    @JsonProperty("custom_order_by")
    private long customOrderBy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getCustomIdType() {
        return customIdType;
    }

    public void setCustomIdType(String customIdType) {
        this.customIdType = customIdType;
    }

    public long getCustomOrderBy() {
        return customOrderBy;
    }

    public void setCustomOrderBy(long customOrderBy) {
        this.customOrderBy = customOrderBy;
    }
}
