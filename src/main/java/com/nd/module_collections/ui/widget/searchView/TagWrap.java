/*
 * Value object describing one search filter. A normal tag holds user tag text and its position in
 * the tag list, while a special tag holds a localized label plus a realType identifier. Equality
 * and hashing use only the tag text and the tag type, so wrappers built separately with the same
 * text and type match in lists.
 */
package com.nd.module_collections.ui.widget.searchView;

import com.nd.sdp.imapp.fix.Hack;

public class TagWrap {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;
    private String tag;
    /**
     * Constructors that do not set a type leave it normal.
     */
    private int tagType = TYPE_NORMAL;

    /**
     * 在正常列表中的位置,从0开始
     */
    private int indexInNormalTags = -1;

    /**
     * 表示具体的类型
     */
    private String realType;

    /**
     * Leaves the tag null, so the wrapper only equals other wrappers of the same type with a null
     * tag.
     */
    public TagWrap(String realType) {
        this.realType = realType;
    }

    public TagWrap(String tag, int tagType) {
        this.tag = tag;
        this.tagType = tagType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TagWrap(String tag, int index, int tagType) {
        this.tag = tag;
        this.indexInNormalTags = index;
        this.tagType = tagType;
    }

    public TagWrap(String tag, int tagType, String realType) {
        this.tag = tag;
        this.tagType = tagType;
        this.realType = realType;
    }

    public void setIndexInNormalTags(int indexInNormalTags) {
        this.indexInNormalTags = indexInNormalTags;
    }

    public int getIndexInNormalTags() {
        return indexInNormalTags;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getRealType() {
        return realType;
    }

    public void setRealType(String realType) {
        this.realType = realType;
    }

    @Override
    public String toString() {
        return "tag='" + tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagWrap tagWrap = (TagWrap) o;

        if (tagType == tagWrap.tagType) {
            if (tag != null) {
                return tag.equals(tagWrap.tag);
            } else if (tagWrap.tag != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal wrappers hash alike.
        int result = tag != null ? tag.hashCode() : 0;
        result = 31 * result + tagType;
        return result;
    }
}
