/*
 * String keys for handing over measure type and config, exam and session ids, ranking type and
 * history result config; each value equals its field name.
 */
package com.nd.hy.android.ele.exam.common;

import com.nd.sdp.imapp.fix.Hack;

public class MeasureBundleKey {
	public static final String MEASURE_TYPE = "MEASURE_TYPE";

	public static final String MEASURE_CONFIG = "MEASURE_CONFIG";

	public static final String EXAM_ID = "EXAM_ID";

	public static final String SESSION_ID = "SESSION_ID";

	public static final String RANKING_TYPE = "RANKING_TYPE";

    public static final String HISTORY_RESULT_CONFIG = "HISTORY_RESULT_CONFIG";

    public MeasureBundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
