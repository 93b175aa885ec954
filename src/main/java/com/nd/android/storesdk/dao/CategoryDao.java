/*
 * Reads product categories under CATEGORY_URL without caching: a category's children or whole
 * subtree, and a single category's detail. CategoryCacheDao builds the same show path for its
 * cached variant.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.goods.CategoryInfo;
import com.nd.android.storesdk.bean.goods.CategoryInfoList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import static com.nd.android.storesdk.common.RequireUrl.CATEGORY_URL;

/**
 * 商品分类
 */
public class CategoryDao extends RestDao<CategoryInfo> {
	 public CategoryDao() {
	     // 引用 Hack 类以支持热修复
	     if (Boolean.FALSE) {
	         System.out.println(Hack.class);
	     }
	 }

	 @Override
	    protected String getResourceUri() {
	        return CATEGORY_URL;
	    }

    /**
     * 获取分类下的子分类 
     * 
     * @param id
     * @param bGetAllTree
     *            true 获取所有子孙分类 false 只获取下一层级分类
     * @return 商品分类
     * @throws DaoException
     *             异常
     */
    public CategoryInfoList getCategoryList(long id, boolean bGetAllTree) throws DaoException {
    	String latest;
        StringBuilder url = new StringBuilder(getResourceUri());
		if(bGetAllTree){
			latest = "tree";
		}else{
			latest = "child";
		}
		// true selects "tree" (all descendants) and false selects "child" (one level only); for
		// example, id 7 with false gives "${baseURL}categories/show/7/child".
		url.append("/show/").append(String.valueOf(id)).append("/").append(latest);

        return get(url.toString(), null, CategoryInfoList.class);
    }

    /**
     * 获取分类详情(商品列表)
     * 
     * @param id
     * @return 商品分类详情
     * @throws DaoException
     *             异常
     */
    public CategoryInfo getCategoryDetail(long id) throws DaoException {
        // Detail uses the plain CATEGORY_URL/{id} path, without the /show/ segment used for child
        // lists.
        StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/")
				.append(String.valueOf(id));

        return get(url.toString(), null, CategoryInfo.class);
    }
}
