/*
 * String constants for three answer outcomes (PASSED, FAILED and INCOMPLETE); the class holds no
 * state.
 */
package com.nd.ele.android.measure.problem.qti.data.model;

public class QtiAnswerResult {
    public final static String PASSED = "PASSED";
    public final static String FAILED = "FAILED";
    public final static String INCOMPLETE = "INCOMPLETE";
}
