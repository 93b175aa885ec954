/*
 * Holds one page of microblog detail results as Jackson maps them from JSON: the posts under
 * "items", the folded groups under "folds", a count, a finished flag and three server flags. The
 * fields are filled either by Jackson through their @JsonProperty names or by the setters. The
 * class only stores and returns values and keeps no link between mCount and the sizes of either
 * list.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 微博详情
 */
public class MicroblogDetailList extends MicroblogBaseType {

	private static final long serialVersionUID = 4272414503240923163L;

	@JsonProperty("use_partition")
	private boolean mUsePartition;

	@JsonProperty("items")
	private List<MicroblogInfo> mItems;

	@JsonProperty("count")
	private int mCount;

	@JsonProperty("finished")
	private boolean mIsFinished;

	@JsonProperty("oper_right")
	private int mOperRight;

	@JsonProperty("use_official")
	private boolean mUseOfficial;

	@JsonProperty("folds")
    private List<MicroblogFoldInfo> mFolds;

	/**
	 * The guarded print never runs because Boolean.FALSE unboxes to false, so constructing the
	 * object only leaves a reference to Hack and does nothing at runtime.
	 */
	public MicroblogDetailList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The same JSON key is placed on the field and on both accessors so that reading and writing
	 * agree on "use_partition", even though the getter uses the "is" prefix.
	 */
	@JsonProperty("use_partition")
	public boolean isUsePartition() {
		return mUsePartition;
	}

	@JsonProperty("use_partition")
	public void setUsePartition(boolean usePartition) {
		this.mUsePartition = usePartition;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits by the caller change this object; it
	 * stays null if the key was absent and no setter was called.
	 */
	public List<MicroblogInfo> getItems() {
		return mItems;
	}

	public void setItems(List<MicroblogInfo> items) {
		this.mItems = items;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	@JsonProperty("finished")
	public boolean isFinished() {
		return mIsFinished;
	}

	/**
	 * Because of the annotation, this setter maps to "finished" rather than a name derived from
	 * setIsFinished.
	 */
	@JsonProperty("finished")
	public void setIsFinished(boolean isFinished) {
		this.mIsFinished = isFinished;
	}

	@JsonProperty("oper_right")
	public int getOperRight() {
		return mOperRight;
	}

	@JsonProperty("oper_right")
	public void setOperRight(int operRight) {
		this.mOperRight = operRight;
	}

	@JsonProperty("use_official")
	public boolean isUseOfficial() {
		return mUseOfficial;
	}

	@JsonProperty("use_official")
	public void setUseOfficial(boolean useOfficial) {
		this.mUseOfficial = useOfficial;
	}

    public List<MicroblogFoldInfo> getFolds() {
        return mFolds;
    }

    public void setFolds(List<MicroblogFoldInfo> mFolds) {
        this.mFolds = mFolds;
    }
}
