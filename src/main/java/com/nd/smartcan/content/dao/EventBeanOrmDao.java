/*
 * Reads, inserts and deletes EventBean rows through the ORMLite DAO registered with OrmHandler's
 * database helper, fetching that DAO again for each call. Every method catches any exception, logs
 * a warning and returns an empty list or 0, so callers cannot tell a failure from no data.
 */
package com.nd.smartcan.content.dao;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <b>说明：</b>打点事件表 dataCollectionTable 的读写
 */
public class EventBeanOrmDao {

    private static final String TAG = "EventBeanOrmDao";

    public EventBeanOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private RuntimeExceptionDao<EventBean, Object> dao() {
        return OrmHandler.getOrmDatabaseHelper().registerOrmClass(EventBean.class);
    }

    /**
     * 按SQL查询，参数用?占位
     *
     * @return 查询结果，出错时为空列表
     */
    public List<EventBean> query(String sql, String[] args) {
        List<EventBean> result = new ArrayList<EventBean>();
        try {
            RuntimeExceptionDao<EventBean, Object> dao = dao();
            // A null args array becomes an empty one; rows are mapped by the DAO's raw row mapper,
            // so the selected columns must be named like EventBean's columns.
            GenericRawResults<EventBean> rows = dao.queryRaw(sql, dao.getRawRowMapper(), args == null ? new String[0] : args);
            try {
                for (EventBean bean : rows) {
                    result.add(bean);
                }
            } finally {
                // Closed in finally so the result set is released even if iteration fails.
                rows.close();
            }
        } catch (Exception e) {
            Logger.w(TAG, "query:" + e.getMessage());
        }
        return result;
    }

    /**
     * 批量插入
     *
     * @return 插入的条数
     */
    public int insert(Collection<EventBean> beans) {
        try {
            RuntimeExceptionDao<EventBean, Object> dao = dao();
            int count = 0;
            for (EventBean bean : beans) {
                // Beans are created one by one with no transaction here, so a failure midway
                // returns 0 while the earlier rows stay inserted.
                count += dao.create(bean);
            }
            return count;
        } catch (Exception e) {
            Logger.w(TAG, "insert:" + e.getMessage());
            return 0;
        }
    }

    /**
     * 按saveId删除
     */
    public int delete(int saveId) {
        try {
            // Returns 0 when no row has that id.
            return dao().deleteById(saveId);
        } catch (Exception e) {
            Logger.w(TAG, "delete:" + e.getMessage());
            return 0;
        }
    }
}
