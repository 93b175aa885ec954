/*
 * Declares the HTTP endpoints for colleges and specialties, specialty plans, user progress, course
 * and learning-unit catalogs, enrolment info and automatic enrolment, in Retrofit's annotation
 * style. Each method returns an RxJava Observable, and the request is made when it is subscribed.
 * The string constants are the parameter names shared by the @Query and @Path annotations, so one
 * constant can serve as a query key in one method and a path placeholder in another.
 */
package com.nd.hy.android.elearning.specialtycourse.request;

import com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo;
import com.nd.hy.android.elearning.specialtycourse.module.HtmlAddressVo;
import com.nd.hy.android.elearning.specialtycourse.module.MapAddressVo;
import com.nd.hy.android.elearning.specialtycourse.module.PagerResultSpecialtyPlanCourseDetailVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserPlanEnrollInfo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanProgressVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Retrofit builds an implementation of this interface at runtime; a caller obtains it through
 * ElSpecialtyCourseServiceManager.getClientApi rather than implementing it.
 */
public interface ClientApi {

    /**
     * Used as a query key for the specialty plan lookup and as the {node_id} path placeholder for
     * user enrolment info, so its value must stay equal to that placeholder text.
     */
    String NODE_ID = "node_id";
    /**
     * Sent with the plan lookup as a primitive int, so it is always present in the query string,
     * even when zero.
     */
    String START_YEAR = "start_year";
    /**
     * Fills the {specialty_plan_id} placeholder for progress, catalog and auto-enrol paths, and is
     * a plain query key for the plan lookup. Progress and auto-enrol use the /specialty_plan/
     * prefix, while the catalogs use /specialty_plans/.
     */
    String SPECIALTY_PLAN_ID = "specialty_plan_id";
    /**
     * Passed as a String, so a null value leaves the filter out of the query, since Retrofit omits
     * null query parameters.
     */
    String IS_REQUIRED = "is_required";
    /**
     * This is the only difference between getCourseCatalog and getAllTermCourseCatalog, which
     * share a path. The same holds for getUnitsCatalog and getAllLearningUnitsCatalog.
     */
    String TERM_ID = "term_id";
    /**
     * The constant's name differs from its value; the server receives the key score_range.
     */
    String SCORER_RANGE = "score_range";
    /**
     * Page index for the catalog methods; as an int it is always sent.
     */
    String PAGE = "page";
    /**
     * Page size for the catalog methods, paired with PAGE in each catalog call.
     */
    String SIZE = "size";

    /**
     * 获取全部学院及专业信息（树形结构）
     */
    @GET("/v1/nodetree/colleges")
    Observable<List<CollegeInfo>> getCollegesInfo();

    /**
     * 获取专业信息
     */
    @GET("/v1/specialty_plan")
    Observable<UserSpecialtyPlanVo> getUserSpecialtyPlanVo(@Query(NODE_ID) String nodeId,
                                                           @Query(START_YEAR) int startYear,
                                                           @Query(SPECIALTY_PLAN_ID) String specialtyPlanId);

    /**
     * 获取地图地址
     */
    @GET("/v1/map_url")
    Observable<MapAddressVo> getMapUrl();

    /**
     * 获取Html地址
     */
    @GET("/v1/h5_addresses")
    Observable<HtmlAddressVo> getHtmlUrl();

    /**
     * 获取用户专业学习进度
     */
    @GET("/v1/specialty_plan/{specialty_plan_id}/progress")
    Observable<UserSpecialtyPlanProgressVo> getSpecialtyPlanProgress(@Path(SPECIALTY_PLAN_ID) String specialtyPlanId);

    /**
     * 不分学期获取学习单元目录，根据is_required和score_range进行过滤
     */
    @GET("/v1/specialty_plans/{specialty_plan_id}/learning_units")
    Observable<PagerResultSpecialtyPlanCourseDetailVo> getAllLearningUnitsCatalog(@Path(SPECIALTY_PLAN_ID) String specialtyPlanId,
                                                                                  @Query(IS_REQUIRED) String isRequired,
                                                                                  @Query(SCORER_RANGE) String scoreRange,
                                                                                  @Query(PAGE) int page,
                                                                                  @Query(SIZE) int size);

    /**
     * 所有学期获取课程目录，根据is_required和score_range进行过滤
     */
    @GET("/v1/specialty_plans/{specialty_plan_id}/courses")
    Observable<PagerResultSpecialtyPlanCourseDetailVo> getAllTermCourseCatalog(@Path(SPECIALTY_PLAN_ID) String specialtyPlanId,
                                                                               @Query(IS_REQUIRED) String isRequired,
                                                                               @Query(SCORER_RANGE) String scoreRange,
                                                                               @Query(PAGE) int page,
                                                                               @Query(SIZE) int size);

    /**
     * 根据term_id获取课程目录，根据is_required和score_range进行过滤
     */
    @GET("/v1/specialty_plans/{specialty_plan_id}/courses")
    Observable<PagerResultSpecialtyPlanCourseDetailVo> getCourseCatalog(@Path(SPECIALTY_PLAN_ID) String specialtyPlanId,
                                                                        @Query(TERM_ID) String termId,
                                                                        @Query(IS_REQUIRED) String isRequired,
                                                                        @Query(SCORER_RANGE) String scoreRange,
                                                                        @Query(PAGE) int page,
                                                                        @Query(SIZE) int size);

    /**
     * 根据term_id获取学习单元目录，根据is_required和score_range进行过滤
     */
    @GET("/v1/specialty_plans/{specialty_plan_id}/learning_units")
    Observable<PagerResultSpecialtyPlanCourseDetailVo> getUnitsCatalog(@Path(SPECIALTY_PLAN_ID) String specialtyPlanId,
                                                                       @Query(TERM_ID) String termId,
                                                                       @Query(IS_REQUIRED) String isRequired,
                                                                       @Query(SCORER_RANGE) String scoreRange,
                                                                       @Query(PAGE) int page,
                                                                       @Query(SIZE) int size);

    /**
     * 获取用户专业报名信息
     */
    @GET("/v1/specialty_plan/{node_id}/plans_user_enroll_info")
    Observable<List<UserPlanEnrollInfo>> getUserPlanEnrollInfo(@Path(NODE_ID) String nodeId);

    /**
     * 自动报名
     */
    @POST("/v1/specialty_plan/{specialty_plan_id}/auto_enroll")
    Observable<String> autoEnroll(@Path(SPECIALTY_PLAN_ID) String specialtyPlanId);
}
