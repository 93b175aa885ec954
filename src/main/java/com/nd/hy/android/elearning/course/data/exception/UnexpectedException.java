/*
 * Unchecked exception for unexpected conditions, built with or without a message, that adds no
 * state of its own to RuntimeException.
 */
package com.nd.hy.android.elearning.course.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 意外产生的异常
 */
public class UnexpectedException extends RuntimeException {
    public UnexpectedException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UnexpectedException(String message) {
        super(message);
    }
}
