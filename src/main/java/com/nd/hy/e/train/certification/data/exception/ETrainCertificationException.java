/*
 * Unchecked exception for this module, because it extends RuntimeException; its four constructors
 * forward the message and cause unchanged to RuntimeException.
 */
package com.nd.hy.e.train.certification.data.exception;

public class ETrainCertificationException extends RuntimeException {

    public ETrainCertificationException() {
    }

    public ETrainCertificationException(String message) {
        super(message);
    }

    public ETrainCertificationException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ETrainCertificationException(Throwable throwable) {
        super(throwable);
    }

}
