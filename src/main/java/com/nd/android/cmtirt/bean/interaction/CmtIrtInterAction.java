/*
 * Maps one interaction record both to JSON and to the ORMLite table cmtirt_interaction, so a
 * single object can be parsed from a response and then stored locally. Each field pairs a
 * @JsonProperty key with a @DatabaseField column, and mId is the table's primary key. The mIrtType
 * field takes one of the IRT_TYPE_* strings declared here, which name the kind of interaction.
 * Nested geography and comment objects go into the table as serialized values in a single column
 * rather than as separate tables.
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.base.CmtIrtBizType;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

@DatabaseTable(tableName = "cmtirt_interaction")
public class CmtIrtInterAction extends CmtIrtBizType {
	

	/**
	 * Values held in mIrtType, as sent in the "irt_type" key; they are upper-case strings, so any
	 * comparison must use the same case.
	 */
	public static final String IRT_TYPE_PRAISE = "PRAISE";//赞总数
	public static final String IRT_TYPE_AT = "AT";//At总数
	public static final String IRT_TYPE_FAVOR = "FAVOR";//收藏总数
	public static final String IRT_TYPE_OWL1 = "OWL1"; //评论总数，非楼层数（有楼层回复，父子评论）
	public static final String IRT_TYPE_SHARE = "SHARE";//分享总数
	public static final String IRT_TYPE_TREAD = "TREAD";	//踩总数
	
	private static final long serialVersionUID = 5607117804420986093L;
	
	public CmtIrtInterAction(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JsonProperty("display_name")
	@DatabaseField
	private String mDisplayName;
	
	@JsonProperty("irt_num")
	@DatabaseField
	private int irtNum;
	
	@JsonProperty("level")
	@DatabaseField
	private int level;
	
	/**
	 * Primary key of the table (id = true), so two records with the same id string map to one row.
	 */
	@JsonProperty("id")
	@DatabaseField(id = true)
	private String mId; // 点赞、评论、转发、收藏 父记录id
	
	@JsonProperty("irt_id")
	@DatabaseField
	private long mIrtId; // 点赞、评论、转发、收藏 用户id
	
	@JsonProperty("uid")
	@DatabaseField
	private long mUid; // 点赞、评论、转发、收藏 用户id
	

	@JsonProperty("client_type")
	@DatabaseField
	private String mClientType; // 终端类型：android，ipad，wp7，redmond
	
	@JsonProperty("at_uid")
	@DatabaseField
	private long mAtUid; // 被@的人的uid
	
	@JsonProperty("irt_type")
	@DatabaseField
	private String mIrtType; // interaction_type: PRAISE:点赞, OWL1:灌水,
	
	@JsonProperty("op_time")
	@DatabaseField
	private Date mOpTime;	//操作时间
	
	/**
	 * Stored with DataType.SERIALIZABLE, which writes the whole object as a Java-serialized byte
	 * array in one column; CmtIrtGeography must therefore be Serializable, and changing its shape
	 * can break reading rows saved earlier.
	 */
	@JsonProperty("geo")
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private CmtIrtGeography mGeo; // 地址
	
	/**
	 * Stored the same serialized way as mGeo, so CmtIrtComment must also be Serializable.
	 */
	@JsonProperty("comment")
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private CmtIrtComment mComment;	//用户评论
	
	@JsonProperty("addition")
	@DatabaseField
	private String mAddition;
	
	@JsonProperty("obj_ref_id")
	@DatabaseField
	private String objRefId;

	
	/**
	 * Annotating both accessors with the same key as the field keeps Jackson treating all three as
	 * one "comment" property.
	 */
	@JsonProperty("comment")
	public CmtIrtComment getComment() {
		return mComment;
	}

	@JsonProperty("comment")
	public void setComment(CmtIrtComment comment) {
		this.mComment = comment;
	}

	@JsonProperty("client_type")
	public String getClientType() {
		return mClientType;
	}

	@JsonProperty("client_type")
	public void setClientType(String clientType) {
		this.mClientType = clientType;
	}

	public String getId() {
		return mId;
	}

	public void setId(String irtParentId) {
		this.mId = irtParentId;
	}

	public long getIrtId() {
		return mIrtId;
	}

	public void setIrtId(long irtIr) {
		this.mIrtId = irtIr;
	}

	public long getUid() {
		return mUid;
	}

	public void setUid(long uid) {
		this.mUid = uid;
	}

	public long getAtUid() {
		return mAtUid;
	}

	public void setAtUid(long atUid) {
		this.mAtUid = atUid;
	}

	public String getIrtType() {
		return mIrtType;
	}

	public void setIrtType(String irtType) {
		this.mIrtType = irtType;
	}

	public Date getOpTime() {
		return mOpTime;
	}

	public void setOpTime(Date opTime) {
		this.mOpTime = opTime;
	}

	public CmtIrtGeography getGeo() {
		return mGeo;
	}

	public void setGeo(CmtIrtGeography geo) {
		this.mGeo = geo;
	}

	public String getAddition() {
		return mAddition;
	}

	public void setAddition(String additions) {
		this.mAddition = additions;
	}

	public String getObjRefId() {
		return objRefId;
	}

	public void setObjRefId(String sourceIrtId) {
		this.objRefId = sourceIrtId;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getIrtNum() {
		return irtNum;
	}
	public void setIrtNum(int irtNum) {
		this.irtNum = irtNum;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public void setDisplayName(String displayName) {
		mDisplayName = displayName;
	}

}
