/*
 * Retrofit declaration of the question-and-answer endpoints across three levels: questions,
 * answers under a question (question_id), and replies under an answer (answer_to_id). Each method
 * returns an RxJava Observable, and the request is sent when that Observable is subscribed. @Path
 * arguments fill the braces in ApiUrl, and @Query arguments go into the query string. Retrofit
 * leaves out null query values, so passing a null boxed Boolean for isAccepted drops that filter.
 * In searchQuestionList the keyword is sent with encodeValue set to false, so the caller must
 * URL-encode it first. @Body objects are serialized by the adapter's converter.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * MyStudy互动社区接口
 * 
 */
public interface ClientApi {
    // 问题详情
    @GET(ApiUrl.GET_QUESTION)
    Observable<QuestionList.QuestionItem> getQuestion(@Path(ApiField.ID) String question);

    // 问题列表
    @GET(ApiUrl.GET_QUESTION_LIST)
    Observable<QuestionList> getQuestionList(@Query(ApiField.TYPE) int typeId,
                                             @Query(ApiField.PAGE_INDEX) int pageIndex,
                                             @Query(ApiField.PAGE_SIZE) int pageSize,
                                             @Query(ApiField.CUSTOM_ID) String customId);

    // 关注的问题
    @GET(ApiUrl.GET_FOLLOW_QUESTION_LIST)
    Observable<QuestionList> getFollowQuestionList(@Query(ApiField.IS_ACCEPTED) Boolean isAccepted,
                                                   @Query(ApiField.PAGE_INDEX) int pageIndex,
                                                   @Query(ApiField.PAGE_SIZE) int pageSize);

    // 问题关注
    @POST(ApiUrl.QUESTION_FOLLOW)
    Observable<String> followQuestion(@Path(ApiField.QUESTION_ID) String question);

    // 取消问题关注
    @DELETE(ApiUrl.QUESTION_FOLLOW)
    Observable<String> cancleFollowQuestion(@Path(ApiField.QUESTION_ID) String question);

    // 问题回复列表
    @GET(ApiUrl.GET_REPLY_LIST)
    Observable<QuestionReplyList> getReplyList(@Query(ApiField.QUESTION_ID) String question,
                                               @Query(ApiField.PAGE_INDEX) int pageIndex,
                                               @Query(ApiField.PAGE_SIZE) int pageSize);

    /**
     * 回复点赞
     *
     * @param replyId 回复ID
     */
    @POST(ApiUrl.ANSWER_LIKE)
    Observable<QuestionReplyList.ReplyItem> answerLike(@Path(ApiField.ANSWER_ID) String replyId);

    /**
     * Sends DELETE to the same ANSWER_LIKE path that answerLike POSTs to, so only the verb
     * separates withdrawing a like from adding one. replyId fills {answer_id} in both calls. Both
     * declare a QuestionReplyList.ReplyItem as the emitted result, so callers can handle the two
     * responses in the same way.
     */
    @DELETE(ApiUrl.ANSWER_LIKE)
    Observable<QuestionReplyList.ReplyItem> answerDisLike(@Path(ApiField.ANSWER_ID) String replyId);

    // 问题搜索
    @GET(ApiUrl.GET_QUESTION_LIST)
    Observable<QuestionList> searchQuestionList(@Query(ApiField.CUSTOM_ID) String questionId,
                                                @Query(ApiField.TYPE) int typeId,
                                                @Query(value = ApiField.CONTENT, encodeValue = false) String keyWord,
                                                @Query(ApiField.IS_ACCEPTED) Boolean isAccepted,
                                                @Query(ApiField.PAGE_INDEX) int pageIndex,
                                                @Query(ApiField.PAGE_SIZE) int pageSize, 
                                                @Query(ApiField.BIZ_VIEW) String bizView);
    
    
    // 新增问题
    @POST(ApiUrl.ADD_QUESTION)
    public Observable<CreateQuestionVo> createQuestion(@Body CreateQuestionVo question);

    // 修改问题
    @PUT(ApiUrl.ALTER_QUESTION)
    public Observable<CreateQuestionVo> alterQuestion(@Path(ApiField.ID) String id, @Body CreateQuestionVo question);
    
    // 更新问题
    @PUT(ApiUrl.EDIT_QUESTION)
    public Observable<EditQuestionVo> editQuestion(@Path(ApiField.ID) String id, @Body EditQuestionVo question);
    
    // 删除问题
    @DELETE(ApiUrl.DELETE_QUESTION)
    public Observable<String> deleteQuestion(@Path(ApiField.ID) String id);

    // 新增回复
    @POST(ApiUrl.ADD_REPLY)
    public Observable<CreateReplyVo> createReply(@Body CreateReplyVo reply);

    // 更新回复
    @PUT(ApiUrl.EDIT_REPLY)
    public Observable<EditReplyVo> editReply(@Path(ApiField.ID) String id, @Body EditReplyVo question);

    // 删除回复
    @DELETE(ApiUrl.DELETE_REPLY)
    public Observable<String> deleteReply(@Path(ApiField.ID) String answerId);

    // 评论（子回复）
    @GET(ApiUrl.GET_ANSWER_REPLY)
    Observable<AnswerReplyList> getAnswerReplyList(@Query(ApiField.ANSWER_TO_ID) String replyId,
                                                   @Query(ApiField.PAGE_INDEX) int pageIndex,
                                                   @Query(ApiField.PAGE_SIZE) int pageSize);

    // 新增评论（子回复）
    @POST(ApiUrl.ADD_ANSWER_REPLY)
    public Observable<ReplyReturnVo> addAnswerReply(@Body CreateAnswerReplyVo answerReply);

    // 删除回复
    @DELETE(ApiUrl.DELETE_ANSWER_REPLY)
    Observable<String> delectAnswerReply(@Path(ApiField.ID) String replyId);

    // 我回答的问题
    @GET(ApiUrl.ANSWERS_MINE)
    Observable<MyAnswerList> getMyAnswers(
        @Query(ApiField.CUSTOM_ID) String customId,
        @Query(ApiField.IS_ACCEPTED) Boolean isAccepted,
        @Query(ApiField.PAGE_INDEX) int pageIndex,
        @Query(ApiField.PAGE_SIZE) int pageSize);
}
