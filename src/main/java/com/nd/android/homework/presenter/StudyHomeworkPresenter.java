/*
 * Hands a homework statistics list supplied by the caller directly to the StudyHomeworkView,
 * without fetching anything.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.StudyHomeworkView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.StudyHomeworkStatisticsDetail;

import java.util.List;

import javax.inject.Inject;

public class StudyHomeworkPresenter extends BasePresenter<StudyHomeworkView> {

    private HomeworkRepository mHomeworkRepository;

    @Inject
    public StudyHomeworkPresenter(HomeworkRepository homeworkRepository) {
        this.mHomeworkRepository = homeworkRepository;
    }

    /**
     * The list is forwarded as received, so null or empty lists reach the view unchanged.
     */
    public void loadHomeworkList(List<StudyHomeworkStatisticsDetail> list) {
        getView().showHomeworkList(list);
    }

}
