/*
 * Fills the facade for cross-framework integration and is marked deprecated. Unlike the common
 * facade, every course, train and exam entry points at one fixed component and names its target
 * page through an egoPageName parameter, and no URI depends on configuration. The rank list,
 * question-and-answer and coin certificate entries match the common facade.
 */
package com.nd.hy.android.elearning.mystudy.util.policy.facade.impl;

import android.app.Activity;

import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.annotation.NotNull;

/**
 * 互通接口调用（跨框架集成）。
 */
@Deprecated
public class ModuleFacadeMutual extends ModuleFacadeAbs{

    @Override
    public void buildMethods() {

        ranklist = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.pbl.pblrankinglist" +
                        "/rankingList?rank_id=learnHoursSumTabs&project_id=";
            }
        };

        questionAnswer = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                // As in the common facade, this entry has no URI and opens its screen in
                // doAPICall.
                return null;
            }

            @Override
            public void doAPICall(String... params) {
                super.doAPICall(params);
                // Logs through the base first, then starts the screen from the application
                // context.
                ActivityUtils.toStartQaActivity(AppContextUtils.getContext());
            }
        };

        downloadManager = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                // Shares the component of the course, train and exam entries but has no page
                // parameter.
                return "cmp://com.nd.hy.elearning" +
                        "/alldownloadlist";
            }
        };

        courseStudy = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.elearning" +
                        "/ecourse?egoPageName=HYCLCourseMainViewController&courseId=";
            }
        };

        courseStudyAutoPlay = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                // Differs from the plain course URI only by auto_play=true ahead of courseId.
                return "cmp://com.nd.hy.elearning" +
                        "/ecourse?egoPageName=HYCLCourseMainViewController&auto_play=true&courseId=";
            }
        };

        trainCertification = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.elearning" +
                        "/etraincert?egoPageName=ELTrainMainViewController&trainId=";
            }
        };

        coinCertificate = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.sdp.component.elearning-coin-certificate" +
                        "/my";
            }

            @Override
            public void doAPICallWithActivity(@NotNull Activity activity, String... params) {
                // Only forwards to the base, which records the activity for logging.
                super.doAPICallWithActivity(activity, params);
            }
        };

        examReady = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                // The parameter is examId here, not exam_id as in the common facade.
                return "cmp://com.nd.hy.elearning" +
                        "/eexam?egoPageName=ELExamPrepareViewController&examId=";
            }
        };
    }
}
