package com.nd.sdp.parentreport.today.entity;

/**
 * A row of a subject table: the subject and the two values shown beside it.
 */
public class SubjectCountEntity {

    /**
     * Immutable. Both values are display strings, shown unchanged by SubjectCountAdapter.
     */
    private final String subjectName;
    private final String middleValue;
    private final String rightValue;

    public SubjectCountEntity(String subjectName, String middleValue, String rightValue) {
        this.subjectName = subjectName;
        this.middleValue = middleValue;
        this.rightValue = rightValue;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getMiddleValue() {
        return middleValue;
    }

    public String getRightValue() {
        return rightValue;
    }
}
