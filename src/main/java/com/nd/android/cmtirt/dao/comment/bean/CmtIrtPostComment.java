package com.nd.android.cmtirt.dao.comment.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBizType;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;

/**
 * 创建评论信息
 */
public class CmtIrtPostComment extends CmtIrtBizType{
  /**
   * 序列化ID
   */
  private static final long serialVersionUID = 5607117804420986093L;

  /**
   * 评论所在论坛
   */
  @JsonProperty("forum_id")
  private String mForumId;
  
  /**
   * 评论所在主题类表
   */
  @JsonProperty("forum_category")
  private String mForumCategory;
  
  /**
   * 评论范围类型
   */
  @JsonProperty("scope_type")
  private String mScopeType;
  
  /**
   * 评论范围ID
   */
  @JsonProperty("scope_id")
  private String mScopeId;
  
  /**
   * 评论内容
   */
  @JsonProperty("content")
  private String mContent;
  
  /**
   * 用户客户端类型，默认为"Android"
   */
  @JsonProperty("client_type")
  private String mClientType = "Android";
  
  /**
   * 评论附属信息
   */
  @JsonProperty("addition")
  private String mAddition;
  
  /**
   * 评论定位信息
   */
  @JsonProperty("geo")
  private CmtIrtGeography mGeo;
  
  /**
   * @return the mForumId
   */
  @JsonProperty("forum_id")
  public String getForumId() {
    // Fields and accessors both carry @JsonProperty, so the JSON name stays forum_id whichever
    // Jackson uses.
    return mForumId;
  }
  
  /**
   * @param forumId the mForumId to set
   */
  @JsonProperty("forum_id")
  public void setForumId(String forumId) {
    this.mForumId = forumId;
  }
  
  /**
   * @return the mForumCategory
   */
  @JsonProperty("forum_category")
  public String getForumCategory() {
    return mForumCategory;
  }
  
  /**
   * @param forumCategory the mForumCategory to set
   */
  @JsonProperty("forum_category")
  public void setForumCategory(String forumCategory) {
    this.mForumCategory = forumCategory;
  }
  
  /**
   * @param content the mContent to set
   */
  @JsonProperty("content")
  public void setContent(String content) {
    // content, client_type, addition and geo have setters only. Their annotated private fields
    // still let Jackson serialise them.
    this.mContent = content;
  }
  
  /**
   * @param clientType the mClientType to set
   */
  @JsonProperty("client_type")
  public void setClientType(String clientType) {
    // client_type starts as "Android"; passing null here replaces that default with null.
    this.mClientType = clientType;
  }
  
  /**
   * @param addition the mAddition to set
   */
  @JsonProperty("addition")
  public void setAddition(String addition) {
    this.mAddition = addition;
  }
  
  /**
   * @param geo the mGeo to set
   */
  @JsonProperty("geo")
  public void setGeo(CmtIrtGeography geo) {
    this.mGeo = geo;
  }
  
  /**
   * 构造函数
   */
  public CmtIrtPostComment(){
    // The biz type fields come from CmtIrtBizType, so this body carries them along with these
    // fields.
    super();
  }

  /**
   * @return the mScopeType
   */
  @JsonProperty("scope_type")
  public String getScopeType() {
    return mScopeType;
  }

  /**
   * @param scopeType the mScopeType to set
   */
  @JsonProperty("scope_type")
  public void setScopeType(String scopeType) {
    this.mScopeType = scopeType;
  }

  /**
   * @return the mScopeId
   */
  @JsonProperty("scope_id")
  public String getScopeId() {
    return mScopeId;
  }

  /**
   * @param scopeId the mScopeId to set
   */
  @JsonProperty("scope_id")
  public void setScopeId(String scopeId) {
    this.mScopeId = scopeId;
  }
}
