/*
 * Declares the course service's REST endpoints for a Retrofit 1 RestAdapter, which builds an
 * implementation where each call becomes one HTTP request and its JSON reply is converted into the
 * declared model type. Reads cover course search, details, catalog, exams, users and single
 * resources, mostly in parallel v1 and v2 ("Ndr") route forms. Writes post course access, progress
 * records for videos, documents, links, VRs and exercises, and video question answers. Methods
 * returning Observable<String> receive the reply as plain text when the adapter uses the
 * JsonConverter shown here. Braced placeholders in each route must match the @Path names, which
 * the string constants supply for the upload methods.
 */
package com.nd.hy.android.elearning.course.data.client;

import com.nd.hy.android.elearning.course.data.model.CourseActionRule;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.hy.android.elearning.course.data.model.CourseDocTwoScreen;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseQuery;
import com.nd.hy.android.elearning.course.data.model.CourseQueryByIdItem;
import com.nd.hy.android.elearning.course.data.model.CourseUrl;
import com.nd.hy.android.elearning.course.data.model.CourseUser;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.elearning.course.data.model.CourseVR;
import com.nd.hy.android.elearning.course.data.model.CourseVideo;
import com.nd.hy.android.elearning.course.data.model.PanoramaResource;
import com.nd.hy.android.elearning.course.data.model.ProgressData;
import com.nd.hy.android.elearning.course.data.model.UsableCoinCertificateStatus;
import com.nd.hy.android.elearning.course.data.model.VideoExerciseInfo;
import com.nd.hy.android.elearning.course.data.model.VideoQuestion;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswer;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswerStatus;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Every method returns an RxJava Observable; Retrofit 1 sends the request when that Observable is
 * subscribed to, and emits either one converted result or the error produced by the adapter's
 * error handler.
 */
public interface ClientApi
{
    public static final String COURSE_ID = "course_id";
    public static final String URL_ID = "url_id";
    public static final String VR_ID = "vr_id";
    public static final String PANORAMA_ID = "panorama_id";
    public static final String CHAPTER_ID = "chapter_id";
    public static final String VIDEO_ID = "video_id";
    public static final String DOC_ID = "document_id";
    public static final String RESOURCE_ID = "resource_id";
    public static final String EXERCISE_ID = "exercise_id";
    public static final String NEED_PROGRESS = "need_progress";
    public static final String WORD_ID = "word_id";
    public static final String COURSE_IDS = "course_ids";
    public static final String ACTION = "action";
    /**
     * OFFSET and LIMIT carry the paging query names that queryCourse, getCourseExam and both user
     * searches spell out literally.
     */
    public static final String OFFSET = "offset";
    public static final String LIMIT = "limit";
    // 课程搜索
    @GET("/v1/courses/search")
    Observable<CourseQuery> queryCourse(@Query("offset") int offset, @Query("limit") int limt);

    @GET("/v1/courses")
    Observable<List<CourseQueryByIdItem>> queryCourseById(@Query("course_ids") List<String> courseIds);

    //课程信息
    @GET("/v1/courses/{course_id}")
    Observable<CourseInfo> getCourseInfo(@Path("course_id") String courseId);
    /**
     * The v2 resource getters take the same arguments as their v1 counterparts below and differ
     * only in the route prefix; needProgress is sent as need_progress=true or need_progress=false.
     */
    @GET("/v2/courses/{course_id}/videos/{video_id}")
    Observable<CourseVideo> getCourseNdrVideo(@Path("course_id") String courseId, @Path("video_id") String videoId, @Query("need_progress") boolean needProgress);
    /**
     * Document counterpart of the v2 video getter, with the same need_progress switch.
     */
    @GET("/v2/courses/{course_id}/documents/{document_id}")
    Observable<CourseDoc> getCourseNdrDoc(@Path("course_id") String courseId, @Path("document_id") String documentId, @Query("need_progress") boolean needProgress);
    /**
     * Link and VR getters take no progress flag in either version.
     */
    @GET("/v2/courses/{course_id}/urls/{url_id}")
    Observable<CourseUrl> getCourseNdrUrl(@Path("course_id") String courseId, @Path("url_id") String urlId);
    @GET("/v2/courses/{course_id}/vrs/{vr_id}")
    Observable<CourseVR> getCourseNdrVR(@Path("course_id") String courseId, @Path("vr_id") String vrId);
    //老版取课程资源
    @GET("/v1/courses/{course_id}/videos/{video_id}")
    Observable<CourseVideo> getCourseVideo(@Path("course_id") String courseId, @Path("video_id") String videoId, @Query("need_progress") boolean needProgress);
    /**
     * Each v1 getter here mirrors a v2 one above, so the prefix a caller picks decides which
     * server route serves the same resource IDs.
     */
    @GET("/v1/courses/{course_id}/documents/{document_id}")
    Observable<CourseDoc> getCourseDoc(@Path("course_id") String courseId, @Path("document_id") String documentId, @Query("need_progress") boolean needProgress);
    @GET("/v1/courses/{course_id}/urls/{url_id}")
    Observable<CourseUrl> getCourseUrl(@Path("course_id") String courseId, @Path("url_id") String urlId);
    @GET("/v1/courses/{course_id}/vrs/{vr_id}")
    Observable<CourseVR> getCourseVR(@Path("course_id") String courseId, @Path("vr_id") String vrId);
    /**
     * Panorama resources are declared only under the v1 prefix, and this interface declares no
     * progress upload for them.
     */
    @GET("/v1/courses/{course_id}/panoramas/{panorama_id}")
    Observable<PanoramaResource> getPanoramaResource(@Path("course_id") String courseId, @Path("panorama_id") String panoramaId);
    //课程目录
    @GET("/v1/courses/{course_id}/catalog")
    Observable<CourseCatalog> getCourseCatalog(@Path("course_id") String courseId);
    //课程考试
    @GET("/v1/courses/{course_id}/exams")
    Observable<CourseExam> getCourseExam(@Path("course_id") String courseId, @Query("offset") int offset, @Query("limit") int limit);
    //课程用户管理
    @GET("/v1/courses/{course_id}/users/search")
    Observable<CourseUser> getCourseUser(@Path("course_id") String courseId, @Query("offset") int offset, @Query("limit") int limit);
    /**
     * The v2 user search shares the v1 paging arguments but converts the reply into
     * CourseUserDisplay instead of CourseUser.
     */
    @GET("/v2/courses/{course_id}/users/search")
    Observable<CourseUserDisplay> getCourseUserDisplay(@Path("course_id") String courseId, @Query("offset") int offset, @Query("limit") int limit);
    //课程资源管理
    @GET("/v1/courses/{course_id}/videos/{video_id}/two_screen")
    Observable<CourseDocTwoScreen> getCourseDocTwoScreen(@Path("course_id") String courseId, @Path("video_id") String videoId);
    /**
     * The action text goes in the query string, e.g. action=X gives
     * /v1/courses/{id}/action_rules?action=X; Retrofit 1 leaves a null action out of the URL.
     */
    @GET("/v1/courses/{course_id}/action_rules")
    Observable<CourseActionRule> actionRules(@Path("course_id") String courseId, @Query("action") String action);
    @GET("/v1/courses/{course_id}/chapters/{chapter_id}/has_usable_coin")
    Observable<UsableCoinCertificateStatus> hasUsableCoin(@Path("course_id") String courseId, @Path("chapter_id") String chapterId);


