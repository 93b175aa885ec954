/*
 * Integer codes for an answer's source: none, local, remote.
 */
package com.nd.ele.android.measure.problem.common.type;

public class AnswerObtainType {

    public static final int NONE = 0;
    public static final int LOCAL = 1;
    public static final int REMOTE = 2;
}
