/*
 * Builds a question draft from a course and an optional resource, then opens the ask-question
 * screen with it. The course id, context id and custom type are always set. Resource-linking
 * fields are filled only when a resource is given.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Activity启动公用
 */
public class ActivityLaunchUtil {
    public ActivityLaunchUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launchQaActivity(Context context, PlatformCourseInfo courseInfo, PlatformResource resource, long currentPointSec) {
        String courseId = courseInfo.getCourseId();
        String contextId = NoteUtil.getContextId(courseInfo);

        String courseName =courseInfo.getTitle();

        CreateQuestionVo vo = new CreateQuestionVo();

        //是否带有资源信息
        if (resource!=null){
            String resourceId = resource.getResourceId();
            String title = resource.getTitle();
            int originalType =resource.getOriginalType();

            BizParam bizParam = new BizParam(courseId, resourceId, originalType, currentPointSec);
            Gson gson = new Gson();
            vo.setTargetName(courseName + " > " + title);
            vo.setBizParam(gson.toJson(bizParam));
            vo.setBizUrl(NoteUtil.getBizUrl());
            vo.setBizView("course_biz_view");
            vo.setTargetId(resourceId);
        }else {
            vo.setTargetName(courseName);
        }

        vo.setContextId(contextId);
        vo.setCustomId(courseId);
        vo.setCustomType("business_course");

        CreateAskQuestionActivity.launch(context, vo);
    }
}
