package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.datalayer.exception.SdkException;

/**
 * A DAO call that failed: a status code (HTTP status, a {@link Status} connector code, or a code
 * of the caller's own such as 1000 for bad arguments) and, for REST failures, the server's error
 * body.
 */
public class DaoException extends BaseException {
    private static final long serialVersionUID = 1L;

    private final Status mStatus;
    private final ExtraErrorInfo mExtraErrorInfo;

    public DaoException(int code, String message) {
        super(message);
        // The message is also used as the status description, so both carry the same text.
        mStatus = new Status(code, message);
        mExtraErrorInfo = null;
    }

    /**
     * Wraps a REST failure, keeping its status and error body.
     */
    public DaoException(ResourceException e) {
        // A null exception gets an unknown connector status rather than a null one, so getCode
        // does not fail on it.
        super(e == null ? null : e.getMessage(), e);
        mStatus = e == null ? Status.CONNECTOR_ERROR_UNKNOWN : e.getStatus();
        mExtraErrorInfo = e == null ? null : e.getExtraErrorInfo();
    }

    /**
     * Wraps a data layer failure. When it was caused by a REST failure, that failure's status and
     * error body are kept; otherwise the status is the data layer's code.
     */
    public DaoException(SdkException e) {
        super(e == null ? null : e.getMessage(), e);
        Throwable cause = e == null ? null : e.getCause();
        // A REST failure wrapped by the data layer keeps its HTTP status and server body instead
        // of the data layer's generic code.
        if (cause instanceof ResourceException) {
            mStatus = ((ResourceException) cause).getStatus();
            mExtraErrorInfo = ((ResourceException) cause).getExtraErrorInfo();
        } else {
            // Without a REST cause, the data layer's own code and message become the status.
            mStatus = e == null ? Status.CONNECTOR_ERROR_UNKNOWN : new Status(e.getCode(), e.getMessage());
            mExtraErrorInfo = null;
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    /** The status code, as getStatus().getCode(). */
    public int getCode() {
        return mStatus.getCode();
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }
}
