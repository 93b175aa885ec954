/*
 * Describes one lottery record bound from JSON by Jackson, with each @JsonProperty key feeding the
 * field below it. Besides plain accessors it offers needPickPrize, which tells whether the record
 * carries a list of prizes to choose from, and status constants to compare against getStatus.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 抽奖记录
 */
public class LotteryRecord {
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("id")
    private long mId;
    @JsonProperty("uid")
    private long mUid;
    private String mUserName;
    @JsonProperty("create_dt")
    private long mCreateDate;
    @JsonProperty("prize_id")
    private long mPrizeId;
    @JsonProperty("prize_name")
    private String mPrizeName;
    /**
     * The JSON key is flag, yet the value is exposed as getType and setType.
     */
    @JsonProperty("flag")
    private int mType;
    /**
     * Read from status; compare it with the constants below: STATUS_UNCONFIRMED (0), STATUS_UNSENT
     * (1) and STATUS_SENT (2).
     */
    @JsonProperty("status")
    private int mStatus;
    @JsonProperty("sale")
    private int mSale;
    @JsonProperty("rank")
    private int mRank;
    /**
     * Kept as an int here, while Jackpot and LotteryResult hold the turn id as a long.
     */
    @JsonProperty("turn_id")
    private int mTurnId;
    @JsonProperty("cate_id")
    private long mCateId;
    /**
     * Read from select_prizes, whereas LotteryResult reads its choice list from a key named
     * prizes.
     */
    @JsonProperty("select_prizes")
    private List<Prize> mOptionalPrizes;
    /**
     * The description key fills the claim message, and select_description fills mSelectDesc.
     */
    @JsonProperty("description")
    private String mClaimMessage;
    @JsonProperty("imgfile_id")
    private String mImageId;
    @JsonProperty("select_description")
    private String mSelectDesc;

    /**
     * 已奖出未领取
     */
    public static final int STATUS_UNCONFIRMED = 0;

    /**
     * 未领取
     */
    public static final int STATUS_UNSENT = 1;

    /**
     * 已领取
     */
    public static final int STATUS_SENT = 2;

    public LotteryRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True only for a non-null, non-empty select_prizes list: null gives false without calling
     * size(), and an empty list also gives false.
     */
    public boolean needPickPrize() {
        return mOptionalPrizes != null && mOptionalPrizes.size() > 0;
    }

    public String getSelectDesc() {
        return mSelectDesc;
    }

    public void setSelectDesc(String desc) { this.mSelectDesc = desc; }

    public int getTurnId() {
        return mTurnId;
    }

    public void setTurnId(int turnId) {
        this.mTurnId = turnId;
    }

    public long getCateId() {
        return mCateId;
    }

    public void setCateId(long cateId) {
        this.mCateId = cateId;
    }

    public List<Prize> getOptionalPrizes() {
        return mOptionalPrizes;
    }

    public void setOptionalPrizes(List<Prize> optionalPrizes) {
        this.mOptionalPrizes = optionalPrizes;
    }

    public String getClaimMessage() {
        return mClaimMessage;
    }

    public void setClaimMessage(String message) {
        this.mClaimMessage = message;
    }

    public String getImageId() {
        return mImageId;
    }

    public void setImageId(String imageId) {
        this.mImageId = imageId;
    }

    public int getRank() {
        return mRank;
    }

    public void setRank(int pRank) {
        mRank = pRank;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String pComment) {
        this.comment = pComment;
    }

    public long getId() {
        return mId;
    }

    public void setId(long pId) {
        mId = pId;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long pUid) {
        mUid = pUid;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String pUserName) {
        mUserName = pUserName;
    }

    public long getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(long pCreateDt) {
        mCreateDate = pCreateDt;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int pStatus) {
        mStatus = pStatus;
    }

    public int getSale() {
        return mSale;
    }

    public void setSale(int pSale) {
        mSale = pSale;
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

    public int getType() {
        return mType;
    }

    public void setType(int pType) {
        this.mType = pType;
    }
}
