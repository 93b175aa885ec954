/*
 * Relative endpoint paths for the Retrofit interfaces, with {name} segments that get filled from
 * @Path arguments named in ApiField. Several constants share one path and differ only by the HTTP
 * verb put on the interface method. For example, QUESTION_FOLLOW is POSTed to follow and sent with
 * DELETE to unfollow, and ANSWER_LIKE works the same way for likes. Question listing and the
 * caller's own answers use the v2 prefix, and the rest use v1.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.sdp.imapp.fix.Hack;

/**
 * GET_QUESTION, ALTER_QUESTION, EDIT_QUESTION and DELETE_QUESTION hold the same path. Only the
 * annotation used in ClientApi decides whether the call reads, updates or removes a question.
 */
public class ApiUrl {
  // 获取问题详情
  public static final String GET_QUESTION                = "/v1/questions/{id}";
  // 问题列表
  public static final String GET_QUESTION_LIST               = "/v2/questions/search";

  // 我关注的问题列表
  public static final String GET_FOLLOW_QUESTION_LIST   = "/v1/questions/mine/follows";

  // 关注某个问题
  public final static String QUESTION_FOLLOW             = "/v1/questions/{question_id}/follow";
  
  // 添加问题
  public final static String ADD_QUESTION             = "/v1/questions";
  
  // 修改问题
  public final static String ALTER_QUESTION              = "/v1/questions/{id}";

  // 删除问题
  public final static String DELETE_QUESTION             = "/v1/questions/{id}";

  // 修改问题
  public final static String EDIT_QUESTION             = "/v1/questions/{id}";

  // 问题想关回复（不含子评论）列表
  public final static String GET_REPLY_LIST              = "/v1/answers/search";
  
  //回复点赞
  public final static String ANSWER_LIKE                 = "/v1/answers/{answer_id}/like"; 

  //回复采纳
  public final static String ACCEPT_ANSWER               = "/v1/answers/{id}/actions/accept/{is_accepted}"; 

  // 添加回复
  public final static String ADD_REPLY                   = "/v1/answers";

  // 修改回复
  public final static String EDIT_REPLY                  = "/v1/answers/{id}";

  // 删除回复
  public final static String DELETE_REPLY                = "/v1/answers/{id}";

  // 获取评论（子评论）列表
  public final static String GET_ANSWER_REPLY            = "/v1/replies/search";

  // 添加回复
  public final static String ADD_ANSWER_REPLY            = "/v1/replies";

  // 删除子回复
  public final static String DELETE_ANSWER_REPLY         = "/v1/replies/{id}";
  
  //我的发言
  public final static String ANSWERS_MINE                = "/v2/answers/mine";
  
  //已学课程列表
  public final static String MY_COURSES                = "/v1/mine/studies/business_courses";

  /**
   * The condition is always false, so nothing is printed; the block only refers to Hack.
   */
  public ApiUrl() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
