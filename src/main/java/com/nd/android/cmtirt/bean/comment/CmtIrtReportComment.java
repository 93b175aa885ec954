/*
 * A comment that has been reported many times, as read from JSON, with the reported comment nested
 * in cmt_info. The class has getters but no setters, so its values arrive only through Jackson
 * writing the annotated private fields directly. The status follows the three
 * REPORT_COMMENT_STATUS_* values, and the report and handling times are plain Dates.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 评论被频繁举报项
 *
 */
public class CmtIrtReportComment extends CmtIrtBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
    
    /**
     * 未处理评论项
     */
    public static final int REPORT_COMMENT_STATUS_NOTDEAL = 0;
    
    /**
     * 拒绝评论项
     */
    public static final int REPORT_COMMENT_STATUS_REJECT = 1;
    
    /**
     * 删除的评论项
     */
    public static final int REPORT_COMMENT_STATUS_DELETE = 2;
    
    /**
     * 被频繁举报的项ID
     */
    @JsonProperty("id")
    private long mId;

    /**
     * 被频繁举报项的评论信息
     */
    @JsonProperty("cmt_info")
    private CmtIrtComment mComment;
    
    /**
     * 被频繁举报的项数量
     */
    @JsonProperty("count")
    private int mCount;
    
    /**
     * 被频繁举报的用户ID
     */
    @JsonProperty("uid")
    private long mUid;
    
    /**
     * 被频繁举报的项所在业务类型
     * @see com.nd.android.cmtirt.bean.base.CmtIrtBizType#BIZ_TYPE_MICROBLOG
     * @see com.nd.android.cmtirt.bean.base.CmtIrtBizType#BIZ_TYPE_FORUM
     * @see com.nd.android.cmtirt.bean.base.CmtIrtBizType#BIZ_TYPE_SHOP
     * @see com.nd.android.cmtirt.bean.base.CmtIrtBizType#BIZ_TYPE_ACTIVITY
     */
    @JsonProperty("biz_type")
    private String mBizType;
    
    /**
     * 被频繁举报的项的举报时间或者第一次被举报的时间
     */
    @JsonProperty("report_time")
    private Date mReportTime;
    
    /**
     * 被频繁举报项的处理时间
     */
    @JsonProperty("deal_time")
    private Date mDealTime;
    
    /**
     * 被频繁举报项的状态
     */
    @JsonProperty("status")
    private int mStatus;
    
    /**
     * Jackson uses this constructor and then sets the private fields directly, because no setters
     * exist.
     */
    @SuppressWarnings("unused")
    public CmtIrtReportComment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getId() {
        return mId;
    }

    /**
     * Compare against the REPORT_COMMENT_STATUS_* constants: 0 means not handled, 1 rejected and 2
     * deleted. A missing status also reads as 0, so it cannot be told apart from an item that was
     * not handled.
     */
    public int getStatus() {
        return mStatus;
    }

    public String getBizType() {
        return mBizType;
    }

    /**
     * Parsed from cmt_info through CmtIrtComment's own JSON mappings; null when that key is
     * absent.
     */
    public CmtIrtComment getComment() {
        return mComment;
    }

    public int getCount() {
        return mCount;
    }

    public long getUid() {
        return mUid;
    }

    public Date getReportTime() {
        return mReportTime;
    }

    /**
     * Null whenever deal_time is missing from the JSON; the code does not tie this to the status
     * value.
     */
    public Date getDealTime() {
        return mDealTime;
    }
}
