/*
 * Request body that CmtIrtInterActionDao.createInterAction posts to create an interaction. Each
 * field is written under the snake_case key in its JsonProperty annotation. Callers set only the
 * fields they need: client_type defaults to Android, irt_num to 1 and level to 0, while the
 * remaining fields stay null unless set. The comment field nests a CmtIrtComment object in the
 * same body.
 */
package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBizType;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 创建互动的请求实体类
 */
public class CmtIrtPostInterAction extends CmtIrtBizType {
    /**
     * Same serialization version value as the other beans in this package; changing it breaks
     * reading previously serialized instances.
     */
    private static final long serialVersionUID = 5607117804420986093L;
    @JsonProperty("client_type")
    private String mClientType = "Android"; // 默认为Android
    @JsonProperty("irt_type")
    private String mIrtType;
    /**
     * This field and its unannotated getter and setter form one Jackson property, so the JSON key
     * stays obj_ref_id rather than objRefId.
     */
    @JsonProperty("obj_ref_id")
    private String objRefId;
    @JsonProperty("addition")
    private String mAddition;
    @JsonProperty("scope_type")
    private String mScopeType;
    @JsonProperty("scope_id")
    private String mScopeId;
    @JsonProperty("forum_category")
    private String mForumCategory;
    /**
     * An int, so an unset level is still sent as 0, never omitted.
     */
    @JsonProperty("level")
    private int level;
    /**
     * Serialized as a nested object under comment; left null when the request has no comment
     * content.
     */
    @JsonProperty("comment")
    private CmtIrtComment comment;
    @JsonProperty("irt_num")
    private int irtNum = 1;

    /**
     * The guarded body never runs, because Boolean.FALSE unboxes to false, so construction only
     * applies the field defaults.
     */
    public CmtIrtPostInterAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取mForumCategory
     * 
     * @return forumCategory
     */
    @JsonProperty("forum_category")
    public String getForumCategory() {
        return mForumCategory;
    }

    /**
     * 设置mForumCategory
     * 
     * @param forumCategory
     *            forumCategory
     */
    @JsonProperty("forum_category")
    public void setForumCategory(String forumCategory) {
        this.mForumCategory = forumCategory;
    }

    /**
     * 设置客户端类型
     * 
     * @param clientType
     *            客户端类型
     */
    @JsonProperty("client_type")
    public void setClientType(String clientType) {
        // Overrides the Android default; passing null sends client_type as null.
        mClientType = clientType;
    }

    /**
     * 设置互动类型
     * 
     * @param irtType
     *            互动类型
     */
    @JsonProperty("irt_type")
    public void setIrtType(String irtType) {
        mIrtType = irtType;
    }

    /**
     * 设置附加信息
     * 
     * @param addition
     *            附加信息
     */
    @JsonProperty("addition")
    public void setAddition(String addition) {
        this.mAddition = addition;
    }

    /**
     * 获取scope_type
     * 
     * @return scopeType
     */
    @JsonProperty("scope_type")
    public String getScopeType() {
        return mScopeType;
    }

    /**
     * 设置scopeType
     * 
     * @param scopeType
     *            scopeType
     */
    @JsonProperty("scope_type")
    public void setScopeType(String scopeType) {
        mScopeType = scopeType;
    }

    /**
     * 获取scopeid
     * 
     * @return scopeid
     */
    @JsonProperty("scope_id")
    public String getScopeId() {
        return mScopeId;
    }

    /**
     * 设置scopeid
     * 
     * @param scopeId
     *            scopeid
     */
    @JsonProperty("scope_id")
    public void setScopeId(String scopeId) {
        this.mScopeId = scopeId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getObjRefId() {
        return objRefId;
    }

    public void setObjRefId(String objRefId) {
        this.objRefId = objRefId;
    }

    public CmtIrtComment getComment() {
        return comment;
    }

    public void setComment(CmtIrtComment comment) {
        this.comment = comment;
    }

    /**
     * Like level, the getter and setter carry no annotation; Jackson joins them to the annotated
     * field, so the key stays irt_num.
     */
    public int getIrtNum() {
        return irtNum;
    }

    public void setIrtNum(int irtNum) {
        this.irtNum = irtNum;
    }

}
