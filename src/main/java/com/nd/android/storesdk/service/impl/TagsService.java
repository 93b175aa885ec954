/*
 * Tag service that hands getTagsList to a private TagDao made with the instance, passing back its
 * TagsInfoList or its DaoException unchanged.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.android.storesdk.dao.TagDao;
import com.nd.android.storesdk.service.IGoodsTagsService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class TagsService implements IGoodsTagsService {

    private TagDao tagDao = new TagDao();

    public TagsService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TagsInfoList getTagsList() throws DaoException {
        return tagDao.getTagsList();
        
    }

}
