package com.nd.hy.ele.android.search.util.policy.facade.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.hy.ele.android.search.util.policy.base.MethodProtocol;
import com.raizlabs.android.dbflow.annotation.NotNull;

public class ModuleFacadeCommon extends ModuleFacadeAbs {

    public ModuleFacadeCommon() {
        super();
    }

    
    @Override
    public void buildMethods() {
        ranklist = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                // The URI ends in "project_id=", so the project id is appended by the caller.
                return "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=learnHoursSumTabs&project_id=";
            }
        };
        
        questionAnswer = new MethodProtocol() {
            @Override
            public String getCmpUri() {
               // Has no component URI. It relies on the base doAPICall, which only logs.
               return null;
            }
            
            @Override
            public void doAPICall(String ...param) {
                super.doAPICall(param);
                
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
                // The domain is read on every call rather than once at construction.
                return buildCmpUri(AppFactoryConfWrapper.get().getCourseDomain(), "courseId=");
            }
        };
        
        
        courseStudyAutoPlay = new MethodProtocol() {
            
            @Override
            public String getCmpUri() {
                // Same as courseStudy, with "auto_play=true&" ahead of the course id key.
                return buildCmpUri(AppFactoryConfWrapper.get().getCourseDomain(), "auto_play=true&courseId=");
            }
        };
        
        trainCertification = new MethodProtocol() {
            
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.elearning.train/etraincert?trainId=";
            }
        };
        
        coinCertificate = new MethodProtocol() {
            
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.sdp.component.elearning-coin-certificate/my";
            }
            
            @Override
            public void doAPICallWithActivity(@NotNull Activity activity, String... params) {
                super.doAPICallWithActivity(activity, params);
            }
        };
        
        examReady = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=";
            }
        };
        barrierReady = new MethodProtocol() {
            
            @Override
            public String getCmpUri() {
                // Unlike the others, this URI is a format template with four positional %n$s
                // slots. They are filled in order with project id, project name and the two page
                // values before use.
                return "cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id="
                       + "%1$s&barrier_project_name=%2$s&exam_page=%3$s&exam_analyse_page=%4$s";
            }
        };
        
        competitionReady = new MethodProtocol() {
            
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.elearning.exam-center/competition_prepare?exam_id=";
            }
        };
    }
    
    @NonNull
    private String buildCmpUri(String componentDomain,String paramsStr) {
        if (null == componentDomain)
            componentDomain = "";
        
        // Strips only one trailing slash, so "a//" becomes "a/".
        if ( componentDomain.endsWith("/"))
            componentDomain = componentDomain.substring(0, componentDomain.length()-1);
                
        StringBuffer sbCmpString  = new StringBuffer("cmp://")
                              .append(componentDomain).append("?")
                              .append(paramsStr);
        return sbCmpString.toString();
    }
}
