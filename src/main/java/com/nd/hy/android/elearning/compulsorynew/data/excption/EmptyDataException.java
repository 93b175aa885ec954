package com.nd.hy.android.elearning.compulsorynew.data.excption;

/**
 * Thrown when a request succeeds but its response has no data to show.
 */
public class EmptyDataException extends RuntimeException {

    /**
     * The message is fixed; callers tell this case apart by type, not by text.
     */
    public EmptyDataException() {
        super("empty data");
    }
}
