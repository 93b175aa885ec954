/*
 * Pairs one news item with its category for a single search hit, bound by Jackson from the keys
 * news and category. Neither accessor handles null, so a field stays null when its key is absent
 * from the JSON.
 */
package com.nd.social.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 搜索项。
 *
 */
public class SearchResultItem implements Serializable{

    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("news")
    private NewsDetail news;

    @JsonProperty("category")
    private CategoryInfo category;

    public SearchResultItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewsDetail getNews() {
        return news;
    }

    public void setNews(NewsDetail news) {
        this.news = news;
    }

    public CategoryInfo getCategory() {
        return category;
    }

    public void setCategory(CategoryInfo category) {
        this.category = category;
    }
}
