/*
 * Retrofit interface for the training service REST endpoints. Retrofit generates the
 * implementation and builds each URL from an ApiUrl path, with @Path and @Query values named by
 * ApiField constants. Methods returning Observable send their request when subscribed.
 * getServerTime returns ServerTime directly, so it runs on the calling thread and reports failure
 * by throwing. Paged endpoints take page and size as query values, and getTraineesPages also takes
 * order_by as a string.
 */
package com.nd.hy.e.train.certification.data.service.api;

import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.ServerTime;
import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExamList;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {

    /**
     * Header name for the device kind, paired with the phone value 3001 and the tablet value 3002
     * below; none of the method annotations in this interface set it.
     */
    public final static String FIELD_TERMINAL_CODE = "x-terminal-code";
    //手机
    public final static String KEY_TERMINIAL_CODE_PHONE = "3001";
    //平板
    public final static String KEY_TERMINIAL_CODE_TABLET = "3002";


    /**
     * 获取服务器时间
     */
    @GET(ApiUrl.URL_GET_SERVER_TIME)
    ServerTime getServerTime();

    /**
     * 获取培训班列表
     */
    @GET(ApiUrl.URL_TRAIN_LIST)
    Observable<TrainInfoList> getTrainInfoListByTagIds(@Query(ApiField.PAGE) int page, @Query(ApiField.SIZE) int size,
                                                       @Query(ApiField.TAG_IDS) List<String> tagIds, @Query(ApiField.ORDER_BY) int orderBy, @Query(ApiField.STATUS_TYPE) int status);

    /**
     * 培训班 简介 详情
     *
     * @param: [trainId]
     */
    @GET(ApiUrl.URL_TRAIN_INTRO_DETAILS)
    Observable<TrainInfoIntro> getTrianInfoIntroDetails(@Path(ApiField.TRAIN_ID) String trainId);


    /**
     * 获取培训班 课程
     *
     * @param: [trainId]
     */
    @GET(ApiUrl.URL_TRAIN_COURSES)
    Observable<List<TrainCourse>> getTrainInfoCourses(@Path(ApiField.TRAIN_ID) String trainId);

    /**
     * 设置培训班 已选课程
     *
     * @param: [trainId, couresIds]
     */
    @PUT(ApiUrl.URL_TRAIN_SELECTED_COURSES)
    Observable<String> setTrainSelectedCourses(@Path(ApiField.TRAIN_ID) String trainId, @Body List<String> couresIds);

    /**
     * Shares its path with the PUT above, so reading and writing a user's selected courses address
     * the same resource for a given trainId.
     */
    @GET(ApiUrl.URL_TRAIN_SELECTED_COURSES)
    Observable<List<TrainCourse>> getTrainSelectedCourses(@Path(ApiField.TRAIN_ID) String trainId);


    /**
     * 获取用户 培训班 课程
     *
     * @param: [trainId]
     */
    @GET(ApiUrl.URL_TRAIN_USERS_COURSES)
    Observable<List<TrainCourse>> getTrainUserCourses(@Path(ApiField.TRAIN_ID) String trainId);


    /**
     * 获取培训班 考试
     * @param: [trainId]
     */
    @GET(ApiUrl.URL_TRAIN_INTRO_EXAM_LIST)
    Observable<List<TrainIntroExam>> getTrainIntroExamList(@Path(ApiField.TRAIN_ID) String trainId);

    /**
     * 获取培训班 考试
     * @param: [trainId, page, size]
     */
    @GET(ApiUrl.URL_TRAIN_INTRO_EXAM_LIST_NEW)
    Observable<TrainIntroExamList> getTrainIntroExamList(@Path(ApiField.TRAIN_ID) String trainId,@Query(ApiField.PAGE) int page, @Query(ApiField.SIZE) int size);


    /**
     * 获取培训班 状态
     * @param: [trainId]
     */
    @GET(ApiUrl.URL_TRAIN_UNLOCK_INFO)
    Observable<TrainUnlockInfo> getTrianUnlockInfo(@Path(ApiField.TRAIN_ID) String trainId);


    /**
     * 获取培训班 进度
     *
     * @param: [trainId]
     */
    @GET(ApiUrl.URL_TRAIN_INTRO_PROGRESS)
    Observable<TrainProgress> getTrainInfoProgress(@Path(ApiField.TRAIN_ID) String trainId);


    /**
     * 获取操作权限
     *
     * @param: [trainId, action]
     */
    @GET(ApiUrl.URL_TRAIN_ACTION_RULES)
    Observable<TrainActionRule> actionRules(@Path(ApiField.TRAIN_ID) String trainId, @Query(ApiField.ACTION) String action);


    /**
     * Fills {train_id} in the pre-trains path and yields the whole list in one response, with no
     * paging parameters.
     */
    @GET(ApiUrl.URL_PRE_TERAIN)
    Observable<List<UserPreTrainInfo>> getPreTrains(@Path(ApiField.TRAIN_ID) String trainId);


    /**
     * 报名培训班
     *
     * @param: [trainId]
     */
    @PUT(ApiUrl.URL_TRAIN_INTRO_ENROLL)
    Observable<String> trainInfoEnroll(@Path(ApiField.TRAIN_ID) String trainId);


    /**
     * 获取培训班分页 用户 信息
     *
     * @param: [trainId]
     */
    @GET(ApiUrl.URL_TRAINEES_PAGES)
    Observable<TraineeInfoList> getTraineesPages(@Path(ApiField.TRAIN_ID) String trainId,
                                                 @Query(ApiField.PAGE) int page, @Query(ApiField.SIZE) int size, @Query(ApiField.ORDER_BY) String order_by);


    /**
     * iB 获取配置信息
     * 获取项目的模块设置
     */
    @GET(ApiUrl.URL_TRAIN_MODULE_SETTING)
    Observable<ModuleSettings> getModuleSettings(@Path(ApiField.PROJECT_ID) int projectId);

}
