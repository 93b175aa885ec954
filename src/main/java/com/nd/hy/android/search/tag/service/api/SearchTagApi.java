/*
 * Answers lookups over one in-memory tag tree held from construction. It returns the root's
 * children, finds a node by tag id with a breadth-first walk, and reports whether a node has no
 * children. The default constructor leaves the tree null, so the tree lookups then return null or
 * false.
 */
package com.nd.hy.android.search.tag.service.api;

import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 查询标签Api实体，封装数据的方法
 */
public class SearchTagApi {

    private SearchTag.SearchTagChild searchTagTree;

    public SearchTagApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchTagApi(SearchTag.SearchTagChild searchTagTree) {
        this.searchTagTree = searchTagTree;
    }

    public SearchTag.SearchTagChild getSearchTagTree() {
        return searchTagTree;
    }

    public void reloadTagData(String customId) {
    }

    /**
     * 返回一级标签
     */
    public List<SearchTag.SearchTagChild> getFirstTreeTagChildren() {
        // Null when no tree was supplied.
        return searchTagTree != null ? searchTagTree.getChildren() : null;
    }

    /**
     * 根据tagId判断是否是一个最终的标签
     */
    public boolean isLastSearchTagNode(String tagId) {
        // Returns false both when no node has this id and when the node has children. Only a found
        // node whose child list is null or empty counts as last.
        boolean isLast = false;
        SearchTag.SearchTagChild searchTagChild = findSearchTagByTagId(tagId);
        if (searchTagChild != null && (searchTagChild.getChildren() == null
                || searchTagChild.getChildren().size() == 0)) {
            isLast = true;
        }
        return isLast;
    }

    /**
     * 判断是否是一个最终的标签
     */
    public boolean isLastSearchTagNode(SearchTag searchTag) {
        // Checks the given tag directly without searching the tree; a null tag yields false.
        boolean isLast = false;
        if (searchTag != null && (searchTag.getChildren() == null
                || searchTag.getChildren().size() == 0)) {
            isLast = true;
        }
        return isLast;
    }

    /**
     * 根据tag Id返回子标签
     */
    public List<SearchTag.SearchTagChild> getChildrenByTagId(String tagId) {
        // Yields null for a null or empty id, for an unknown id, or for a node whose child list is
        // null.
        SearchTag.SearchTagChild searchTagChild = findSearchTagByTagId(tagId);
        return searchTagChild != null ? searchTagChild.getChildren() : null;
    }

    /**
     * 根据tagId去查找标签节点
     */
    private SearchTag.SearchTagChild findSearchTagByTagId(String tagId) {
        if (tagId == null || tagId.isEmpty()) {
            return null;
        }
        boolean isFind = false;
        // Breadth-first search that checks the root itself too. For a root A with children B and
        // C, where B has child D, searching for D checks A and queues B and C, checks B and queues
        // D, checks C, then matches D.
        Queue<SearchTag.SearchTagChild> tagQueue = new LinkedList<>();
        SearchTag.SearchTagChild tmpSearchTagChild = searchTagTree;
        while (tmpSearchTagChild != null || !tagQueue.isEmpty()) {
            // A null entry in a child list is skipped by polling the next queued node.
            if (tmpSearchTagChild == null) {
                tmpSearchTagChild = tagQueue.poll();
                continue;
            }
            if (tagId.equals(tmpSearchTagChild.getTagId())) {
                isFind = true;
                break;
            }
            if (tmpSearchTagChild.getChildren() != null && tmpSearchTagChild.getChildren().size() > 0){
                int size = tmpSearchTagChild.getChildren().size();
                for (int i = 0; i < size; i++) {
                    tagQueue.add(tmpSearchTagChild.getChildren().get(i));
                }
            }
            tmpSearchTagChild = tagQueue.poll();
        }
        if (!isFind) {
            tmpSearchTagChild = null;
        }
        return tmpSearchTagChild;
    }

}
