/*
 * Carries one cell of a course grid under the CellData contract: week and period place the cell,
 * text is what it shows, and the subject and course ids link it back to course data. Every field
 * except the course id is fixed at construction, so setCourseId is the only way to change a cell
 * afterwards. toString writes every field on a bracketed label after a header line.
 */
package com.nd.sdp.parentreport.today.entity;

import com.nd.ent.widget.CellData;
import com.nd.sdp.imapp.fix.Hack;

public class CourseCellData implements CellData {
    private final int mWeek;
    private final int mPeriod;
    private final String mText;
    private final String mSubjectId;
    /**
     * Left non-final, unlike the other fields, because setCourseId may replace it after
     * construction.
     */
    private String mCourseId;

    public CourseCellData(int week, int period, String text, String subjectId, String courseId) {
        mWeek = week;
        mPeriod = period;
        mText = text;
        mSubjectId = subjectId;
        mCourseId = courseId;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String subjectId() {
        return mSubjectId;
    }

    public String courseId() {
        return mCourseId;
    }

    public void setCourseId(String courseId) {
        mCourseId = courseId;
    }

    @Override
    public int week() {
        return mWeek;
    }

    @Override
    public int period() {
        return mPeriod;
    }

    @Override
    public String text() {
        return mText;
    }

    @Override
    public String toString() {
        return "CourseCellData\n"
                + "mWeek=[" + mWeek
                + "], mPeriod=[" + mPeriod
                + "], mText=[" + mText
                + "], mSubjectId=[" + mSubjectId
                + "], mCourseId=[" + mCourseId
                + "]";
    }
}
