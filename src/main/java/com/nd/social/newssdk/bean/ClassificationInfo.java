/*
 * Holds one home-page channel classification as Jackson binds it from the keys name, title, filter
 * and categories, and is Serializable so it can travel whole. The category list is copied by both
 * the getter and the setter, and the getter never returns null.
 */
package com.nd.social.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页的分类频道信息
 */
public class ClassificationInfo implements Serializable{

	private static final long serialVersionUID = -215452964666584689L;

	/**
	 * mName 接口名。
	 */
	@JsonProperty("name")
	private String mName;

	/**
	 * mTitle 主标题。
	 */
	@JsonProperty("title")
	private String mTitle;

	/**
	 * mFilter 用于后续接口扩展参数项的传递。
	 */
	@JsonProperty("filter")
	private String mFilter;
	
    @JsonProperty("categories")
    private List<CategoryInfo> categories;
	public ClassificationInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取接口名
	 * @return 接口名
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 设置接口名
	 * @param name 接口名
	 */
	public void setName(String name) {
		this.mName = name;
	}

	/**
	 * 获取主标题
	 * @return 主标题
	 */
	public String getTitle() {
		return mTitle;
	}

	/**
	 * 设置主标题
	 * @param title 主标题
	 */
	public void setTitle(String title) {
		this.mTitle = title;
	}

	/**
	 * 获取用于后续接口扩展参数项的传递
	 * @return 用于后续接口扩展参数项
	 */
	public String getFilter() {
		return mFilter;
	}

	/**
	 * 设置后续接口扩展参数项
	 * @param filter 用于后续接口扩展参数项的传递
	 */
	public void setFilter(String filter) {
		this.mFilter = filter;
	}

    public List<CategoryInfo> getCategories() {
        // Returns a fresh copy on each call, so adding to or removing from the result does not
        // change this object; a null field yields an empty list instead of null.
        return categories == null ? new ArrayList<CategoryInfo>() : new ArrayList<CategoryInfo>(categories);
    }

    public void setCategories(List<CategoryInfo> categories) {
        // Null input is stored as an empty list; any other list is copied, so later changes to the
        // caller's list are not seen here.
        if (categories == null) {
            this.categories = new ArrayList<CategoryInfo>();
        }else {
            this.categories = new ArrayList<CategoryInfo>(categories);
        }
    }


}
