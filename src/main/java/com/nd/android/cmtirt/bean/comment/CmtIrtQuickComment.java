/*
 * One preset quick comment parsed from JSON: a numeric id, a business type, the text and the time
 * it was added. It extends only the base bean, so mBizType here is its own field, unrelated to
 * CmtIrtBizType's, and the BIZ_TYPE_* strings apply only by agreement.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 快捷评论项数据类
 *
 */
public class CmtIrtQuickComment extends CmtIrtBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
    
    /**
     * 快捷评论ID
     */
    @JsonProperty("id")
    private long mId;
    
    /**
     * 业务类型，如：微博，论坛等
     * @see com.nd.android.cmtirt.bean.base.CmtIrtBizType#BIZ_TYPE_MICROBLOG 
     * @see com.nd.android.cmtirt.bean.base.CmtIrtBizType#BIZ_TYPE_FORUM
     * @see com.nd.android.cmtirt.bean.base.CmtIrtBizType#BIZ_TYPE_SHOP
     * @see com.nd.android.cmtirt.bean.base.CmtIrtBizType#BIZ_TYPE_ACTIVITY
     */
    @JsonProperty("biz_type")
    private String mBizType;
    
    /**
     * 快捷评论内容
     */
    @JsonProperty("content")
    private String mContent;
    
    /**
     * 快捷评论时间
     */
    @JsonProperty("add_time")
    private Date mAddTime;
    
    @SuppressWarnings("unused")
    public CmtIrtQuickComment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The id here is a long and reads 0 when the JSON has none, unlike the string primary key of
     * CmtIrtComment.
     */
    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    /**
     * Any string is kept as given; nothing here checks it against the BIZ_TYPE_* constants.
     */
    public String getBizType() {
        return mBizType;
    }

    public void setBizType(String bizType) {
        this.mBizType = bizType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * Null when add_time is missing from the JSON.
     */
    public Date getAddTime() {
        return mAddTime;
    }

    public void setAddTime(Date addTime) {
        this.mAddTime = addTime;
    }
}
