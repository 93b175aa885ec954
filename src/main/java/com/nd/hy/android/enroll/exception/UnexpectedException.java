/*
 * A RuntimeException subtype offering only a no-argument constructor and a message constructor, so
 * it carries no cause.
 */
package com.nd.hy.android.enroll.exception;

public class UnexpectedException extends RuntimeException {

    public UnexpectedException() {
        super();
    }

    public UnexpectedException(String detailMessage) {
        super(detailMessage);
    }

}
