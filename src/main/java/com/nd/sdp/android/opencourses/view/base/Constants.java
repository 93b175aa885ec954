/*
 * Holds component-protocol URIs for opening other modules; the training-practice and course
 * entries end with an open query parameter, so callers append an id.
 */
package com.nd.sdp.android.opencourses.view.base;

public interface Constants {
    String CMP_PR_FINISH = "cmp://com.nd.sdp.component.prtraining/pr_train_main_page?path=complete";
    String CMP_PR_TRAIN = "cmp://com.nd.sdp.component.prtraining/pr_train_practice?id=";
    /**
     * 公开课程
     *
     * [URL only mobile]cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=[课程id]
     */
    String CMP_ELE_COURSE = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=";
    String CMP_ELE_MY_STUDY_SEARCH = "cmp://com.nd.sdp.component.ele-my-study/search";

}
