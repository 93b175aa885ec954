/*
 * Describes one prize as bound from JSON by Jackson, with the TYPE_ constants naming values for
 * the type read from flag. It implements Serializable so it can travel inside a serialized
 * LotteryResult, and it also carries the cate_id and cate_name of a prize combination.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Prize implements Serializable {
    /**
     * Changing this value makes previously serialized prizes fail to deserialize.
     */
    private static final long serialVersionUID = -959533700733868252L;
    /**
     * 实物
     */
    public static final int TYPE_REAL = 1;
    /**
     * 虚拟
     */
    public static final int TYPE_VIRTUAL = 2;
    /**
     * 成长值
     */
    public static final int TYPE_NURTURANCE = 3;
    
    /**
     * kaizen value 
     */
    public static final int TYPE_ERP_EXP = 4;
    
    /**
     * cate_id and cate_name are the same keys that PrizeComb reads as its id and name.
     */
    @JsonProperty("cate_id")
    private long mCateId;
    @JsonProperty("cate_name")
    private String mPrizeCombName;
    /**
     * Two ids are read, id and prize_id, and they are kept apart as mId and mPrizeId.
     */
    @JsonProperty("id")
    private long mId;
    @JsonProperty("prize_id")
    private long mPrizeId;
    @JsonProperty("prize_name")
    private String mPrizeName;
    @JsonProperty("rank")
    private int mRank;
    @JsonProperty("imgfile_id")
    private String mImageId;
    /**
     * The flag key feeds getType; compare it with TYPE_REAL (1), TYPE_VIRTUAL (2), TYPE_NURTURANCE
     * (3) or TYPE_ERP_EXP (4).
     */
    @JsonProperty("flag")
    private int mType;
    /**
     * Read from the comment key, as in LotteryRecord and LotteryResult.
     */
    @JsonProperty("comment")
    private String comment;
    /**
     * short_name is a separate key from prize_name, and both values are kept.
     */
    @JsonProperty("short_name")
    private String mShortName;
    /**
     * The description key fills the claim message, mirroring LotteryRecord's mClaimMessage.
     */
    @JsonProperty("description")
    private String claimMessage;
    /**
     * select_description likewise mirrors LotteryRecord's mSelectDesc.
     */
    @JsonProperty("select_description")
    private String selectDesc;

    public Prize() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getClaimMessage() {
        return claimMessage;
    }

    public void setClaimMessage(String claimMessage) {
        this.claimMessage = claimMessage;
    }

    public String getSelectDesc() {
        return selectDesc;
    }

    public void setSelectDesc(String selectDesc) {
        this.selectDesc = selectDesc;
    }
    

    public String getImageId() {
        return mImageId;
    }

    public void setImageId(String imageId) {
        this.mImageId = imageId;
    }
    
    public long getId() {
        return mId;
    }

    public void setId(long pId) {
        mId = pId;
    }
    
    public int getType() {
        return mType;
    }

    public void setType(int pType) {
        this.mType = pType;
    }
    
    public int getRank() {
        return mRank;
    }

    public void setRank(int pRank) {
        mRank = pRank;
    }
    
    public long getCateId() {
        return mCateId;
    }

    public void setCateId(long cateId) {
        this.mCateId = cateId;
    }

    public String getPrizeCombName() {
        return mPrizeCombName;
    }

    public void setPrizeCombName(String pPrizeCombName) {
        this.mPrizeCombName = pPrizeCombName;
    }

    public long getPrizeId() {
        return mPrizeId;
    }

    public void setPrizeId(long pPrizeId) {
        this.mPrizeId = pPrizeId;
    }

    public String getPrizeName() {
        return mPrizeName;
    }

    public void setPrizeName(String pPrizeName) {
        this.mPrizeName = pPrizeName;
    }

    public String getShortName() {
        return mShortName;
    }

    public void setShortName(String pShortName) {
        this.mShortName = pShortName;
    }

}
