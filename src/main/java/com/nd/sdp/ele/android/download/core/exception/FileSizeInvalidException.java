/*
 * Download failure for an invalid file size, with its message taken from Constants.
 */
package com.nd.sdp.ele.android.download.core.exception;

import com.nd.sdp.ele.android.download.core.base.Constants;

public class FileSizeInvalidException extends DownloadException {

    public FileSizeInvalidException() {
        super(Constants.EXCEPTION_FILE_SIZE_ERROR);
    }
}
