/*
 * Singleton HTTP data access object that fetches a student's homework progress report and homework
 * correct-rate report. Each fetch appends a path template to the inherited base resource URI. It
 * then passes that URL, the caller's parameter map and the target entity class to the inherited
 * get. setServiceHostConfig hands the configuration bean to the inherited setServiceConfig under
 * the homework host key.
 */
package com.nd.sdp.parentreport.today.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.today.entity.HomeworkCorrectRateEntity;
import com.nd.sdp.parentreport.today.entity.HomeworkProgressEntity;
import com.nd.sdp.performance.dao.BaseDao;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class TodayWorkDao extends BaseDao<Object> {

    private static final String SERVICE_HOST_CONFIG_KEY = "homework_service_host";

    /**
     * Path template for the progress report; student_id is its only placeholder.
     */
    private static final String GET_HOMEWORK_PROGRESS =
            "/report/students/${student_id}/homework_progress";

    /**
     * Four placeholders: student_id in the path, and begin, end and stat_time_type in the query
     * string, so a caller's map for getHomeworkCorrectRate would carry all four keys.
     */
    private static final String GET_HOMEWORK_CORRECT_RATE =
            "/report/students/${student_id}/homework_correct_rate?begin=${begin}" +
                    "&end=${end}&stat_time_type=${stat_time_type}";

    private TodayWorkDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static TodayWorkDao instance = null;

    /**
     * The null check and the assignment both sit inside the class lock, so two threads calling at
     * once still end up with one shared object.
     */
    public static TodayWorkDao getInstance() {
        synchronized (TodayWorkDao.class) {
            if (instance == null) {
                instance = new TodayWorkDao();
            }
        }
        return instance;
    }

    @Override
    protected String getResourceUri() {
        return super.getResourceUri();
    }

    public HomeworkProgressEntity getHomeworkProgress(Map<String, Object> pathParams)
            throws DaoException {
        // A DaoException raised by get reaches the caller unchanged.
        return get(getResourceUri() + GET_HOMEWORK_PROGRESS, pathParams,
                HomeworkProgressEntity.class);
    }

    public HomeworkCorrectRateEntity getHomeworkCorrectRate(Map<String, Object> pathParams)
            throws DaoException {
        return get(getResourceUri() + GET_HOMEWORK_CORRECT_RATE, pathParams,
                HomeworkCorrectRateEntity.class);
    }

    @Override
    public void setServiceHostConfig(IConfigBean configBean) {
        setServiceConfig(configBean, SERVICE_HOST_CONFIG_KEY);
    }
}
