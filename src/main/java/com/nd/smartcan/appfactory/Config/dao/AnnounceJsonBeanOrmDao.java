/*
 * Provides a singleton ORMLite DAO for AnnounceJsonBean rows keyed by their string id, plus a
 * static bulk save.
 */
package com.nd.smartcan.appfactory.Config.dao;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

/**
 * 组件声明的本地存储
 */
public class AnnounceJsonBeanOrmDao extends OrmDao<AnnounceJsonBean, String> {

    private static final String TAG = "AnnounceJsonBeanOrmDao";

    private static AnnounceJsonBeanOrmDao sInstance;

    private AnnounceJsonBeanOrmDao() {
    }

    /**
     * synchronized on the class so that lazy creation yields one instance.
     */
    public static synchronized AnnounceJsonBeanOrmDao getInstance() {
        if (sInstance == null) {
            sInstance = new AnnounceJsonBeanOrmDao();
        }
        return sInstance;
    }

    /**
     * 保存组件声明，已有的（同一组件 id）更新
     */
    public static void InsertOrUpdate(List<AnnounceJsonBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        AnnounceJsonBeanOrmDao dao = getInstance();
        for (AnnounceJsonBean bean : list) {
            try {
                // createOrUpdate matches on the id column, so beans with the same namespace and
                // name overwrite each other; each bean is saved on its own, and a failure is
                // logged and skipped while the beans saved before it stay saved.
                dao.getDao().createOrUpdate(bean);
            } catch (Exception e) {
                Logger.w(TAG, "InsertOrUpdate " + bean.getId() + " error " + e.getMessage());
            }
        }
    }
}
