/*
 * Fetches the default contact as a ContactInfo, with caching. The framework calls
 * getDefaultDetailDefine for the URL and expiry. The only part that varies is the optional extra
 * key given at construction, and bindParam is left empty so nothing else is bound to the request.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

import static com.nd.android.storesdk.common.RequireUrl.CONTACT_TAG;

/**
 * 联系人缓存dao层
 */
public class ContactCacheDao extends CacheDao<ContactInfo> {
    private String mExtraKey;

    public ContactCacheDao(String extraKey) {
    	mExtraKey = extraKey;
    	// 引用 Hack 类以支持热修复
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }

    @Override
    protected String getResourceUri() {
        return CONTACT_TAG;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {

    	StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/default");

		Map<String, String> map = new HashMap<String, String>();
		if(!TextUtils.isEmpty(mExtraKey)){
			map.put("cacheExtraKey", mExtraKey);
		}
		
		// The path is fixed at CONTACT_TAG + "/default"; a non-empty mExtraKey is attached as
		// cacheExtraKey by ToolUtils.getUrlFormat.
		String new_url = ToolUtils.getUrlFormat(url.toString(), map);
		
        // This uses the same 86400 * 10 expiry as the other cache DAOs.
        return super.getDefaultDetailDefine()
                .withApi(new_url)
                .withExpire(86400 * 10);
    }

    /**
     * 不绑定额外参数，缓存键已拼入url
     */
    @Override
    public void bindParam(IDataLayer dl) {}
}
