/*
 * Describes one multi-picture layout parsed from JSON. It holds an id, how many images the layout
 * takes, the grid's column and row counts, the position of each cell as CellBean entries, and the
 * icons that represent it in its normal and pressed states.
 */
package com.nd.android.weiboui.bean.multipicture;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * 特权多图布局（来自 assets 的 weibo_res/pictureLayout.json）：布局 id、图片数、行列数、各格位置，以及选择器里的图标。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LayoutBean implements Serializable {

    /**
     * Fixed so that serialized layouts stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 25497103203563478L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("image_count")
    private int imageCount;

    /**
     * Read from column_count; the field and its accessors keep the spelling colum.
     */
    @JsonProperty("column_count")
    private int columCount;

    @JsonProperty("row_count")
    private int rowCount;

    /**
     * One CellBean per cell, each placed in the grid given by column_count and row_count; null
     * when the JSON has no cell_layouts.
     */
    @JsonProperty("cell_layouts")
    private List<CellBean> cellLayouts;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("pressed_icon")
    private String pressedIcon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getColumCount() {
        return columCount;
    }

    public void setColumCount(int columCount) {
        this.columCount = columCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public List<CellBean> getCellLayouts() {
        return cellLayouts;
    }

    public void setCellLayouts(List<CellBean> cellLayouts) {
        this.cellLayouts = cellLayouts;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPressedIcon() {
        return pressedIcon;
    }

    public void setPressedIcon(String pressedIcon) {
        this.pressedIcon = pressedIcon;
    }
}
