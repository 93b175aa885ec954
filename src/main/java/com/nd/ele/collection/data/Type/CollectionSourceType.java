/*
 * Source type strings for collected content, one for courses and one for training.
 */
package com.nd.ele.collection.data.Type;

public class CollectionSourceType {
    /**
     * 微课
     */
    public static final String COURSE = "e-course";
    /**
     * 学训
     */
    public static final String TRAIN = "e-train";
}
