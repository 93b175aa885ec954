/*
 * Presenter for a ClassAndHomeworkQuestionDetailView that only keeps a HomeworkRepository,
 * supplied by the constructor and then again by field injection; it adds no logic beyond
 * BasePresenter.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ClassAndHomeworkQuestionDetailView;
import com.nd.android.homework.model.HomeworkRepository;

import javax.inject.Inject;

public class ClassAndHomeworkDetailPresenter extends BasePresenter<ClassAndHomeworkQuestionDetailView> {
    @Inject
    HomeworkRepository mHomeworkRepository;
    private final String TAG = "BaseADPresenter";

    @Inject
    public ClassAndHomeworkDetailPresenter(HomeworkRepository homeworkRepository) {
        mHomeworkRepository = homeworkRepository;
    }
}
