/*
 * One named category of apps, bound to JSON objects with the keys category_name and items, where
 * items is a list of AppCategoryItem.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

//JsonProperty 将默认的key名字强制替换成自己定义的，所以写在字段、get和set上

public class AppCategory extends AppBaseType {

    private static final long serialVersionUID = 1L;
    
    /**
     * The same key is placed on the field and on its getter and setter, so Jackson maps all three
     * to one property.
     */
    @JsonProperty("category_name")
    private String mCategoryName;
    
    @JsonProperty("items")
    private List<AppCategoryItem> mCategoryItemList;

    public AppCategory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 获取类目名称
     * @return 名称
     */
    @JsonProperty("category_name")
    public String getCategoryName() {
        return mCategoryName;
    }

    /**
     * 设置类目名称
     * @param categoryName 名称
     */
    @JsonProperty("category_name")
    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }

    /**
     * 获取应用列表
     * @return 应用列表
     */
    @JsonProperty("items")
    public List<AppCategoryItem> getCategoryItemList() {
        // Returns the held list itself, not a copy; it is null when the JSON had no items key.
        return mCategoryItemList;
    }
    
    /**
     * 设置应用列表
     * @param categoryItemList 应用列表
     */
    @JsonProperty("items")
    public void setCategoryItemList(List<AppCategoryItem> categoryItemList) {
        this.mCategoryItemList = categoryItemList;
    }   
}
