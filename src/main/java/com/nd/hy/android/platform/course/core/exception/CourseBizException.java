/*
 * Unchecked exception for business errors in the course module. It extends CourseStudyException,
 * so handlers of that base also catch it, and its constructors pass the message and cause to the
 * superclass.
 */
package com.nd.hy.android.platform.course.core.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 业务异常
 */
public class CourseBizException extends CourseStudyException {
    public CourseBizException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CourseBizException(String detailMessage) {
        super(detailMessage);
    }

    public CourseBizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CourseBizException(Throwable throwable) {
        super(throwable);
    }
}
