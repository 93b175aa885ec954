/*
 * Wraps one chapter-tree node for a list row, pairing it with the row's level and a selected flag;
 * the level and node come from the constructor and every field can be replaced through plain
 * setters with no checks.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 章节列表项
 */

public class ChapterItem {
    /**
     * Not set by the constructor, so it starts false and changes only through setSelected.
     */
    private boolean isSelected;
    /**
     * 表示列表Item的层级
     */
    private int itemLevel;
    /**
     * 章节树结构节点
     */
    private Chapter data;


    public ChapterItem(int level, Chapter data) {
        itemLevel = level;
        this.data = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getItemLevel() {
        return itemLevel;
    }

    public void setItemLevel(int itemLevel) {
        this.itemLevel = itemLevel;
    }

    public Chapter getData() {
        return data;
    }

    public void setData(Chapter data) {
        this.data = data;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
