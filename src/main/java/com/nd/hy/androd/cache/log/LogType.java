/*
 * Integer codes that tag cached log records as HTTP, video or exercise entries.
 */
package com.nd.hy.androd.cache.log;

public interface LogType {
	int HTTP = 0;
	int VIDEO = 1;
	int EXERCISE = 2;
}
