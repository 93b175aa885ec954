package com.nd.hy.android.course.data;

import java.io.Serializable;

/**
 * An attachment of the user's answer to a question; the course pages only carry it along.
 */
public class CourseUserAnswerAttachment implements Serializable {
}
