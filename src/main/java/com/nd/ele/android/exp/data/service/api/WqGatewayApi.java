/*
 * Retrofit interface for the wrong-question gateway: searching and counting wrong questions,
 * creating exam sessions for redoing wrong questions or practising similar ones, reading one wrong
 * question, and listing chapters of a course or teaching material. Search and session creation
 * send their criteria as a body object, while the lookups use path ids plus a component query
 * parameter. getWrongQuestionsStat takes its tag types as varargs under the single tag_types key,
 * so each element is sent as its own tag_types parameter.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 错题本网关对上层开放的接口
 */

public interface WqGatewayApi {

    /**
     * 查询错题
     *
     * @param questionQueryCondition 根据条件查询错题
     * @return 错题分页结果
     */
    @POST("/v1/wrong_questions/search")
    Observable<PagerResultWrongQuestion> getWrongQuestions(@Body QuestionQueryParam questionQueryCondition);

    /**
     * 错题统计
     *
     * @param component     组件
     * @param questionTypes 统计的标签类型
     * @return 统计结果
     */
    @POST("/v1/wrong_questions/stat")
    Observable<QuestionTags> getWrongQuestionsStat(@Query("component") String component, @Query("tag_types") String... questionTypes);

    /**
     * 创建错题重做的考试会话
     *
     * @param params 错题重做参数
     * @return 返回用户的考试会话
     */
    @POST("/v1/user_exam_sessions/actions/wrong_redo")
    Observable<UserExamSession> getWronRedoExamSession(@Body UserExamSessionForWrongRedoParam params);

    /**
     * 创建相似题的考试会话
     *
     * @param params 相似题参数
     * @return 返回用户考试会话
     */
    @POST("/v1/user_exam_sessions/actions/similar")
    Observable<UserExamSession> getSimilarExamSession(@Body UserExamSessionForSimilarParam params);

    /**
     * Both values are strings, so id w1 and component c give /v1/wrong_questions/w1?component=c; a
     * null component leaves the parameter out.
     */
    @GET("/v1/wrong_questions/{wrong_question_id}")
    Observable<WrongQuestionContent> getWrongQuestionContent(@Path("wrong_question_id") String wrongQuestionId, @Query("component") String component);

    /**
     * Course chapters and teaching-material chapters share the Chapter reply type and the
     * component query, and differ only in the path they fill.
     */
    @GET("/v1/courses/{course_id}/chapters")
    Observable<Chapter> getCourseChapters(@Path("course_id") String courseId,
                                          @Query("component") String component);

    /**
     * Material m2 with component c requests /v1/teaching_materials/m2/chapters?component=c.
     */
    @GET("/v1/teaching_materials/{teaching_material_id}/chapters")
    Observable<Chapter> getMaterialChapters(@Path("teaching_material_id") String teaching_material_id,
                                            @Query("component") String component);
}
