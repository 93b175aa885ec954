/*
 * Data command that loads and clears the cached menu page held by PageInfoCacheDao under the
 * MICROBLOG module, with the current user's uid as the extra cache key so each user's cached data
 * is kept apart.
 */
package com.nd.android.weiboui;

import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.weibo.WeiboUtils;

import java.util.Map;

public class MenuPageCommand extends RetrieveDataCommand implements PageInfoCacheDao.CacheExtraKey {

    public MenuPageCommand() {
        super();
    }

    @Override
    public void retrieveData(Object listener, Map param, boolean isForceUpdate) {
    	// Unchecked casts: a listener that is not an IDataRetrieveListener fails here with
    	// ClassCastException.
    	loadMenuPage((IDataRetrieveListener)listener, (Map<String, Object>)param, isForceUpdate);
    }
    
    /**
     * 菜单页数据加载
     * 
     * @param listener 页面数据返回通知
     * @param params 预留参数
     * @param isForceUpdate 是否强制更新数据（不使用缓存）
     */
    public void loadMenuPage(IDataRetrieveListener listener, Map<String, Object> params, boolean isForceUpdate) {			
    	PageInfoCacheDao pageInfo = new PageInfoCacheDao("MICROBLOG", "weibomenupage");
    	// Must precede get so the lookup uses this command's uid key.
    	pageInfo.setCacheExtraKey(this);
		pageInfo.get(listener, params, isForceUpdate);
    }
    
	/**
     * 清除菜单页缓存
     */
    public void clearMenuPageCache() {
    	 PageInfoCacheDao cacheDao = new PageInfoCacheDao("MICROBLOG", "weibomenupage");
         cacheDao.clearListCache();
         cacheDao.clearDetailCache();
    }

	@Override
	public String getCacheExtraKey() {		
		return String.valueOf(WeiboUtils.getCurrentUid());
	}
}
