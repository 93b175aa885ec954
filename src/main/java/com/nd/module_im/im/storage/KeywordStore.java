/*
 * Static helpers that store Keyword rows in the default IM database, which each call fetches anew
 * from IMDbUtils.createDefaultIM. Each method lets DbException reach the caller rather than
 * catching it, and the constructor sets no state.
 */
package com.nd.module_im.im.storage;

import com.nd.module_im.im.bean.Keyword;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

public class KeywordStore {

    public KeywordStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void deleteByKey(String key) throws DbException {


        // Deletes every row whose key column equals the given key.
        IMDbUtils.createDefaultIM().delete(Keyword.class, WhereBuilder.b("key", "=", key));
    }

    public static void save(Keyword keyword) throws DbException {

        IMDbUtils.createDefaultIM().saveOrUpdate(keyword);
    }

    public static List<Keyword> loadAll() throws DbException {

        return IMDbUtils.createDefaultIM().findAll(Keyword.class);
    }

    public static void replaceAll(List<Keyword> keywords) throws DbException {

        IMDbUtils.createDefaultIM().deleteAndInsert(Keyword.class, keywords);
    }


}
