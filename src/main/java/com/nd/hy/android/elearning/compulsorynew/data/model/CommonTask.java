/*
 * Jackson-bound data holder for one task entry: id, title, content, catalog title and image URL.
 * It extends DBFlow's BaseModel and is Serializable, so instances can be passed between Android
 * components. Unknown JSON keys are ignored rather than failing the parse.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonTask extends BaseModel implements Serializable {

    /**
     * Package-private, unlike the other fields, but the annotation still lets Jackson fill it. A
     * missing "id" key leaves it at 0.
     */
    @JsonProperty("id")
    long id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("catalog_title")
    private String catalogTitle;
    @JsonProperty("img_url")
    private String imgUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCatalogTitle() {
        return catalogTitle;
    }

    public void setCatalogTitle(String catalogTitle) {
        this.catalogTitle = catalogTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
