/*
 * Carries the outcome of a single draw as bound from JSON by Jackson, and implements Serializable
 * so an instance can be written out whole, including its list of optional prizes. needPickPrize
 * reports whether the result offers prizes to choose from.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class LotteryResult implements Serializable{
    /**
     * Fixed so that serialized instances stay readable after the class changes; altering it makes
     * earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 5696503300799222953L;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("id")
    private long mId;
    @JsonProperty("prize_id")
    private long mPrizeId;
    @JsonProperty("prize_name")
    private String mPrizeName;
    @JsonProperty("cate_id")
    private long mCateId;
    @JsonProperty("imgfile_id")
    private String mImageId;
    @JsonProperty("rank")
    private int mRank;
    @JsonProperty("flag")
    private int mType;
    /**
     * Read from the prizes key, not select_prizes as in LotteryRecord; serializing this list
     * relies on Prize implementing Serializable.
     */
    @JsonProperty("prizes")
    private List<Prize> mOptionalPrizes;
    
    private long turnId;

    public LotteryResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Same test as LotteryRecord.needPickPrize: false for a null or empty list.
     */
    public boolean needPickPrize() {
        return mOptionalPrizes != null && mOptionalPrizes.size() > 0;
    }
    
    public long getTurnId() {
        return turnId;
    }

    public void setTurnId(long turnId) {
        this.turnId = turnId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

	public List<Prize> getOptionalPrizes() {
		return mOptionalPrizes;
	}

	public void setOptionalPrizes(List<Prize> prizes) {
		this.mOptionalPrizes = prizes;
	}

}
