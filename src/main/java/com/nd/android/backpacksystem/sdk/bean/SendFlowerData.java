/*
 * Record of flowers sent from one user to another, saved by ORMLite in t_flower_data and also read
 * from JSON by Jackson. It carries status and failed flags, an amount and a last time. The
 * birthday fields live only in the database, and the rebate total comes only from JSON. toString
 * prints the shared core fields for logging.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@DatabaseTable(tableName = "t_flower_data")
public class SendFlowerData implements Serializable {
	private static final long serialVersionUID = -1L;

	@JsonIgnoreProperties
	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * Sender and receiver ids are Strings. Their columns are indexed, as are status and failed,
	 * which suits lookups by those fields.
	 */
	@JsonProperty(value = "fuid")
	@DatabaseField(columnName = "fuid", index = true)
	private String mFromUid;

	@JsonProperty(value = "tuid")
	@DatabaseField(columnName = "tuid", index = true)
	private String mToUid;
	
	@JsonProperty(value = "status")
	@DatabaseField(columnName = "status", index = true)
	private int mStatus;

	/**
	 * The JSON key and the column are both amount, but the field and its accessors are named
	 * mMount, getMount and setMount.
	 */
	@JsonProperty(value = "amount")
	@DatabaseField(columnName = "amount")
	private int mMount;

	@JsonProperty(value = "lasttime")
	@DatabaseField(columnName = "last_time")
	private long mLastTime;

	@JsonProperty(value = "failed")
	@DatabaseField(columnName = "failed", index=true)
	private int mFailed;
	
	/**
	 * Database-only flag that starts at 1. It has no JsonProperty, so none of the mapped JSON keys
	 * change it.
	 */
	@DatabaseField(columnName = "is_birth")
	private int mIsBirth = 1;
	
	@DatabaseField(columnName = "birth")
	private String mBirth = "";
	
	/**
	 * Filled only from JSON. Without a DatabaseField it is not saved, so a row read back from the
	 * table has it at 0.
	 */
	@JsonProperty(value = "rebate_total_amount")
	private int mRebateTotalAmount;

	public SendFlowerData() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getFromUid() {
		return mFromUid;
	}

	public void setFromUid(String pFromUid) {
		this.mFromUid = pFromUid;
	}

	public String getToUid() {
		return mToUid;
	}

	public void setToUid(String pToUid) {
		this.mToUid = pToUid;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int pStatus) {
		this.mStatus = pStatus;
	}

	public int getMount() {
		return mMount;
	}

	public void setMount(int pMount) {
		this.mMount = pMount;
	}

	public long getLastTime() {
		return mLastTime;
	}

	public void setLastTime(long pLastTime) {
		this.mLastTime = pLastTime;
	}

	public int getFailed() {
		return mFailed;
	}

	public void setFailed(int pFailed) {
		this.mFailed = pFailed;
	}
	
	public int getIsBirth() {
		return mIsBirth;
	}

	public void setIsBirth(int pIsBirth) {
		this.mIsBirth = pIsBirth;
	}
	
	public String getBirth(){
		return mBirth;
	}
	
	public void setBirth(String pBirth){
		mBirth = pBirth;
	}
	public int getRebateTotalAmount() {
		return mRebateTotalAmount;
	}

	public void setRebateTotalAmount(int pRebateTotalAmount) {
		this.mRebateTotalAmount = pRebateTotalAmount;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("fuid").append("=").append(mFromUid).append(",");
		stringBuilder.append("tuid").append("=").append(mToUid).append(",");
		stringBuilder.append("status").append("=").append(mStatus).append(",");
		stringBuilder.append("amount").append("=").append(mMount).append(",");
		stringBuilder.append("last_time").append("=").append(mLastTime)
				.append(",");
		stringBuilder.append("failed").append("=").append(mFailed);
		return stringBuilder.toString();
	}
}
