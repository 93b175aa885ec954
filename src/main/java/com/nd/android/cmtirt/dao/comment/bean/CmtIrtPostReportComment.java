/*
 * Carries the body of a report request, the value CmtIrtReportCommentDao.reportComment posts.
 * Jackson writes the fields under the keys biz_type, cmt_id, type, desc and object_type. Callers
 * fill it through setters; only objectType also has a getter. The type field takes an int, and the
 * REPORT_TYPE constants give the codes 0 to 4, though the setter does not check the range.
 */
package com.nd.android.cmtirt.dao.comment.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

/**
 * 创建举报评论信息
 */
public class CmtIrtPostReportComment extends CmtIrtBaseType{
  /**
   * 序列化ID
   */
  private static final long serialVersionUID = 5607117804420986093L;
  
  /**
   * Codes for the type field, sent as plain numbers; 0 is the catch-all.
   */
  public static final int REPORT_TYPE_OTHER = 0;
  public static final int REPORT_TYPE_SPAM = 1;
  public static final int REPORT_TYPE_REACTION = 2;
  public static final int REPORT_TYPE_PORNOGRAPHY = 3;
  public static final int REPORT_TYPE_VIOLENT = 4;

  /**
   * 业务类型
   */
  @JsonProperty("biz_type")
  private String mBizType;
  
  /**
   * 评论ID
   */
  @JsonProperty("cmt_id")
  private String mCommentId;
  
  /**
   * 评论举报类型
   */
  @JsonProperty("type")
  private int mType;

  /**
   * 举报描述
   */
  @JsonProperty("desc")
  private String mDesc;

  /**
   * 构造函数
   */
  public CmtIrtPostReportComment(){
    super();
  }

  /**
   * @param cmdId the mCommentId to set
   */
  @JsonProperty("cmt_id")
  public void setCommentId(String cmdId) {
    this.mCommentId = cmdId;
  }
  
  /**
   * @param mType the mType to set
   */
  @JsonProperty("type")
  public void setType(int mType) {
    // The value is stored and sent as given; nothing limits it to the REPORT_TYPE codes.
    this.mType = mType;
  }

  /**
   * @param mDesc the mDesc to set
   */
  @JsonProperty("desc")
  public void setDesc(String mDesc) {
    this.mDesc = mDesc;
  }

  /**
   * @param mBizType the mBizType to set
   */
  @JsonProperty("biz_type")
  public void setBizType(String mBizType) {
    this.mBizType = mBizType;
  }

  // 被举报评论的类型
  @JsonProperty("object_type")
  private String objectType;

  /**
   * The only getter in the class; the other fields are write-only for callers.
   */
  public String getObjectType() {
    return objectType;
  }

  /**
   * Serialised under object_type, alongside the fields declared above.
   */
  @JsonProperty("object_type")
  public void setObjectType(String objectType) {
    this.objectType = objectType;
  }
  
}
