/*
 * Unchecked base exception for the course study module. It extends RuntimeException, so callers
 * need no throws clause, and each constructor forwards its optional message and cause unchanged.
 */
package com.nd.hy.android.platform.course.core.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 学习模块异常基类
 */
public class CourseStudyException extends RuntimeException {
    public CourseStudyException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CourseStudyException(String detailMessage) {
        super(detailMessage);
    }

    public CourseStudyException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CourseStudyException(Throwable throwable) {
        super(throwable);
    }
}
