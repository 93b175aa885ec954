/*
 * Adds to the base bean the business context of a comment or interaction: the business type, the
 * related object's type, ID and creator UID, and the same three for a parent object. Each value
 * maps to a snake_case JSON key through the same @JsonProperty name on the field, the getter and
 * the setter. The parent object type starts as OBJECT, while the other strings start null and the
 * UIDs start at 0.
 */
package com.nd.android.cmtirt.bean.base;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 评论互动表示数据类
 * 
 */
public class CmtIrtBizType extends CmtIrtBaseType {
    private static final long serialVersionUID = 5607117804420986093L;

    /**
     * 业务类型: 微博
     */
    public static final String BIZ_TYPE_MICROBLOG = "MICROBLOG";
    /**
     * 业务类型: 论坛
     */
    public static final String BIZ_TYPE_FORUM = "FORUM";
    /**
     * 业务类型: 商店
     */
    public static final String BIZ_TYPE_SHOP = "SHOP";
    /**
     * 业务类型: 活动类型
     */
    public static final String BIZ_TYPE_ACTIVITY = "ACTIVITY";
    /**
     * 业务类型: 新闻
     */
    public static final String BIZ_TYPE_NEWS = "NEWS";
    
    /**
     * 配置类型: 特权施赞
     */
    public static final String CONFIG_TYPE_PRIVILEGE_PRAISE = "PRIPRAISE";
    
    /**
     * 关联对象类型：评论
     */
    public static final String OBJECT_TYPE_COMMENT = "COMMENT";
    
    /**
     * 关联对象类型：主题帖
     */
    public static final String OBJECT_TYPE_THREAD = "THREAD";
    
    /**
     * 关联对象类型：通用对象
     */
    public static final String OBJECT_TYPE_OBJECT = "OBJECT";
   
    /**
     * 业务数据类型
     *      如：MICROBLOG FORUM SHOP ACTIVITY NEWS
     */
    @JsonProperty("biz_type")
    protected String mBizType;
    
    /**
     * 关联对象类型
     *      如：COMMENT THREAD OBJECT
     */
    @JsonProperty("object_type")
    protected String mObjectType;
    
    /**
     * 关联对象ID
     */
    @JsonProperty("object_id")
    private String mObjectId;
    
    /**
     * 关联对象创建者
     */
    @JsonProperty("object_uid")
    private long mObjectUid;
    
    /**
     * parent关联对象创建类型
     *      如：COMMENT THREAD OBJECT
     */
    @JsonProperty("parent_object_type")
    private String mParentObjectType = OBJECT_TYPE_OBJECT;
    
    /**
     * parent关联对象ID
     */
    @JsonProperty("parent_object_id")
    private String mParentObjectId;
    
    /**
     * parent对象关联创建者
     */
    @JsonProperty("parent_object_uid")
    private long mParentObjectUid;

    /**
     * Jackson needs this no-argument constructor to build the bean before it fills the fields.
     */
    @SuppressWarnings("unused")
    public CmtIrtBizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * The field is named mBizType but the getter's bean name is bizType, so Jackson links them
     * only through this shared biz_type name; renaming just one side would produce two separate
     * JSON properties. Expected values are the BIZ_TYPE_* constants, but any string is accepted.
     */
    @JsonProperty("biz_type")
    public String getBizType() {
        return mBizType;
    }

    @JsonProperty("biz_type")
    public void setBizType(String bizType) {
        this.mBizType = bizType;
    }
    
    /**
     * Expected values are the OBJECT_TYPE_* constants. This field and mBizType are protected, so
     * subclasses can read them without going through these accessors.
     */
    @JsonProperty("object_type")
    public String getObjectType() {
        return mObjectType;
    }

    @JsonProperty("object_type")
    public void setObjectType(String objectType) {
        this.mObjectType = objectType;
    }

    @JsonProperty("object_id")
    public String getObjectId() {
        return mObjectId;
    }
    
    @JsonProperty("object_id")
    public void setObjectId(String objectId) {
        this.mObjectId = objectId;
    }
    
    /**
     * Holds 0 until set or read from JSON, so 0 also stands for an object_uid missing from the
     * input.
     */
    @JsonProperty("object_uid")
    public long getObjectUid() {
        return mObjectUid;
    }

    @JsonProperty("object_uid")
    public void setObjectUid(long toUid) {
        this.mObjectUid = toUid;
    }
    
    /**
     * Storing null here replaces the OBJECT default, and it does not come back.
     */
    @JsonProperty("parent_object_type")
    public void setParentObjectType(String parentObjectType) {
        mParentObjectType = parentObjectType;
    }

    /**
     * Returns "OBJECT" from the field initializer when nothing set it, for example when
     * parent_object_type is missing from the JSON; an explicit JSON null comes back as null.
     */
    @JsonProperty("parent_object_type")
    public String getParentObjectType() {
        return mParentObjectType;
    }

    @JsonProperty("parent_object_id")
    public String getParentObjectId() {
        return mParentObjectId;
    }
    
    @JsonProperty("parent_object_id")
    public void setParentObjectId(String parentObjectId) {
        this.mParentObjectId = parentObjectId;
    }
    
    /**
     * Like object_uid, this reads 0 when parent_object_uid was never supplied.
     */
    @JsonProperty("parent_object_uid")
    public long getParentObjectUid() {
        return mParentObjectUid;
    }

    @JsonProperty("parent_object_uid")
    public void setParentObjectUid(long parentObjectUid) {
        this.mParentObjectUid = parentObjectUid;
    }
}
