/*
 * Method-name keys for getting the study expander, updating catalog study records and scrolling
 * the catalog to a position.
 */
package com.nd.hy.android.platform.course.core.views.common;

public interface PrivateMethodName {

    String GET_COURSE_STUDY_EXPANDER = "com.nd.hy.android.platform.course.getCourseStudyExpander";

    String UPDATE_CATALOG_STUDY_RECORD = "com.nd.hy.android.platform.course.updateCatalogStudyRecord";

    String SCROLL_CATALOG_TO_POSITION = "com.nd.hy.android.platform.course.scrollCatalogToPosition";
}
