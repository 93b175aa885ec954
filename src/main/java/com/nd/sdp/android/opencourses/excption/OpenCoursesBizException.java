/*
 * Module-specific `HermesException` whose four constructors pass message and cause to the matching
 * superclass constructors.
 */
package com.nd.sdp.android.opencourses.excption;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

public class OpenCoursesBizException extends HermesException {

    /**
     * Implicitly calls the superclass's no-argument constructor.
     */
    public OpenCoursesBizException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OpenCoursesBizException(String detailMessage) {
        super(detailMessage);
    }

    public OpenCoursesBizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public OpenCoursesBizException(Throwable throwable) {
        super(throwable);
    }
}
