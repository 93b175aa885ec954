/*
 * Describes a content template set parsed from JSON: its id and type code, the scope it applies to
 * through scope_type and scope_id, and a list of CmtIrtContentData entries under "templates". Two
 * cache values, cached_time and cached_deadline, travel with it; nothing here reads or enforces
 * them.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtContentTemplate extends CmtIrtBaseType{
	private static final long serialVersionUID = 5607117804420986093L;
	@JsonProperty("cached_time")
	private int mCacheTime;	//缓存时间
	
	/**
	 * A long, so deadline values beyond the int range of cached_time still fit.
	 */
	@JsonProperty("cached_deadline")
	private long mCachedDeadline; //缓存到期时间
	
	@JsonProperty("scope_type")
	private String mScopeType;
	
	@JsonProperty("scope_id")
	private String mScopeId;
	
	@JsonProperty("id")
	private String mId;
	//新帖内容模板 100001 音乐  100002 视频图书信息 100000 新帖
	@JsonProperty("type")
	private String mType;
	
	/**
	 * Bound to the JSON key "templates" but exposed as getTemplate and setTemplate; renaming the
	 * accessors does not change the JSON key, because the field carries it.
	 */
	@JsonProperty("templates")
	private List<CmtIrtContentData> mTemplated;
	
	public CmtIrtContentTemplate() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getScopeType() {
		return mScopeType;
	}
	public void setScopeType(String mScopeType) {
		this.mScopeType = mScopeType;
	}
	public String getScopeId() {
		return mScopeId;
	}
	public void setScopeId(String mScopeId) {
		this.mScopeId = mScopeId;
	}
	public String getId() {
		return mId;
	}
	public void setId(String mId) {
		this.mId = mId;
	}
	public String getType() {
		return mType;
	}
	public void setType(String mType) {
		this.mType = mType;
	}
	public List<CmtIrtContentData> getTemplate() {
		return mTemplated;
	}
	public void setTemplate(List<CmtIrtContentData> mTemplated) {
		this.mTemplated = mTemplated;
	}
	public int getCacheTime() {
		return mCacheTime;
	}
	public void setCacheTime(int mCacheTime) {
		this.mCacheTime = mCacheTime;
	}
	public long getCachedDeadline() {
		return mCachedDeadline;
	}
	public void setCachedDeadline(long mCachedDeadline) {
		this.mCachedDeadline = mCachedDeadline;
	}
	
}
