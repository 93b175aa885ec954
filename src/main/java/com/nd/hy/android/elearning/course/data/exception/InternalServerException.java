package com.nd.hy.android.elearning.course.data.exception;

import com.nd.hy.android.elearning.course.data.model.ErrorEntry;

/**
 * The server answered 500 with an error body; the body is kept for the page to show.
 */
public class InternalServerException extends ShowToastException {

    /**
     * Kept exactly as given. This class does not check that it is non-null.
     */
    private final ErrorEntry errorEntry;

    /**
     * The message is what gets shown, and the error body travels alongside for the page.
     */
    public InternalServerException(String message, ErrorEntry errorEntry, Throwable cause) {
        super(message, cause);
        this.errorEntry = errorEntry;
    }

    public ErrorEntry getErrorEntry() {
        return errorEntry;
    }
}
