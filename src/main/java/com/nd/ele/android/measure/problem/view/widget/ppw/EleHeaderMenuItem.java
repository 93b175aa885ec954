/*
 * Holds one header menu entry: an image resource id, a display name and a type that only setType
 * can change. The popup keys each row's selected state by this type. equals is not overridden, so
 * list lookups find only the same instance.
 */
package com.nd.ele.android.measure.problem.view.widget.ppw;

public class EleHeaderMenuItem {

    public static final int TYPE_MARK = 0;
    public static final int TYPE_NOTE = 1;

    private int type;
    private int imgResId;
    private String itemName;

    public EleHeaderMenuItem(int imgResId, String itemName, int type) {
        super();
        this.imgResId = imgResId;
        this.itemName = itemName;
        this.type = type;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
