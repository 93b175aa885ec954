/*
 * Receives the HttpMessage that SmartClient builds for each exchange.
 */
package com.nd.hy.android.http.log;

import com.nd.hy.androd.cache.log.model.HttpMessage;

public interface ILogger {

    void saveLog(HttpMessage message);
}
