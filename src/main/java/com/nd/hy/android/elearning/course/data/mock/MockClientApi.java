/*
 * Implements ClientApi without any network by returning fixed results from BaseMockData. Every
 * method ignores its arguments, so repeated calls with different course, video or document ids
 * give the same answer. Read methods pass a fixed "mock/....json" path and a model class to
 * getMockData, or to getMockDataList for list results, and buildResult wraps that result into the
 * returned Observable. Upload and access methods skip BaseMockData and emit one empty string. A
 * few methods emit a single null item. The @Field, @Path, @Query and @Body annotations are copied
 * from the interface and play no part in these bodies.
 */
package com.nd.hy.android.elearning.course.data.mock;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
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
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 模拟函数
 */
public class MockClientApi extends BaseMockData implements ClientApi {

    /**
     * The context goes to BaseMockData, and every read method later passes the inherited mContext
     * on to getMockData or getMockDataList along with its path.
     */
    public MockClientApi(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The id list is ignored: any list, including an empty or null one, yields the same items,
     * built as CourseQueryByIdItem elements.
     */
    @Override
    public Observable<List<CourseQueryByIdItem>> queryCourseById(@Field("course_id") List<String> courseIds) {
        return buildResult(getMockDataList(mContext, "mock/course_list_by_id.json", CourseQueryByIdItem.class));
    }

    /**
     * Paging is not applied here, so offset 20 and limit 10 return the same CourseQuery as offset
     * 0 and limit 100.
     */
    @Override
    public Observable<CourseQuery> queryCourse(@Field("offset") int offset, @Field("limit") int limit) {
        return buildResult(getMockData(mContext, "mock/course_list_all.json", CourseQuery.class));
    }

    @Override
    public Observable<CourseInfo> getCourseInfo(@Path("course_id") String courseId) {
        return buildResult(getMockData(mContext, "mock/course_info.json", CourseInfo.class));
    }

    @Override
    public Observable<CourseCatalog> getCourseCatalog(@Path("course_id") String courseId) {
        return buildResult(getMockData(mContext, "mock/course_catalog.json", CourseCatalog.class));
    }

    /**
     * The needProgress flag has no effect, and getCourseNdrVideo returns the same file, so both
     * video lookups behave identically.
     */
    @Override
    public Observable<CourseVideo> getCourseVideo(@Path("course_id") String courseId, @Path("video_id") String videoId, @Query("need_progress") boolean needProgress) {
        return buildResult(getMockData(mContext, "mock/course_video.json", CourseVideo.class));
    }

    @Override
    public Observable<CourseDoc> getCourseDoc(@Path("course_id") String courseId, @Path("document_id") String docId, @Query("need_progress") boolean needProgress) {
        return buildResult(getMockData(mContext, "mock/course_doc.json", CourseDoc.class));
    }

    /**
     * Progress uploads send nothing anywhere: the ProgressData body is dropped, and subscribers
     * get one empty string followed by completion.
     */
    @Override
    public Observable<String> uploadVideoProgress(@Path("course_id") String courseId, @Path("video_id") String videoId, @Body ProgressData progressData) {
        return Observable.just("");
    }

    @Override
    public Observable<String> uploadDocProgress(@Path("course_id") String courseId, @Path("document_id") String docId, @Body ProgressData progressData) {
        return Observable.just("");
    }

    @Override
    public Observable<String> uploadExerciseProgress(@Path("course_id") String courseId, @Path("exercise_id") String exerciseId) {
        return Observable.just("");
    }

    @Override
    public Observable<String> uploadVrProgress(@Path("course_id") String courseId, @Path("vr_id") String exerciseId, @Body ProgressData progressData) {
        return Observable.just("");
    }

    /**
     * Course and resource ids are ignored, so every resource maps to the same CourseDocTwoScreen
     * data.
     */
    @Override
    public Observable<CourseDocTwoScreen> getCourseDocTwoScreen(@Path("course_id") String courseId, @Path("resource_id") String resourceId) {
        return buildResult(getMockData(mContext, "mock/course_doc_two_screen.json", CourseDocTwoScreen.class));
    }

    @Override
    public Observable<CourseVR> getCourseVR(@Path("course_id") String courseId, @Path("vr_id") String vrId) {
        return buildResult(getMockData(mContext, "mock/course_vr.json", CourseVR.class));
    }

    /**
     * Emits one empty string for any course id, with no recorded side effect.
     */
    @Override
    public Observable<String> accessCourse(@Path("course_id") String courseId) {
        return Observable.just("");
    }

    /**
     * Offset and limit are ignored, so callers paging through exams get the same CourseExam on
     * every page.
     */
    @Override
    public Observable<CourseExam> getCourseExam(@Path("course_id") String courseId, @Query("offset") int offset, @Query("limit") int limit) {
        return buildResult(getMockData(mContext, "mock/course_exam.json", CourseExam.class));
    }

    @Override
    public Observable<CourseUser> getCourseUser(@Path("course_id") String courseId, @Query("offset") int offset, @Query("limit") int limit) {
        return buildResult(getMockData(mContext, "mock/course_user.json", CourseUser.class));
    }

    @Override
    public Observable<VideoExerciseInfo> getVideoExercise(@Path("course_id") String courseId, @Path("video_id") String videoId) {
        return buildResult(getMockData(mContext, "mock/course_video_exercise_info.json", VideoExerciseInfo.class));
    }

    /**
     * The submitted answers are discarded, and the status list comes from a fixed file whatever
     * was sent, so the results never depend on the input.
     */
    @Override
    public Observable<List<VideoQuestionAnswerStatus>> uploadVideoQuestionAnswer(@Path("course_id") String courseId, @Path("video_id") String videoId,
                                                                                 @Path("word_id") String wordId,
                                                                                 @Body List<VideoQuestionAnswer> videoQuestionAnswers) {
        return buildResult(getMockDataList(mContext, "mock/course_question_answer.json", VideoQuestionAnswerStatus.class));
    }

    /**
     * Uses getMockDataList because the interface returns a list of VideoQuestion rather than a
     * single model.
     */
    @Override
    public Observable<List<VideoQuestion>> getVideoQuestion(@Path("course_id") String courseId, @Path("video_id") String videoId,
                                                            @Path("word_id") String wordId) {
        return buildResult(getMockDataList(mContext, "mock/course_video_questions.json", VideoQuestion.class));
    }

    @Override
    public Observable<CourseUrl> getCourseUrl(@Path("course_id") String courseId, @Path("url_id") String urlId) {
        return buildResult(getMockData(mContext, "mock/course_url.json", CourseUrl.class));
    }

    @Override
    public Observable<String> uploadUrlProgress(@Path("course_id") String courseId, @Path("url_id") String urlId) {
        return Observable.just("");
    }

    /**
     * Observable.just(null) emits one null item rather than an empty stream, so subscribers must
     * handle a null UsableCoinCertificateStatus.
     */
    @Override
    public Observable<UsableCoinCertificateStatus> hasUsableCoin(@Path("course_id") String courseId, @Path("chapter_id") String chapterId) {
        return Observable.just(null);
    }

    /**
     * Ndr variants read the same files as their plain counterparts, so video, document, URL and VR
     * results match the plain methods exactly.
     */
    @Override
    public Observable<CourseVideo> getCourseNdrVideo(@Path("course_id") String courseId, @Path("video_id") String videoId, @Query("need_progress") boolean needProgress) {
        return buildResult(getMockData(mContext, "mock/course_video.json", CourseVideo.class));
    }

    @Override
    public Observable<CourseDoc> getCourseNdrDoc(@Path("course_id") String courseId, @Path("document_id") String docId, @Query("need_progress") boolean needProgress) {
        return buildResult(getMockData(mContext, "mock/course_doc.json", CourseDoc.class));
    }

    @Override
    public Observable<CourseUrl> getCourseNdrUrl(@Path("course_id") String courseId, @Path("url_id") String urlId) {
        return buildResult(getMockData(mContext, "mock/course_url.json", CourseUrl.class));
    }

    @Override
    public Observable<CourseVR> getCourseNdrVR(@Path("course_id") String courseId, @Path("vr_id") String vrId) {
        return buildResult(getMockData(mContext, "mock/course_vr.json", CourseVR.class));
    }

    /**
     * Like the plain upload methods, this discards the body and emits one empty string.
     */
    @Override
    public Observable<String> uploadNdrDocProgress(@Path("course_id") String courseId, @Path("document_id") String docId, @Body ProgressData progressData) {
        return Observable.just("");
    }

    @Override
    public Observable<String> uploadNdrVideoProgress(@Path("course_id") String courseId, @Path("video_id") String videoId, @Body ProgressData progressData) {
        return Observable.just("");
    }

    @Override
    public Observable<String> uploadNdrExerciseProgress(@Path("course_id") String courseId, @Path("exercise_id") String exerciseId) {
        return Observable.just("");
    }

    @Override
    public Observable<CourseUserDisplay> getCourseUserDisplay(@Path("course_id") String courseId, @Query("offset") int offset,
                                                              @Query("limit") int limit) {
        return buildResult(getMockData(mContext, "mock/course_doc.json", CourseUserDisplay.class));
    }

    /**
     * The action string is not used, and subscribers receive a single null CourseActionRule.
     */
    @Override
    public Observable<CourseActionRule> actionRules(@Path("course_id") String courseId, @Query("action") String action) {
        return Observable.just(null);
    }

    /**
     * Emits a single null PanoramaResource for any ids, so callers must handle a null value.
     */
    @Override
    public Observable<PanoramaResource> getPanoramaResource(@Path("course_id") String courseId, @Path("panorama_id") String panoramaId) {
        return Observable.just(null);
    }

}
