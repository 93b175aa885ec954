/*
 * Download failure for a network state error, with its message taken from Constants.
 */
package com.nd.sdp.ele.android.download.core.exception;

import com.nd.sdp.ele.android.download.core.base.Constants;

public class NetworkStateException extends DownloadException {

    public NetworkStateException() {
        super(Constants.EXCEPTION_NETWORK_STATE_ERROR);
    }
}
