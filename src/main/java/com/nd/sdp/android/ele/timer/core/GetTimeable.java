/*
 * Supplies one long time value; ServerTimeUtils treats it as server time in milliseconds.
 */
package com.nd.sdp.android.ele.timer.core;

public interface GetTimeable {

    long queryTime();
}
