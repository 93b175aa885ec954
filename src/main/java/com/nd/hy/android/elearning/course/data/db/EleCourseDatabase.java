/*
 * Holds the course database's name and schema version number as public constants for other code to
 * read.
 */
package com.nd.hy.android.elearning.course.data.db;

import com.nd.sdp.imapp.fix.Hack;

public class EleCourseDatabase {
    public static final String NAME = "CourseDatabase";
    public static final int VERSION = 29;

    public EleCourseDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
