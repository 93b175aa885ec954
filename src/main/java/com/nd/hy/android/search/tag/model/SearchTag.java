/*
 * Holds one search tag and its nested child tags. Jackson maps it from JSON through the
 * JsonProperty names, and DBFlow stores it as a table row, with the whole children tree kept as
 * JSON text in one column through SearchTagListConverter. SearchTagChild repeats the tag fields
 * for each nested level, but it does not extend BaseModel and reaches the table only inside that
 * JSON. The convert methods flatten a tree in depth-first pre-order by recursing through
 * SearchTagChild.convertChildren.
 */
package com.nd.hy.android.search.tag.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseModel so DBFlow can save and load it through SearchTag_Adapter. The row key is
 * customId, which has no JsonProperty, so Jackson maps it under its bean name customId.
 */
public class SearchTag extends BaseModel {
    /**
     * 唯一标识id
     */
    @JsonProperty("id")
    private String      tagId;
    /**
     * 主键
     */
    private String      customId;
    /**
     * 父id
     */
    @JsonProperty("parent_id")
    private String      parentId;
    /**
     * 索引
     */
    @JsonProperty("sort_number")
    private int         sortNumber;
    /**
     * 标签名称
     */
    @JsonProperty("title")
    private String      title;
    /**
     * 子标签
     */
    @JsonProperty("children")
    private List<SearchTagChild> children;

    /**
     * Starts at -1, which is outside any list index. SearchTag_Adapter neither binds nor loads it,
     * so a fresh model filled from a cursor keeps -1 here.
     */
    private int         selectPos = -1;
    private int         backSelectPos;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and the branch only refers to the
     * Hack class.
     */
    public SearchTag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SearchTagChild> getChildren() {
        return children;
    }

    public void setChildren(List<SearchTagChild> children) {
        this.children = children;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public int getBackSelectPos() {
        return backSelectPos;
    }

    public void setBackSelectPos(int backSelectPos) {
        this.backSelectPos = backSelectPos;
    }

    /**
     * Builds one wrapper per direct child of the argument, not of this instance. Each wrapper has
     * no id or title, and its children are that child followed by all its descendants in
     * pre-order. For children A (with A1, which has A1a) and B, the result is [wrapper[A, A1,
     * A1a], wrapper[B]]. The tag objects are placed in the lists as they are, not copied, and null
     * or empty input gives an empty list.
     */
    public List<SearchTagChild> convertParent(SearchTag searchTag) {
        List<SearchTagChild> searchTagList = new ArrayList<>();
        if (searchTag != null && searchTag.getChildren() != null && !searchTag.getChildren().isEmpty()) {
            for (SearchTagChild child : searchTag.getChildren()) {
                List<SearchTagChild> searchTagList1 = new ArrayList<>();
                SearchTagChild catalog = new SearchTagChild();
                searchTagList1.add(child);
                List<SearchTagChild> SearchTagChildList = child.convertChildren(child);
                searchTagList1.addAll(SearchTagChildList);
                catalog.setChildren(searchTagList1);
                searchTagList.add(catalog);
            }

        }

        return searchTagList;
    }

    /**
     * Flattens the argument's descendants, without the argument itself, in depth-first pre-order:
     * children A (with A1 and A2) and B give [A, A1, A2, B]. It never returns null: a null tag or
     * a null or empty children list gives an empty list.
     */
    public List<SearchTagChild> convertChildren(SearchTag searchTag) {
        List<SearchTagChild> searchTagList = new ArrayList<>();
        if (searchTag != null && searchTag.getChildren() != null && !searchTag.getChildren().isEmpty()) {
            for (SearchTagChild child : searchTag.getChildren()) {
                searchTagList.add(child);
                List<SearchTagChild> SearchTagChildList = child.convertChildren(child);
                searchTagList.addAll(SearchTagChildList);
            }

        }

        return searchTagList;
    }



    /**
     * Has the same fields and JSON names as SearchTag but no table of its own; it is persisted
     * through the parent's children column.
     */
    public static class SearchTagChild {
        /**
         * 唯一标识id
         */
        @JsonProperty("id")
        private String             tagId;
        /**
         * Has no JsonProperty, so Jackson maps it under its bean name customId.
         */
        private String             customId;
        /**
         * 父id
         */
        @JsonProperty("parent_id")
        private String             parentId;
        /**
         * 索引
         */
        @JsonProperty("sort_number")
        private int                sortNumber;
        /**
         * 标签名称
         */
        @JsonProperty("title")
        private String             title;
        /**
         * 子标签
         */
        @JsonProperty("children")
        private List<SearchTagChild> children;

        private int                selectPos = -1;
        private int                backSelectPos;

        public SearchTagChild() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getCustomId() {
            return customId;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public int getSortNumber() {
            return sortNumber;
        }

        public void setSortNumber(int sortNumber) {
            this.sortNumber = sortNumber;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SearchTagChild> getChildren() {
            return children;
        }

        public void setChildren(List<SearchTagChild> children) {
            this.children = children;
        }

        public int getSelectPos() {
            return selectPos;
        }

        public void setSelectPos(int selectPos) {
            this.selectPos = selectPos;
        }

        public int getBackSelectPos() {
            return backSelectPos;
        }

        public void setBackSelectPos(int backSelectPos) {
            this.backSelectPos = backSelectPos;
        }

        /**
         * Works like SearchTag.convertParent but takes a SearchTagChild, so any subtree can be
         * grouped the same way. It reads only its argument, not this instance.
         */
        public List<SearchTagChild> convertParent(SearchTagChild searchTag) {
            List<SearchTagChild> searchTagList = new ArrayList<>();
            if (searchTag != null && searchTag.getChildren() != null && !searchTag.getChildren().isEmpty()) {
                for (SearchTagChild child : searchTag.getChildren()) {
                    List<SearchTagChild> searchTagList1 = new ArrayList<>();
                    SearchTagChild catalog = new SearchTagChild();
                    searchTagList1.add(child);
                    List<SearchTagChild> SearchTagChildList = child.convertChildren(child);
                    searchTagList1.addAll(SearchTagChildList);
                    catalog.setChildren(searchTagList1);
                    searchTagList.add(catalog);
                }

            }

            return searchTagList;
        }

        /**
         * Does the same pre-order flattening as SearchTag.convertChildren. A leaf gives an empty
         * list, which ends the recursion.
         */
        public List<SearchTagChild> convertChildren(SearchTagChild searchTag) {
            List<SearchTagChild> searchTagList = new ArrayList<>();
            if (searchTag != null && searchTag.getChildren() != null && !searchTag.getChildren().isEmpty()) {
                for (SearchTagChild child : searchTag.getChildren()) {
                    searchTagList.add(child);
                    List<SearchTagChild> SearchTagChildList = child.convertChildren(child);
                    searchTagList.addAll(SearchTagChildList);
                }

            }

            return searchTagList;
        }

    }

    /**
     * DBFlow column converter that stores the children list as one JSON string and reads it back
     * as SearchTagChild objects.
     */
    public static class SearchTagListConverter extends TypeConverter<String, List<SearchTagChild>> {
        public SearchTagListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(List<SearchTagChild> model) {
            // Returns null when the list is null or cannot be serialized, and the adapter then
            // writes SQL NULL.
            return EleTagConvertUtil.getDBValue(model);
        }

        @Override
        public List<SearchTagChild> getModelValue(String data) {
            // Null, empty or malformed text gives null rather than an empty list, so a loaded
            // model can have null children.
            return EleTagConvertUtil.getModelListValue(data, SearchTagChild.class);
        }
    }
}
