/*
 * Client for the appraisal REST service. Each public method appends a fixed path template to the
 * inherited resource URI and issues one GET, POST or DELETE through the BaseDao helpers. It
 * returns the response mapped to an entity class or to a raw String. The service host is chosen by
 * the configuration key handed to setServiceConfig. getClassAppraiseList is the one composite
 * path: it loads a class's students through SchoolInfoDao, then fetches either all-time or
 * current-week appraisal counts from this service. It writes each non-null result to the given
 * cache and merges them into one list.
 */
package com.nd.sdp.appraise.dao;

import com.nd.sdp.appraise.dao.base.BaseDao;
import com.nd.sdp.appraise.entity.AppraiseAmountEntity;
import com.nd.sdp.appraise.entity.AppraiseCountEntity;
import com.nd.sdp.appraise.entity.AppraiseDetailEntity;
import com.nd.sdp.appraise.entity.AppraiseItemsEntity;
import com.nd.sdp.appraise.entity.AppraiseListItemsEntity;
import com.nd.sdp.appraise.entity.ClassAppraiseEntity;
import com.nd.sdp.appraise.entity.ServerTimeEntity;
import com.nd.sdp.appraise.entity.UserListEntity;
import com.nd.sdp.appraise.util.AppraiseACache;
import com.nd.sdp.appraise.util.AppraiseLibUtils;
import com.nd.sdp.appraise.util.JsonUtil;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class AppraiseDao extends BaseDao<Object> {

    /**
     * Private so that getInstance is the way to obtain the shared instance.
     */
    private AppraiseDao() {

    }

    private static AppraiseDao instance;

    /**
     * Lazily creates the single instance while holding the class lock; the null check and the
     * creation both happen inside the lock, so two threads cannot each create one.
     */
    public static AppraiseDao getInstance() {
        synchronized (AppraiseDao.class) {
            if (instance == null) {
                instance = new AppraiseDao();
            }
        }
        return instance;
    }
    /**
     * Configuration key for the appraisal service host; SchoolInfoDao, UCDao and VOrgDao each use
     * a different key.
     */
    private static final String SERVICE_HOST_CONFIG_KEY = "appraise_service_host";

    /**
     * Binds this DAO to the appraisal host by passing the supplied configuration and the fixed key
     * to the inherited setServiceConfig.
     */
    @Override
    public void setServiceHostConfig(IConfigBean config) {
        setServiceConfig(config, SERVICE_HOST_CONFIG_KEY);
    }


    /**
     * 评价学生
     */
    private static final StringBuilder STUDENT_EVALUATES = new StringBuilder("/student_evaluations");

    /**
     * 删除指定评价
     * /student_evaluations/{evaluate_id}
     */
    private static final StringBuilder DELETE_STUDENT_EVALUATES = new StringBuilder("/student_evaluations/${evaluate_id}");

    /**
     * 获取指定评价
     * /student_evaluations/{evaluate_id}
     */
    private static final StringBuilder GET_STUDENT_EVALUTE_BY_ID = new StringBuilder("/student_evaluations/${evaluate_id}");

    /**
     * 获取指定学生的评价列表
     *  /student_evaluations?student_id={student_id}&$offset={offset}&$limit={limit}
     */
    private static final StringBuilder GET_EVALUATE_LIST = new StringBuilder("/student_evaluations?student_id=${student_id}&$offset=${offset}&$limit=${limit}");

    /**
     * 获取指定学生的评价列表
     *  /student_evaluations?student_id={student_id}
     */
    private static final StringBuilder GET_STUDENT_ALL_EVALUATE = new StringBuilder("/student_evaluations?student_id=${student_id}");

    /**
     * 获取某个学生的评价总数
     *  /students/{student_id}/student_evaluations/actions/count
     */
    private static final StringBuilder GET_STUDENT_EVALUATE_COUNT = new StringBuilder("/students/${student_id}/student_evaluations/actions/count");

    /**
     * 获取指定班级的本周评价数
     * /classes/{class_id}/current_weeks/student_evaluations/actions/count
     */
    private static final StringBuilder GET_CLASS_EVALUATE_COUNT = new StringBuilder("/classes/${class_id}/current_weeks/student_evaluations/actions/count");

    /**
     * 获取评价选项
     */
    private static final StringBuilder GET_EVALUATIONS_ITEMS = new StringBuilder("/evaluations/options?evaluation_type=${evaluation_type}&status=${status}&$offset=${offset}&$limit=${limit}&$count=${count}");

    /**
     *  获取服务器时间
     */
    private static final StringBuilder GET_SERVER_TIME = new StringBuilder("/server_time");

    /**
     *  获取指定班级的某个学生的评价列表
     *  /student_evaluations?student_id={student_id}&class_id={class_id}&$offset={offset}&$limit={limit}
     */
    private static final StringBuilder GET_STUDENT_EVALUATE_IN_CLASS = new StringBuilder("/student_evaluations?student_id=${student_id}&class_id=${class_id}&$offset=${offset}&$limit=${limit}");

    /**
     * 获取指定班级中某个学生的评价数
     * /classes/{class_id}/students/{student_id}/student_evaluations/actions/count
     */
    private static final StringBuilder GET_STUDENT_EVALUATE_COUNT_IN_CLASS = new StringBuilder("/classes/${class_id}/students/${student_id}/student_evaluations/actions/count");

    /**
     * 获取指定班级的评价统计列表
     * GET classes/{class_id}/student_evaluations/actions/count
     */
    private static final StringBuilder GET_CLASS_EVALUATE_COUNT_LIST = new StringBuilder("/classes/${class_id}/student_evaluations/actions/count");

    /**
     * Posts params in the argument position UCDao.batchGetUserInfo uses for its request body, with
     * null where that method passes its parameter map. The response is read as Object and not
     * returned, so callers see failure through DaoException.
     */
    public void getSpecAppraise(Map<String, Object> params) throws DaoException {
        // Concatenating a StringBuilder calls its toString, so the shared static template is read
        // but never modified.
        String resUri = getResourceUri() + STUDENT_EVALUATES;
        post(resUri, params, null, Object.class);
    }



    /**
     * 删除指定评价
     */
    public String deleteAppraiseById(Map<String,Object> params) throws DaoException{
        // Same path template as GET_STUDENT_EVALUTE_BY_ID; only the HTTP verb differs, and the
        // response body comes back as a raw String.
        String resUri = getResourceUri() + DELETE_STUDENT_EVALUATES;
        return  delete(resUri,params,String.class);
    }

    /**
     * 获取指定评价
     */
    public AppraiseDetailEntity getAppraiseById(Map<String,Object> params) throws DaoException{
        // GET on the same ${evaluate_id} path used for deletion, mapped to AppraiseDetailEntity.
        String resUri = getResourceUri() + GET_STUDENT_EVALUTE_BY_ID;
        return get(resUri,params,AppraiseDetailEntity.class);
    }

    /**
     * 获取指定学生的评价列表
     */
    public AppraiseListItemsEntity getAppraiseList(Map<String, Object> params) throws DaoException {
        // Paged list for one student; the template carries student_id, offset and limit
        // placeholders next to the params map.
        String resUri = getResourceUri() + GET_EVALUATE_LIST;
        return get(resUri, params, AppraiseListItemsEntity.class);
    }

    /**
     * 获取某个学生的评价数
     */
    public AppraiseCountEntity getStudentAppraiseCount(Map<String, Object> params) throws DaoException {
        // Counts a student's appraisals across all classes, while getAppraiseCountInClass narrows
        // the count to one class.
        String resUri = getResourceUri() + GET_STUDENT_EVALUATE_COUNT;
        return get(resUri, params, AppraiseCountEntity.class);
    }

    /**
     * 获取班级的本周评价数量
     */
    public ClassAppraiseEntity getCurrentWeekClassAppraise(Map<String, Object> params) throws DaoException {
        // Current-week totals for a whole class; getClassAppraiseList uses this when isGetAll is
        // false.
        String resUri = getResourceUri() + GET_CLASS_EVALUATE_COUNT;
        return get(resUri, params, ClassAppraiseEntity.class);
    }

    /**
     * 获取评价项
     */
    public AppraiseItemsEntity getAppraiseItems(Map<String, Object> params) throws DaoException {
        // The options template has five placeholders: evaluation_type, status, offset, limit and
        // count.
        String resUri = getResourceUri() + GET_EVALUATIONS_ITEMS;
        return get(resUri, params, AppraiseItemsEntity.class);
    }

    /**
     * 获取服务器时间
     */
    public ServerTimeEntity getServerTime() throws DaoException{
        // The server time path has no placeholders, so null is passed instead of a parameter map.
        String resUri = getResourceUri() + GET_SERVER_TIME;
        return get(resUri, null, ServerTimeEntity.class);
    }

    /**
     * 获取班级评价列表
     */

    public List<AppraiseAmountEntity> getClassAppraiseList(AppraiseACache appraiseACache, long cid, Map<String, Object> stuParams,
                                                           Map<String, Object> appraiseParams, boolean isGetAll) throws DaoException {
        /**获取班级下的所有学生的用户信息，和评价信息**/
        List<AppraiseAmountEntity> result = null;
        // Students are fetched first. When the response is null or has no items, every cache write
        // and appraisal request is skipped and the method returns null rather than an empty list.
        final UserListEntity userListEntity = SchoolInfoDao.getInstance().getStudentInfosInClass(stuParams);
        if (userListEntity != null && userListEntity.getmItems() != null && userListEntity.getmItems().size() != 0) {
            /**缓存班级学生列表**/
            appraiseACache.put(cid + "_cache_student_list", JsonUtil.objToString(userListEntity));
            ClassAppraiseEntity classAppraiseEntity = null;
            // isGetAll chooses between all-time statistics and this week's totals. Both requests
            // receive the same appraiseParams, and each result goes to its own cache key, so the
            // two never overwrite each other.
            if (isGetAll) {
                /** 获取班级的评价统计列表 **/
                classAppraiseEntity = AppraiseDao.getInstance().getAppraiseAmountListInClass(appraiseParams);
                /**缓存班级评价统计列表**/
                if (classAppraiseEntity != null) {
                    // Keys join the class id to a suffix: cid 42 gives 42_cache_statistical_list.
                    // The student list was already cached as 42_cache_student_list, so if the
                    // appraisal request throws, that entry stays written.
                    appraiseACache.put(cid + "_cache_statistical_list", JsonUtil.objToString(classAppraiseEntity));
                }
            } else {
                /** 获取班级的本周评价总数列表 **/
                classAppraiseEntity = AppraiseDao.getInstance().getCurrentWeekClassAppraise(appraiseParams);
                /**缓存班级本周评价总数列表**/
                if (classAppraiseEntity != null) {
                    appraiseACache.put(cid + "_cache_daily_appraise_list", JsonUtil.objToString(classAppraiseEntity));
                }
            }
            // A missing appraisal response still yields a list built from the students alone, with
            // null passed as the appraisal items.
            if (classAppraiseEntity == null) {  //appraise为空，只需要学生列表的时候
                result = AppraiseLibUtils.transferClassStudentToAppraiseAmountList(null, userListEntity.getmItems());
            } else {
                result = AppraiseLibUtils.transferClassStudentToAppraiseAmountList(classAppraiseEntity.getmItems(), userListEntity.getmItems());
            }
        }
        /**返回班级评价列表**/
        return result;
    }

    /**
     * 获取指定班级的某个学生的评价列表
     */
    public AppraiseListItemsEntity getAppraiseListInClass(Map<String, Object> params) throws DaoException {
        // Like getAppraiseList but narrowed to one class through the class_id placeholder.
        String resUri = getResourceUri() + GET_STUDENT_EVALUATE_IN_CLASS;
        return get(resUri, params, AppraiseListItemsEntity.class);
    }

    /**
     * 获取指定班级的评价总数列表
     */
    public ClassAppraiseEntity getAppraiseAmountListInClass(Map<String, Object> params) throws DaoException {
        // All-time per-student statistics for a class, the counterpart of
        // getCurrentWeekClassAppraise; getClassAppraiseList uses it when isGetAll is true.
        String resUri = getResourceUri() + GET_CLASS_EVALUATE_COUNT_LIST;
        return get(resUri, params, ClassAppraiseEntity.class);
    }

    /**
     * 获取指定班级中某个学生的评价数量
     */
    public AppraiseCountEntity getAppraiseCountInClass(Map<String, Object> params) throws DaoException {
        // Count for one student inside one class, addressed by both class_id and student_id in the
        // path.
        String resUri = getResourceUri() + GET_STUDENT_EVALUATE_COUNT_IN_CLASS;
        return get(resUri, params, AppraiseCountEntity.class);
    }

}
