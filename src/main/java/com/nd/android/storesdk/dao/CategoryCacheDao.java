/*
 * Fetches, with caching, a category's subcategories as a CategoryInfoList. The constructor fixes
 * the category id, the tree-or-child choice and an optional extra key. The framework then calls
 * getDefaultDetailDefine for the URL and expiry. bindParam is left empty, so nothing beyond that
 * URL shapes the request.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.goods.CategoryInfoList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

import static com.nd.android.storesdk.common.RequireUrl.CATEGORY_URL;

/**
 * 商品分类
 */
public class CategoryCacheDao extends CacheDao<CategoryInfoList> {
     /**
     * 分类id
     */
     private long mId;

     /**
     * 是否查询全部
     */
     private boolean mBGetAllTree;
     
     /**
      * This optional key is chosen by the caller; different keys give different request URLs for
      * the same category and mode.
      */
     private String  mExtraKey;
     

    public CategoryCacheDao(long id,boolean bGetAllTree,
    		String ExtraKey) {
    	mBGetAllTree = bGetAllTree;
    	mId=id;
    	mExtraKey = ExtraKey;
    	// 引用 Hack 类以支持热修复
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }

    @Override
    protected String getResourceUri() {
        return CATEGORY_URL;
    }
	
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
    	String latest;
    	StringBuilder url = new StringBuilder(getResourceUri());
		if(mBGetAllTree){
			latest = "tree";
		}else{
			latest = "child";
		}
		Map<String, String> map = new HashMap<String, String>();
		if(!TextUtils.isEmpty(mExtraKey)){
			map.put("cacheExtraKey", mExtraKey);
		}
		// For example, id 12 with bGetAllTree true gives "${baseURL}categories/show/12/tree", the
		// same path CategoryDao.getCategoryList builds.
		url.append("/show/").append(String.valueOf(mId)).append("/").append(latest);

		String new_url = ToolUtils.getUrlFormat(url.toString(), map);
    	
        // The expiry is 86400 * 10 = 864000, as in the other cache DAOs.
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
