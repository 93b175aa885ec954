/*
 * Calls the performance service for three things: a student's report, the paged list for one
 * assessment type, and the paged details for one type. Each method appends a URL template to the
 * host from BaseDao and passes the params map to get along with the reply class. The map keys
 * built in PerformanceOperator must match the ${...} names in the template. Nothing is cached
 * here.
 */
package com.nd.sdp.performance.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.performance.entity.PerformanceDetailEntityList;
import com.nd.sdp.performance.entity.PerformanceEntityList;
import com.nd.sdp.performance.entity.PerformanceReportEntity;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 绩效接口
 */
public class PerformanceDao extends BaseDao<Object> {

    /**
     * This key is separate from the admin service key, so each service reads its own host entry.
     */
    private static final String SERVICE_HOST_CONFIG_KEY = "performance_service_host";

    /**
     * Needs student_id for the path, plus from_time and to_time for the query string.
     */
    private static final StringBuilder GET_ASSESSMENT_REPORT = new StringBuilder("/students/${student_id}/assessment/report?from_time=${from_time}&to_time=${to_time}");
    /**
     * student_id and type fill path segments; from_time, to_time, page and size are query
     * parameters.
     */
    private static final StringBuilder GET_ASSESSMENT_TYPE_LIST = new StringBuilder("/students/${student_id}/assessment/assessment_type/${type}?from_time=${from_time}&to_time=${to_time}&page=${page}&size=${size}");
    /**
     * Same shape as the type-list template, but keyed by type_id and ending in /detail.
     */
    private static final StringBuilder GET_ASSESSMENT_DETAIL_LIST = new StringBuilder("/students/${student_id}/assessment/assessment_type/${type_id}/detail?from_time=${from_time}&to_time=${to_time}&page=${page}&size=${size}");

    private static PerformanceDao mInstance = null;

    private PerformanceDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取单例
     */
    public static PerformanceDao getInstance() {

        synchronized (PerformanceDao.class) {
            if (mInstance == null) {
                mInstance = new PerformanceDao();
            }
        }

        return mInstance;
    }

    /**
     * 获取绩效总评
     *
     * @param params 参数列表
     */
    public PerformanceReportEntity getReportEntity(Map<String, Object> params) throws DaoException {
        return get(this.getResourceUri() + GET_ASSESSMENT_REPORT, params, PerformanceReportEntity.class);
    }

    /**
     * 获取成绩集合
     *
     * @param params 参数列表
     */
    public PerformanceEntityList getPerformanceEntityList(Map<String, Object> params) throws DaoException {
        return get(this.getResourceUri() + GET_ASSESSMENT_TYPE_LIST, params, PerformanceEntityList.class);
    }

    /**
     * 获取成绩明细
     *
     * @param params 参数
     */
    public PerformanceDetailEntityList getPerformanceDetailEntityList(Map<String, Object> params) throws DaoException {
        return get(this.getResourceUri() + GET_ASSESSMENT_DETAIL_LIST, params, PerformanceDetailEntityList.class);
    }

    @Override
    public void setServiceHostConfig(IConfigBean configBean) {
        this.setServiceConfig(configBean, SERVICE_HOST_CONFIG_KEY);
    }

}
