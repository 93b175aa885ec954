package com.nd.sdp.android.module.fine.db.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the recommend page: its configuration (title, resource type, tag) and the
 * recommended resources. Kept in the RecommendInfo table under the configuration's id; the
 * configuration and the resources are stored as JSON text by their converters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendInfo extends BaseModel implements Serializable {

    /**
     * The row key comes from "project_id" in the JSON. There is one row per key, so saving a
     * second group with the same key updates that row.
     */
    @PrimaryKey
    @JsonProperty("project_id")
    private String projectId;

    /**
     * The whole configuration is one column. Rows saved earlier decode through the same converter,
     * so renaming its JSON properties loses those values in old rows.
     */
    @Column
    @JsonProperty("recommend_config")
    private RecommendConfig recommendConfig;

    /**
     * The list is stored as one column; a null list is kept as null, not as an empty list.
     */
    @Column
    @JsonProperty("recommend_contents")
    private List<RecommendContent> recommendContentList;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public RecommendConfig getRecommendConfig() {
        return recommendConfig;
    }

    public void setRecommendConfig(RecommendConfig recommendConfig) {
        this.recommendConfig = recommendConfig;
    }

    public List<RecommendContent> getRecommendContentList() {
        return recommendContentList;
    }

    public void setRecommendContentList(List<RecommendContent> recommendContentList) {
        this.recommendContentList = recommendContentList;
    }
}
