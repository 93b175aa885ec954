/*
 * Holds one header menu entry: an icon resource id, a label and a type (TYPE_MARK or TYPE_NOTE).
 * EleHeaderMenuPopWindows keys the selected state on that type. Only the type can be changed after
 * construction, and without an equals override, list lookups match by identity.
 */
package com.nd.ele.android.exp.wq.widget;

/**
 * 菜单item
 */
public class EleHeaderMenuItem {

    public final static int TYPE_MARK = 0;
    public final static int TYPE_NOTE = 1;

    /**
     * 菜单图标
     */
    private int imgResId;
    /**
     * 菜单名称
     */
    private String itemName;
    /**
     * 菜单类型
     */
    private int type;

    public EleHeaderMenuItem(int imagResId, String itemName, int type){
        this.imgResId = imagResId;
        this.itemName = itemName;
        this.type = type;
    }

    public int getImgResId(){
        return imgResId;
    }

    public String getItemName(){
        return itemName;
    }

    public int getType(){
        return type;
    }

    public void setType(int type){
        this.type = type;
    }
}
