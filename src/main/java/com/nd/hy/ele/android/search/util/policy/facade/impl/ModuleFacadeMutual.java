/*
 * Builds the protocol set used under the MUTUAL_CMP policy. It has the same shape as the common
 * facade, but the download, course, training and exam calls point at the com.nd.hy.elearning
 * component. Those URIs carry an egoPageName query value naming the target screen. All URIs here
 * are fixed strings, with no configuration lookup. Ranking, coin certificate, barrier and
 * competition URIs are identical to the common ones.
 */
package com.nd.hy.ele.android.search.util.policy.facade.impl;

import android.app.Activity;

import com.nd.hy.ele.android.search.util.policy.base.MethodProtocol;
import com.raizlabs.android.dbflow.annotation.NotNull;

public class ModuleFacadeMutual extends ModuleFacadeAbs {

    public ModuleFacadeMutual() {
        super();
    }

    @Override
    public void buildMethods() {

        ranklist = new MethodProtocol() {
            
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=learnHoursSumTabs&project_id=";
            }
        };
        
        questionAnswer = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                // Has no URI under this policy either; a call only reaches the base logging.
                return null;
            }
            
            @Override
            public void doAPICall(String... params) {
                super.doAPICall(params);
            }
        };
        
        downloadManager = new MethodProtocol() {
            
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.elearning/alldownloadlist";
            }
        };
        
        courseStudy = new MethodProtocol() {
            @Override
            public String getCmpUri() {
                // The course id goes last, after the fixed page name, so the caller appends it.
                return "cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=";
            }
        };
        
        
        courseStudyAutoPlay = new MethodProtocol() {
            
            @Override
            public String getCmpUri() {
                // Differs from courseStudy only by the auto_play=true parameter before courseId.
                return "cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&auto_play=true&courseId=";
            }
        };
        
        trainCertification = new MethodProtocol() {
            
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.elearning/etraincert?egoPageName=ELTrainMainViewController&trainId=";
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
                // The key here is "examId=", not the "exam_id=" the common facade uses, so the
                // caller's appended value lands under a different key.
                return  "cmp://com.nd.hy.elearning/eexam?egoPageName=ELExamPrepareViewController&examId=";
            }
        };
        barrierReady = new MethodProtocol() {
            
            @Override
            public String getCmpUri() {
                // A four-slot format template, like the common facade's barrier URI.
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

}
