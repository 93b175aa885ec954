/*
 * Relative endpoint paths that ClientApi's Retrofit annotations resolve against the adapter's base
 * URL. Segments in braces are filled at call time by @Path arguments named with ApiField
 * constants, so renaming a placeholder needs the matching ApiField value changed too. One path can
 * serve more than one verb: the selected-courses path backs both a GET and a PUT in ClientApi.
 */
package com.nd.hy.e.train.certification.data.service.api;

import com.nd.sdp.imapp.fix.Hack;

/**
 * ApiUrl
 */
public class ApiUrl {

    /**
     * 服务器时间
     * GET
     */
    public static final String URL_GET_SERVER_TIME = "/v1/server/serverTime";

    /**
     * Paged train list; page, size, tag_ids, order_by and status_type are all sent as query
     * parameters by getTrainInfoListByTagIds, so the path itself has no placeholder.
     */
    public static final String URL_TRAIN_LIST = "/v1/trains/pages";

    /**
     * 培训班简介
     * GET
     */
    public static final String URL_TRAIN_INTRO_DETAILS = "/v1/trains/{train_id}";


    /**
     * 培训班 简介 学习考试列表
     * GET
     */
    public static final String URL_TRAIN_INTRO_EXAM_LIST = "/v1/trains/{train_id}/exams";

    /**
     * 培训班 简介 学习考试列表 新接口
     * GET
     */
    public static final String URL_TRAIN_INTRO_EXAM_LIST_NEW = "/v1/trains/{train_id}/exams/search";

    /**
     * 培训班 进度信息
     * GET
     */
    public static final String URL_TRAIN_INTRO_PROGRESS = "/v1/users/trains/{train_id}/progress";

    /**
     * 获取培训班 课程列表
     * GET
     */
    public static final String URL_TRAIN_COURSES = "/v1/trains/{train_id}/courses";


    /**
     * 获取培训班用户选择 课程列表
     * GET
     */
    public static final String URL_TRAIN_USERS_COURSES = "/v1/users/trains/{train_id}/courses";

    /**
     * 获取培训班可选择的课程
     * GET
     * PUT
     */
    public static final String URL_TRAIN_SELECTED_COURSES = "/v1/users/trains/{train_id}/selected_courses";

    //获取操作权限
    public static final String URL_TRAIN_ACTION_RULES = "/v1/trains/{train_id}/action_rules";

    /**
     * Read by ClientApi.getPreTrains, which fills {train_id} and returns a list of
     * UserPreTrainInfo.
     */
    public static final String URL_PRE_TERAIN = "/v1/users/trains/{train_id}/pre_trains";

    /**
     * 获取培训班状态类型
     */
    public static final String URL_TRAIN_UNLOCK_INFO = "/v1/users/trains/{train_id}/unlock_info";


    /**
     * 查询指定培训班的所有学员分页
     * GET
     * v2的分页url
     */
    public static final String URL_TRAINEES_PAGES = "/v2/trains/{train_id}/trainees/pages";


    /**
     * 获取项目配置信息
     * GET
     */
    public static final String URL_TRAIN_MODULE_SETTING = "/v1/{project_id}/modulsettings";

    /**
     * 培训班报名
     * PUT
     */
    public static final String URL_TRAIN_INTRO_ENROLL = "/v1/users/trains/{train_id}/trainees/enroll";

    public ApiUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
