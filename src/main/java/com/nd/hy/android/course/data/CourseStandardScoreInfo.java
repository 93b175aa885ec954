package com.nd.hy.android.course.data;

import java.io.Serializable;

/**
 * A scoring standard of a subjective sub-question, as the exercise service sends it with the
 * question; the course pages only carry it along.
 */
public class CourseStandardScoreInfo implements Serializable {
}
