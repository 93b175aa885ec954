package com.nd.smartcan.core.restful;

/**
 * A REST call that failed: the HTTP status (or one of the connector codes of {@link Status}) and,
 * when the server sent one, the error body as {@link ExtraErrorInfo}.
 */
public class ResourceException extends Exception {
    private static final long serialVersionUID = 1L;

    private final Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    public ResourceException(Status status) {
        // A null status gives a null super message but CONNECTOR_ERROR_UNKNOWN as status, so
        // getStatus never returns null.
        super(status == null ? null : status.getDescription());
        mStatus = status == null ? Status.CONNECTOR_ERROR_UNKNOWN : status;
    }

    public ResourceException(Status status, ExtraErrorInfo extraErrorInfo) {
        this(status);
        mExtraErrorInfo = extraErrorInfo;
    }

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    public void setExtraErrorInfo(ExtraErrorInfo extraErrorInfo) {
        mExtraErrorInfo = extraErrorInfo;
    }

    /**
     * The server's message when there is one, otherwise the status description.
     */
    @Override
    public String getMessage() {
        // An empty server message counts as none.
        if (mExtraErrorInfo != null && mExtraErrorInfo.getMessage() != null
                && mExtraErrorInfo.getMessage().length() > 0) {
            return mExtraErrorInfo.getMessage();
        }
        String description = mStatus.getDescription();
        if (description == null || description.length() == 0) {
            // Falls back to the code, e.g. "status 500", so the message is never null or empty.
            return "status " + mStatus.getCode();
        }
        return description;
    }
}
