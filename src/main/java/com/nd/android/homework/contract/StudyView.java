/*
 * Study statistics callbacks at two levels, for both homework and classwork: a summary list under
 * one name, and a detail list under a name plus a chapter name. showNoData covers the case where
 * there is nothing to show.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.StudyClassworkStatistics;
import com.nd.android.homework.model.dto.StudyClassworkStatisticsDetail;
import com.nd.android.homework.model.dto.StudyHomeworkStatistics;
import com.nd.android.homework.model.dto.StudyHomeworkStatisticsDetail;

import java.util.List;

public interface StudyView extends BaseView {
    void showHomework(String subjectName, List<StudyHomeworkStatistics> studyHomeworkStatisticsList);

    /**
     * The detail calls add a chapter name that the summary calls lack.
     */
    void showHomeworkList(String homeworkName, String chapterName, List<StudyHomeworkStatisticsDetail> studyHomeworkStatisticsDetailList);

    void showClasswork(String homeworkName, List<StudyClassworkStatistics> studyClassworkStatisticsList);

    void showClassworkList(String classworkName, String chapterName, List<StudyClassworkStatisticsDetail> studyClassworkStatisticsDetailList);

    void showNoData();
}
