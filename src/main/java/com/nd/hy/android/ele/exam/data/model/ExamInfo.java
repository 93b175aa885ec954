package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An exam in a page of the project's exams or self-tests (nothing of it is read yet).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamInfo implements Serializable {
}
