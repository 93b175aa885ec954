/*
 * Two marking paper kinds, QTI and E_LEARNING, carrying no data.
 */
package com.nd.ele.android.measure.problem.common.type;

import java.io.Serializable;

/**
 * 阅卷Type
 */

public enum PaperType implements Serializable {
    QTI, E_LEARNING;
}
