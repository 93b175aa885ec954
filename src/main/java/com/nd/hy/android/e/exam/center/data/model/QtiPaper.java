package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The QTI (NDR) paper the user's session answers; the exam center only carries it along with the user's data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QtiPaper implements Serializable {
}
