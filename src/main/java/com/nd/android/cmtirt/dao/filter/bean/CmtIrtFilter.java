/*
 * Holds three integer weights for comments, praises and favorites, which Jackson maps to the JSON
 * keys comment_weight, praise_weight and favor_weight. The class has only setters, so callers fill
 * in the weights and the object is then serialized as a request body. Any weight left unset stays
 * 0.
 */
package com.nd.android.cmtirt.dao.filter.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 过滤类, 用于设置权重
 */
public class CmtIrtFilter extends CmtIrtBaseType {
    /**
     * Fixes the Java serialization version; changing it stops instances serialized earlier from
     * deserializing.
     */
    private static final long serialVersionUID = 5607117804420986093L;
    @JsonProperty("comment_weight")
    private int mCommentWeight;
    @JsonProperty("praise_weight")
    private int mPraiseWeight;
    @JsonProperty("favor_weight")
    private int mFavorWeight;

    /**
     * The guarded body never runs because Boolean.FALSE unboxes to false, so all three weights
     * stay at 0.
     */
    public CmtIrtFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置评论权重
     * @param commentWeight 评论权重
     */
    @JsonProperty("comment_weight")
    public void setCommentWeight(int commentWeight) {
        this.mCommentWeight = commentWeight;
    }

    /**
     * 设置点赞权重
     * @param praiseWeight 点赞权重
     */
    @JsonProperty("praise_weight")
    public void setPraiseWeight(int praiseWeight) {
        this.mPraiseWeight = praiseWeight;
    }

    /**
     * 设置收藏权重
     * @param favorWeight 收藏权重
     */
    @JsonProperty("favor_weight")
    public void setFavorWeight(int favorWeight) {
        this.mFavorWeight = favorWeight;
    }
}
