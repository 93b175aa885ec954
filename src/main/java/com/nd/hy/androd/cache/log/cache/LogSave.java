/*
 * Interface for saving a log object by int type, plus pre- and post-save hooks.
 */
package com.nd.hy.androd.cache.log.cache;

public interface LogSave {
    void preSave();

    void save(int logType, Object log);

    void afterSave();
}
