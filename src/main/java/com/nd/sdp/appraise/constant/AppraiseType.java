/*
 * String constants naming the two appraisal categories, bad and good.
 */
package com.nd.sdp.appraise.constant;

public class AppraiseType {
    /**评价类别**/
    public static final String BAD = "BAD";
    public static final String GOOD = "GOOD";

    public AppraiseType(){}
}
