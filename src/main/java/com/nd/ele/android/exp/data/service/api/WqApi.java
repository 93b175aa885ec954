/*
 * Retrofit interface for a wrong-question notebook: tag statistics, setting a question's mastered
 * and key-mark flags, and creating, searching, updating, linking and deleting user tags. Boolean
 * flags are placed in the path, so updateIsMastered with id w1 and true requests PUT
 * /v1/wrong_questions/w1/mastered/true. The calls that return Observable<Void> deliver no response
 * value and only signal completion or error.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.UserTagForCreate;
import com.nd.ele.android.exp.data.model.wq.UserTagForUpdate;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 错题本对上层开放的接口
 */
public interface WqApi {

    /**
     * 获取用户Tag统计
     *
     * @param queryParam 查询条件
     */
    @POST("/v1/wrong_questions/stat/user_tags")
    Observable<List<TagCount>> getWqUserTags(@Query("user_tag_type") String tagType, @Body WrongQuestionStatParam queryParam);

    /**
     * 更新错题的复习状态
     *
     * @param wrongQuestionId 题目ID
     * @param isMastered      是否掌握
     */
    @PUT("/v1/wrong_questions/{wrong_question_id}/mastered/{is_mastered}")
    Observable<WrongQuestion> updateIsMastered(@Path("wrong_question_id") String wrongQuestionId, @Path("is_mastered") boolean isMastered);

    /**
     * 更新错题的关键标记状态
     *
     * @param wrongQuestionId 错题ID
     * @param isMarkKey       是否关键
     */
    @PUT("/v1/wrong_questions/{wrong_question_id}/mark_key/{is_mark_key}")
    Observable<WrongQuestion> updateIsMarkKey(@Path("wrong_question_id") String wrongQuestionId, @Path("is_mark_key") boolean isMarkKey);

    /**
     * 根据用户和标签类型搜索标签
     */
    @POST("/v1/user_tags/search")
    Observable<List<UserTag>> getUserTags(@Query("user_id") long userId, @Query("tag_type") String tagType);

    /**
     * 新增个人 Tag
     *
     * @param userTagForCreate 创建个人标签
     */
    @POST("/v1/user_tags")
    Observable<UserTag> addUserTag(@Body UserTagForCreate userTagForCreate);

    /**
     * 修改标签
     *
     * @param userTagId        标签ID
     * @param userTagForUpdate 修改
     */
    @PUT("/v1/user_tags/{user_tag_id}")
    Observable<UserTag> updateUserTag(@Path("user_tag_id") String userTagId, @Body UserTagForUpdate userTagForUpdate);

    /**
     * 更新错题 和 Tag 的关联关系
     *
     * @param wrongQuestionId 错题ID
     * @param tagType         标签类型
     * @param userTagIds      标签Id列表
     * @return 结果
     */
    @PUT("/v1/wrong_questions/{wrong_question_id}/user_tags")
    Observable<Void> updateWrongQuestionTag(@Path("wrong_question_id") String wrongQuestionId, @Query("tag_type") String tagType, @Body List<String> userTagIds);

    /**
     * Deletes a tag by id through DELETE /v1/user_tags/{user_tag_id}. The Void result means
     * subscribers only learn whether the call completed or failed.
     */
    @DELETE("/v1/user_tags/{user_tag_id}")
    Observable<Void> deleteUserTag(@Path("user_tag_id") String userTagId);
}
