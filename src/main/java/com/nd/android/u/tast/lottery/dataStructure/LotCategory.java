/*
 * Mutable holder for one prize category: id, parent id, name, description, icon path, image id and
 * count. Numeric fields default to 0 and most strings default to "", while imageId starts as null.
 * Only the id, name, image id and count can be set from outside.
 */
package com.nd.android.u.tast.lottery.dataStructure;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 大奖种类数据结构
 */
public class LotCategory {

    public LotCategory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 大奖种类ID
     */
    private long cateId = 0;

    /**
     * 设置大奖种类ID
     * 
     * @param cateid
     */
    public void setCateId(long cateid) {
        cateId = cateid;
    }
    
    public long getCateId() {
        return cateId;
    }

    /**
     * 大奖种类父ID
     */
    private long parentId = 0;

    /**
     * 大奖种类名称
     */
    private String cateName = "";

    /**
     * 获取大奖种类名称
     */
    public String getCateName() {
        // Returns "" until set, unless null is passed to setCateName.
        return cateName;
    }

    /**
     * 设置大奖种类名称
     * 
     * @param cateName
     */
    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    /**
     * 种类说明
     */
    private String description = "";

    /**
     * 图片URL地址
     */
    private String iconPath = "";

    /**
     * 图片ID
     */
    private String imageId;

    /**
     * 获取图片ID
     */
    public String getImageId() {
        // Null until setImageId is called, unlike the string fields that start as "".
        return imageId;
    }

    /**
     * 设置图片ID
     * 
     * @param imageId
     */
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    private int count;

    public void setCount(int count) {
        this.count = count;
    }

}
