/*
 * Event name strings: two under the ele.measure prefix report exercise sync success or error, and
 * one under ele.exam closes the score list; senders and listeners must use the same exact string.
 */
package com.nd.hy.android.ele.exam.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Description 事件
 * <p>
 */
public class MeasureHermesEvent {
	public static final String ON_EXERCISE_SYNC_SUCCESS = "ele.measure.ON_EXERCISE_SYNC_SUCCESS";
	public static final String ON_EXERCISE_SYNC_ERROR = "ele.measure.ON_EXERCISE_SYNC_ERROR";
    public static final String CLOSE_SCORE_LIST = "ele.exam.CLOSE_SCORE_LIST";

    public MeasureHermesEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
