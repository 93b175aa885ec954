/*
 * One cell of a multi-picture layout, read from JSON with unknown keys ignored.
 */
package com.nd.android.weiboui.bean.multipicture;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 特权多图布局中的一格：所在的列(left)、行(top)，以及占的列数(width)和行数(height)。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CellBean implements Serializable {

    private static final long serialVersionUID = 39822979431433418L;

    /**
     * left and top place the cell by column and row of the grid. width and height count how many
     * columns and rows it spans, so a cell with width 2 and height 1 covers two columns of one
     * row.
     */
    @JsonProperty("left")
    private int left;

    @JsonProperty("top")
    private int top;

    @JsonProperty("width")
    private int width;

    @JsonProperty("height")
    private int height;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