    // 上传课程数据
    @POST("/v2/courses/{course_id}/access")
    Observable<String> accessCourse(@Path(COURSE_ID) String courseId);

    // 上传视频进度
    @POST("/v1/courses/{course_id}/videos/{video_id}/progress")
    Observable<String> uploadVideoProgress(@Path(COURSE_ID) String courseId,
                                @Path(VIDEO_ID) String videoId, @Body ProgressData progressData);
    // 上传视频进度
    @POST("/v2/courses/{course_id}/videos/{video_id}/progress")
    Observable<String> uploadNdrVideoProgress(@Path(COURSE_ID) String courseId,
                                           @Path(VIDEO_ID) String videoId, @Body ProgressData progressData);

    // 上传doc进度
    @POST("/v1/courses/{course_id}/documents/{document_id}/progress")
    Observable<String> uploadDocProgress(@Path(COURSE_ID) String courseId,
                                @Path(DOC_ID) String docId, @Body ProgressData progressData);
    // 上传doc进度
    @POST("/v2/courses/{course_id}/documents/{document_id}/progress")
    Observable<String> uploadNdrDocProgress(@Path(COURSE_ID) String courseId,
                                         @Path(DOC_ID) String docId, @Body ProgressData progressData);

    // 上传课程链接进度
    @POST("/v1/courses/{course_id}/urls/{url_id}/progress")
    Observable<String> uploadUrlProgress(@Path(COURSE_ID) String courseId,
                                @Path(URL_ID) String urlId);
    // 上传VR进度
    @POST("/v1/courses/{course_id}/vrs/{vr_id}/progress")
    Observable<String> uploadVrProgress(@Path(COURSE_ID) String courseId,
                                                          @Path(VR_ID) String vrId, @Body ProgressData progressData);

    // 上传练习进度
    @POST("/v1/courses/{course_id}/exercises/{exercise_id}/progress")
    Observable<String> uploadExerciseProgress(@Path(COURSE_ID) String courseId,
                                                         @Path(EXERCISE_ID) String exerciseId);

    // 上传练习进度
    @POST("/v2/courses/{course_id}/exercises/{exercise_id}/progress")
    Observable<String> uploadNdrExerciseProgress(@Path(COURSE_ID) String courseId,
                                              @Path(EXERCISE_ID) String exerciseId);
    //获取视频练习信息
    @GET("/v1/courses/{course_id}/videos/{video_id}/video_exercise")
    Observable<VideoExerciseInfo> getVideoExercise(@Path(COURSE_ID) String courseId, @Path(VIDEO_ID) String videoId);

    // 获取视频题目
    @GET("/v1/courses/{course_id}/videos/{video_id}/words/{word_id}/questions")
    Observable<List<VideoQuestion>> getVideoQuestion(@Path(COURSE_ID) String courseId,
                                                     @Path(VIDEO_ID) String videoId,
                                                     @Path(WORD_ID) String wordId);

    // 上传选择答案
    @POST("/v1/courses/{course_id}/videos/{video_id}/words/{word_id}/question_answer")
    Observable<List<VideoQuestionAnswerStatus>> uploadVideoQuestionAnswer(@Path(COURSE_ID) String courseId,
                                                                          @Path(VIDEO_ID) String videoId,
                                                                          @Path(WORD_ID) String wordId,
                                                                          @Body List<VideoQuestionAnswer> answers);
}
