/*
 * Contract for sending collected data; upload returns whether delivery succeeded.
 */
package com.nd.cloudatlas.upload;

import com.nd.cloudatlas.data.CollectedData;

public interface Uploader {
    boolean upload(CollectedData data);
}
