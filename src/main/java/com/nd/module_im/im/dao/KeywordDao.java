/*
 * REST access to the keyword list, returning change batches since a given sequence number.
 */
package com.nd.module_im.im.dao;

import com.nd.module_im.im.bean.KeywordSync;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk.ImConfigAddr;

/**
 * 用来获取关键字的Dao
 */
public class KeywordDao extends RestDao<KeywordSync> {

    public KeywordDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Base address comes from ImConfigAddr at call time; this class does not cache it.
     */
    @Override
    protected String getResourceUri() {
        return ImConfigAddr.getService();
    }

    /**
     * 获取关键字列表
     * @param seq 序号
     * @return 关键字列表
     */
    public KeywordSync fetchKeywords(long seq) throws DaoException {
        String url = getResourceUri() + "/api/keyword";

        return get(url + "?seq_id=" + seq,
                null, KeywordSync.class);
    }

}
