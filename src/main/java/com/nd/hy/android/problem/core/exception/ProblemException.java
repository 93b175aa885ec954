/*
 * Unchecked exception for problem-flow failures, so throwing it needs no throws clause.
 */
package com.nd.hy.android.problem.core.exception;

/**
 * 做题流程中的异常
 */
public class ProblemException extends RuntimeException {

    public ProblemException(String message) {
        super(message);
    }

    public ProblemException(String message, Throwable cause) {
        super(message, cause);
    }
}
