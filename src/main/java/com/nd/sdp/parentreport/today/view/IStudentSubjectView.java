/*
 * Callbacks that deliver either the student's selectable subject list or an error message to the
 * view.
 */
package com.nd.sdp.parentreport.today.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.parentreport.today.entity.StudentSubjectEntityList;

/**
 * 获取可选择课程
 */

public interface IStudentSubjectView extends MVPView
{
    void handleGetStudentSubjects(StudentSubjectEntityList result);

    void handleGetStudentSubjectsError(String result);
}
