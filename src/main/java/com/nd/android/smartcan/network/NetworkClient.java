package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.exception.PerformException;

import org.apache.http.HttpResponse;

/**
 * Sends a {@link NetworkRequest} and returns the server's answer.
 */
public interface NetworkClient {
    /**
     * @return the response of a 2xx answer, its body already read into memory
     * @throws PerformException when no answer came or the status is not 2xx
     */
    HttpResponse performRequest(NetworkRequest request) throws PerformException;
}
