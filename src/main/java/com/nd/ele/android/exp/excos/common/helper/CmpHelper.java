package com.nd.ele.android.exp.excos.common.helper;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class CmpHelper {

    public CmpHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 错题刷题页面
     */
    public static void gotoBrushResult(Context context,String sessionId,String latestAnswerTime,String courseId,String tagType,String tagValue){
        // The positional specifiers %1$s to %5$s take the five arguments in order, and a null
        // argument is written as the text "null": tagValue null gives tag_value=null.
        String cmp = "cmp://com.nd.sdp.component.e-exercise-course/result?session_id=%1$s&latest_time=%2$s&course_id=%3$s&tag_type=%4$s&tag_value=%5$s";
        cmp = String.format(cmp, sessionId, latestAnswerTime, courseId, tagType, tagValue);
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 应答错题
     */
    public static void gotoResponseResult(Context context,String sessionId,String latestAnswerTime,String courseId){
        // Same pattern with three arguments; this address carries no tag type or tag value.
        String cmp = "cmp://com.nd.sdp.component.e-exercise-course/smart_result?session_id=%1$s&latest_time=%2$s&course_id=%3$s";
        cmp = String.format(cmp, sessionId, latestAnswerTime, courseId);
        AppFactory.instance().goPage(context, cmp);
    }
}
