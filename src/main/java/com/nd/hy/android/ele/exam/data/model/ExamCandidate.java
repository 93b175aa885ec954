package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An exam's candidate record, as the exam service answers an enrolment (nothing of it is read yet).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamCandidate implements Serializable {
}
