/*
 * Fetches the filter attributes of one vote as a cached VoteAttrInfo through the CacheDao
 * framework. The constructor fixes the attribute ID, name, optional cache extra key, count flag
 * and expiry. getDefaultDetailDefine then builds a URL template with ${...} placeholders, and
 * bindParam supplies their values.
 */
package com.nd.android.votesdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.votesdk.bean.VoteAttrInfo;
import com.nd.android.votesdk.common.VoteRequireUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * 投票筛选属性
 */
public class VoteAttrDao extends CacheDao<VoteAttrInfo>{
	
	/**URL*/
	private String url;
	private String mAttrId;
	private String mAttrName;
	private String mCacheExtra;
	private boolean mNeedCount;
	private int mExpireTime;
	
	/**
	 * mCacheExtra stays null here, so both later checks skip the cacheExtraKey parameter.
	 */
	public VoteAttrDao(String attrId, String attrName, boolean needCount, int expireTime){
		mAttrId = attrId;
		mAttrName = attrName;
		mNeedCount = needCount;
		mExpireTime = expireTime;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public VoteAttrDao(String attrId, String attrName, String cacheExtra, boolean needCount, int expireTime){
		mAttrId = attrId;
		mAttrName = attrName;
		mCacheExtra = cacheExtra;
		mNeedCount = needCount;
		mExpireTime = expireTime;
	}

	@Override
	protected String getResourceUri() {
		return url;
	}
	
	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		// Example: attrId "7" with a cache extra gives BASE_URL +
		// "votes/items_attr/7?$count=${count}&name=${name}&cacheExtraKey=${cacheExtraKey}";
		// without one, the last parameter is left out. The expiry comes from mExpireTime.
		StringBuffer sb = new StringBuffer(VoteRequireUrl.BASE_URL);
		sb.append("votes/items_attr/").append(mAttrId);		
		sb.append("?$count=${count}&name=${name}");
		if(!TextUtils.isEmpty(mCacheExtra)){
			sb.append("&cacheExtraKey=${cacheExtraKey}");
		}		
		String url = sb.toString();
		return super.getDefaultDetailDefine().withApi(url).withExpire(mExpireTime);
	}

	@Override
	protected void bindParam(IDataLayer dl) {	
		
		// The count flag is bound as a boolean. Name and cacheExtraKey are percent-encoded with
		// Uri.encode and bound only when they are non-empty.
		dl.bindParam("count", mNeedCount);
		if(!TextUtils.isEmpty(mAttrName)){
			dl.bindParam("name", Uri.encode(mAttrName));
		}
		if( !TextUtils.isEmpty(mCacheExtra) ){
			dl.bindParam("cacheExtraKey", Uri.encode(mCacheExtra));
		}		
	}
}
