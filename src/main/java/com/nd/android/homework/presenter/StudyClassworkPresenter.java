/*
 * Forwards a classwork statistics list that the caller has already loaded straight to the
 * StudyClassworkView, without making any request of its own.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.StudyClassworkView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.StudyClassworkStatisticsDetail;

import java.util.List;

import javax.inject.Inject;

public class StudyClassworkPresenter extends BasePresenter<StudyClassworkView> {

    private HomeworkRepository mHomeworkRepository;
    private static final String TAG = "StudyClassworkPresenter";

    @Inject
    public StudyClassworkPresenter(HomeworkRepository homeworkRepository) {
        this.mHomeworkRepository = homeworkRepository;
    }

    /**
     * The caller's list goes through unchanged, with no null or empty check, so the view decides
     * how to render those cases.
     */
    public void loadClassworkList(List<StudyClassworkStatisticsDetail> list) {
        getView().showClassworkList(list);
    }

}
