/*
 * Maps one page of a microblog list response: the items and a total count that may exceed the page
 * size. It also holds the largest mid, whether the user's partition list is exhausted and an
 * operation-right integer. The rest are partition and official-mark flags, a start time and fold
 * entries. Each value is read under the snake_case key on its field, and several accessors repeat
 * that key so Jackson binds the getter, setter and field to one property.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MicroblogInfoExtList  extends MicroblogBaseType {
	private static final long serialVersionUID = 1L;
	
	// 微博列表
	@JsonProperty("items")
	private List<MicroblogInfoExt> mItems;

	// 微博总数（不一定等于本次返回的微博数）
	@JsonProperty("count")
	private int mCount;

	// 最大微博mid
	@JsonProperty("max_mid")
	private long mMaxMid = -1;

	// 当前用户分区列表是否已加载完所有微博
	@JsonProperty("finished")
	private boolean mIsFinished;

	// 操作权限
	@JsonProperty("oper_right")
	private int mOperRight;

	// 是否使用微群分区
	@JsonProperty("use_partition")
	private boolean mUsePartition;

    //是否使用官方标识
    @JsonProperty("use_official")
    private boolean mUseOfficial;
    
    //起始时间
    @JsonProperty("start_time")
    private long startTime;
    
    //折叠信息
    @JsonProperty("folds")
    private List<MicroblogFoldInfo> mFolds;

    public MicroblogInfoExtList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("use_partition")
    public boolean isUsePartition() {
        return mUsePartition;
    }

    @JsonProperty("use_partition")
    public void setUsePartition(boolean mUsePartition) {
        this.mUsePartition = mUsePartition;
    }

    /**
     * The list is null when "items" is absent, and it is returned by reference rather than copied.
     */
    public List<MicroblogInfoExt> getItems() {
		return mItems;
	}

	public void setItems(List<MicroblogInfoExt> mItems) {
		this.mItems = mItems;
	}

	
	public int getCount() {
		return mCount;
	}

	public void setCount(int mCount) {
		this.mCount = mCount;
	}

	/**
	 * Both this getter and setIsFinished carry "finished", so the setter's non-bean name still
	 * binds to the same key instead of to a separate "isFinished" property.
	 */
	@JsonProperty("finished")
	public boolean isFinished() {
		return mIsFinished;
	}

	@JsonProperty("finished")
	public void setIsFinished(boolean mIsFinished) {
		this.mIsFinished = mIsFinished;
	}

	@JsonProperty("oper_right")
	public int getOperRight() {
		return mOperRight;
	}

	@JsonProperty("oper_right")
	public void setOperRight(int mOperRight) {
		this.mOperRight = mOperRight;
	}

    @JsonProperty("use_official")
    public boolean isUseOfficial() {
        return mUseOfficial;
    }

    @JsonProperty("use_official")
    public void setUseOfficial(boolean mUseOfficial) {
        this.mUseOfficial = mUseOfficial;
    }

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public List<MicroblogFoldInfo> getFolds() {
		return mFolds;
	}

	public void setFolds(List<MicroblogFoldInfo> mFolds) {
		this.mFolds = mFolds;
	}

	/**
	 * mMaxMid defaults to -1, so a response without "max_mid" reads as -1 rather than 0, which
	 * keeps a missing value apart from a real mid of 0.
	 */
	public long getMaxMid() {
		return mMaxMid;
	}

	public void setMaxMid(long mMaxMid) {
		this.mMaxMid = mMaxMid;
	}
	
}
