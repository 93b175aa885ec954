package com.nd.hy.android.elearning.mystudy.util.policy.facade.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.annotation.NotNull;

/**
 * 公开接口调用（同一框架集成）。
 */
public class ModuleFacadeCommon extends ModuleFacadeAbs {
    @Override
    public void buildMethods() {

        ranklist = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                // Like several URIs here, this one ends in a parameter name with an empty value.
                return "cmp://com.nd.pbl.pblrankinglist" +
                        "/rankingList?rank_id=learnHoursSumTabs&project_id=";
            }
        };

        questionAnswer = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                // No URI for this entry; its work is done in doAPICall instead.
                return null;
            }

            @Override
            public void doAPICall(String... param) {
                super.doAPICall(param);
                // Runs after the base logging and uses the application context rather than an
                // activity.
                ActivityUtils.toStartQaActivity(AppContextUtils.getContext());
            }
        };

        downloadManager = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.sdp.component.elearning-course/alldownloadlist";
            }
        };

        courseStudy = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                // Read from the configuration each time, so a changed course domain shows up in
                // the next URI.
                return buildCmpUri(AppFactoryConfWrapper.get().getCourseDomain(), "courseId=");
            }
        };

        courseStudyAutoPlay = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                // Same as the plain entry but with auto_play=true placed before courseId.
                return buildCmpUri(AppFactoryConfWrapper.get().getCourseDomain(), "auto_play=true&courseId=");
            }
        };

        trainCertification = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.elearning.train" +
                        "/etraincert?trainId=";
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
                // Only delegates to the base, which stores the activity and logs the call.
                super.doAPICallWithActivity(activity, params);
            }
        };

        examReady = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.e-exam" +
                        "/exam_preparation?exam_id=";
            }
        };
    }

    @NonNull
    private String buildCmpUri(String componentDomain, String paramsStr) {
        //资源学习（课程公开域集成）
        componentDomain = componentDomain == null ? "" : componentDomain;
        // Strips at most one trailing slash, after a null domain has been turned into an empty
        // one.
        componentDomain = componentDomain.endsWith("/") ?
                componentDomain.substring(0, componentDomain.length() - 1) : componentDomain;

        StringBuffer sbCmpString = new StringBuffer("cmp://").append(componentDomain);
        sbCmpString.append("?").append(paramsStr);
        return sbCmpString.toString();
    }
}
