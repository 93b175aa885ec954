/*
 * Holds a bundle key string and a free experience-type code.
 */
package com.nd.sdp.android.opencourses.view.base;

public interface BundleKey {
    String COURSE_PROPERTY = "COURSE_PROPERTY";

    int COURSE_EXPTYPE_FREE = 1;
}
