/*
 * String keys for navigation parameters and a filter method tag, exposed as interface constants.
 */
package com.nd.sdp.android.opencourses.view.base;

public interface JumpFlags {
    String IS_OPEN_COURSE = "isOpenCourse";
    String HAS_SEARCH_COURSE = "hasSearchCourse";
    String PARAM_SORT_ID = "TYPE_ID";
    String METHOD_TAG_FILTER = "OPEN_COURSE_JUMP_TAG_FILTER";
    String PARAM_TAG_ID = "TAG_ID";

}
