/*
 * Models one selectable tag in a filter panel: a label, a FilterTagType telling which group and
 * role it has, an arbitrary data object and two flags. Each instance gets an id from a static
 * counter when constructed, so ids follow creation order.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 筛选标签实体类
 */

public class FilterTag implements Serializable {

    /**
     * Shared by every FilterTag and not serialized, because it is static; it restarts at 0 each
     * time the class is loaded, so ids are unique only within one run.
     */
    private static int sAutoIncreaseId;

    private int id;
    /**
     * 标签名字
     */
    private String tagName;
    /**
     * 标签主数据类型
     */
    private FilterTagType filterTagType;
    /**
     * 标签对应的数据对象
     */
    private Object data;
    /**
     * Not set by the constructor; it stays false until setAllTag is called.
     */
    private boolean isAllTag;
    /**
     * 是否被选中
     */
    private boolean isSelected;


    public FilterTag(String tagName, FilterTagType filterTagType, Object data, boolean isSelected) {
        this.tagName = tagName;
        this.filterTagType = filterTagType;
        // Held as Object, so callers must cast it back to the type they stored; it is serialized
        // with the tag, so it must be Serializable or null.
        this.data = data;
        this.isSelected = isSelected;
        // Pre-increment, so the first tag gets id 1, the second id 2, and no tag gets 0.
        id = ++sAutoIncreaseId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public FilterTagType getFilterTagType() {
        return filterTagType;
    }

    public void setFilterTagType(FilterTagType filterTagType) {
        this.filterTagType = filterTagType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isAllTag() {
        return isAllTag;
    }

    public void setAllTag(boolean allTag) {
        isAllTag = allTag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Pairs a TITLE and a TAG entry for mastery, question type, wrong reason and sort, plus
     * MARK_KEY_TAG, which has no TITLE entry.
     */
    public enum FilterTagType{
       MASTER_DEGREE_TITLE,
        MASTER_DEGREE_TAG,
        QUESTION_TYPE_TITLE,
        QUESTION_TYPE_TAG,
        WRONG_REASON_TITLE,
        WRONG_REASON_TAG,
        SORT_TYPE_TITLE,
        SORT_TYPE_TAG,
        MARK_KEY_TAG;

        FilterTagType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
