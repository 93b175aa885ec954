package com.nd.ele.android.measure.problem.exception;

/**
 * Thrown when the answers kept on the device and the answers held by the server for the same
 * session both exist and differ; the caller then asks the user which to keep.
 */
public class AnswerConflictException extends RuntimeException {

    /**
     * Carries only a message; it does not hold the conflicting answers.
     */
    public AnswerConflictException(String message) {
        super(message);
    }
}
