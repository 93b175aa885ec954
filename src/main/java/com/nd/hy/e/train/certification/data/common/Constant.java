/*
 * Holds a log tag, type and prefix strings, and a ranking-list link template.
 */
package com.nd.hy.e.train.certification.data.common;

public class Constant {

    public Constant() {
    }

    public static final String LOG_TAG                = "E_TRAIN_CERTIFICATE";
    public static final String TRAIN_TYPE             = "auxo-train";
    public static final String E_TRAIN_COLLECT        = "eLearning-e-train-";
    /**
     * Format template: %1$s fills project_id and %2$s fills class_id, as in
     * String.format(E_TRAIN_CMP_RANK, projectId, classId).
     */
    public static final String E_TRAIN_CMP_RANK       = "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=" +
            "learnHoursTabs&project_id=%1$s&class_id=%2$s";
}
