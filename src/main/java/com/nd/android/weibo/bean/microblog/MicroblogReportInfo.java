/*
 * Describes one report against a microblog: the report id, the reported post, a count, a uid, the
 * report and handling times, and a status. The int constants list the status codes and the report
 * types. Jackson fills the fields by their keys, and both times are copied on every get and set so
 * outside code can't change them.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 微博举报信息
 */
public class MicroblogReportInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	/**
	 * Status codes run from 0x00 (not handled) to 0x03; the TYPE codes run from 0x00 to 0x04 and
	 * share values with them, so the two sets must not be mixed up.
	 */
	public static final int REPORT_MICROBOLG_STATUS_REJECT = 0x01;

	public static final int REPORT_MICROBOLG_STATUS_DELETE = 0x02;

	public static final int REPORT_MICROBOLG_STATUS_SHIELD = 0x03;

	public static final int REPORT_MICROBOLG_STATUS_NOTDEAL = 0x00;

	public static final int TYPE_SPAM = 0x01;

	public static final int TYPE_OTHER = 0x00;

	public static final int TYPE_REACTIONARY = 0x02;

	public static final int TYPE_EROTICISM = 0x03;

	public static final int TYPE_VIOLENT = 0x04;

	// 举报Id
	@JsonProperty("id")
	private long mId;

	// 微博信息
	@JsonProperty("microblog_info")
	private MicroblogInfo mMicroblogInfo;

	@JsonProperty("count")
	private int mCount;

	@JsonProperty("uid")
	private long mUid;

	@JsonProperty("report_time")
    private Date mReportTime;

	@JsonProperty("status")
	private int mStatus;

	@JsonProperty("deal_time")
	private Date mDealTime;

	public MicroblogReportInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getId() {
		return mId;
	}

	public void setId(long id) {
		this.mId = id;
	}

	/**
	 * mStatus is an int and is widened to long here, so compare the result with the int status
	 * constants without a cast.
	 */
	public long getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public MicroblogInfo getMicroblogInfo() {
		return mMicroblogInfo;
	}

	public void setMicroblogInfo(MicroblogInfo microblogInfo) {
		this.mMicroblogInfo = microblogInfo;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public long getUid() {
		return mUid;
	}

	/**
	 * This is the only setter that writes mUid, the value that getUid reads.
	 */
	public void setType(long uid) {
		this.mUid = uid;
	}

	/**
	 * Returns a copy of the report time, or null when none is set.
	 */
	public Date getReportTime() {
	    if (mReportTime == null) {
	        return null;
	    }
	    return (Date) mReportTime.clone();
    }

    /**
     * Keeps its own clone so later changes to the caller's Date don't reach the report; null
     * clears it.
     */
    public void setReportTime(Date reportTime) {
        if (reportTime != null) {
            this.mReportTime = (Date) reportTime.clone();
        } else {
            mReportTime = null;
        }
    }

    /**
     * Returns a copy of the handling time, or null when the report has no handling time yet.
     */
    public Date getDealTime() {
        if (mDealTime == null) {
            return null;
        }
        return (Date) mDealTime.clone();
    }

    /**
     * Clones the argument, as setReportTime does; a null argument resets the time to null.
     */
    public void setDealTime(Date dealTime) {
        if (dealTime != null) {
            this.mDealTime = (Date) dealTime.clone();
        } else {
            mDealTime = null;
        }
    }
}
