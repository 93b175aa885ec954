/*
 * Describes one sharing scope, which Jackson maps from JSON and ORMLite stores in table
 * weibo_circle_list with id as the primary key. The classifying methods compare the type and id
 * strings against the SCOPE_TYPE_* and SCOPE_ID_* constants. isSelected and branch carry JSON
 * names but no database column, so a row reloaded from the table has them as false and 0.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博权限的scope_list的基本信息
 */
@DatabaseTable(tableName = MicroblogScope.TABLE_NAME)
public class MicroblogScope extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "weibo_circle_list";

    /**
     * SCOPE_TYPE_PUBLIC, SCOPE_TYPE_CIRCLE_NEW and SCOPE_ID_PUBLIC all hold "0", so a check
     * against one of them also matches the others.
     */
    public static final String SCOPE_TYPE_CIRCLE = "2";

    public static final String SCOPE_TYPE_UNIT = "1";

    public static final String SCOPE_TYPE_PUBLIC = "0";

    /*当前权限分组*/
    public static final String SCOPE_TYPE_CIRCLE_NEW = "0";

    /*新版微博权限 公开 id*/
    public static final String SCOPE_ID_PUBLIC  = "0";
    /*新版微博权限 分割线*/
    public static final String SCOPE_TYPE_EMPTY = "-1";

	/** 权限ID */
	@JsonProperty("id")
	@DatabaseField(columnName = "id", id = true)
	public long id;

	/** 是否选中 */
	@JsonProperty("iss")
	public boolean isSelected = false;

	/** 权限名（条目内容） */
	@JsonProperty("scope_name")
	@DatabaseField(columnName = "scope_name")
	public String scopeName;

	/** 权限ID */
	@JsonProperty("scope_id")
	@DatabaseField(columnName = "scope_id")
	public String scopeId;

	/** 权限类型 */
	@JsonProperty("scope_type")
	@DatabaseField(columnName = "scope_type")
	public String scopeType;

	/** 权限链接 */
	@JsonProperty("scope_uri")
	@DatabaseField(columnName = "scope_uri")
	public String scopeUri;

	/** 权限扩展信息 */
	@JsonProperty("scope_extend")
	@DatabaseField(columnName = "scope_extend")
	public String scopeExtend;

	@JsonProperty("rfi")
	@DatabaseField(columnName = "request_from_id")
	public long requestFromId;

	/** 分享单位微博标识 */
	@JsonProperty("sb")
	public int branch;

	public MicroblogScope() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JsonIgnore
	public boolean isSameBranch(MicroblogScope s) {
		if(s == null) {
			return false;
		}
		
		// Matches on type, id and branch; equals is called on the argument's scopeType and
		// scopeId, so those must be non-null or a NullPointerException is thrown.
		return s.scopeType.equals(this.scopeType) && s.scopeId.equals(this.scopeId) && s.branch == this.branch;
	}

	@JsonIgnore
	public boolean isSameScope(MicroblogScope s) {
		if(s == null) {
			return false;
		}
		// Same as isSameBranch without the branch, so scopes that differ only in branch count as
		// equal here.
		return s.scopeType.equals(scopeType) && s.scopeId.equals(scopeId);
	}

	/**
	 * Example: type "0", id "5", branch 0 is a circle; type "0", id "0" is not, and is public
	 * instead; type "2" is a circle whatever the id and branch. scopeType and scopeId must be
	 * non-null.
	 */
	@JsonIgnore
	public boolean isCircleScope() {
		// 移动微圈分享类型是圈子
		return (scopeType.equals(MicroblogScope.SCOPE_TYPE_PUBLIC) && !scopeId.equals(SCOPE_ID_PUBLIC) && branch ==0) ||
                scopeType.equals(MicroblogScope.SCOPE_TYPE_CIRCLE);
	}

    @JsonIgnore
    public boolean isPublicScope(){
        return scopeType.equals(MicroblogScope.SCOPE_TYPE_PUBLIC)&&scopeId.equals(MicroblogScope.SCOPE_ID_PUBLIC);
    }

}
