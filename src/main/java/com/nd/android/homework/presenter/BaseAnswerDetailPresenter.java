/*
 * Presenter for a BaseAnswerDetailView that only holds a HomeworkRepository; apart from
 * BasePresenter's behavior it has no logic of its own.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.BaseAnswerDetailView;
import com.nd.android.homework.model.HomeworkRepository;

import javax.inject.Inject;

public class BaseAnswerDetailPresenter extends BasePresenter<BaseAnswerDetailView> {
    /**
     * Package-private, so the members injector can assign it; it is written by the constructor and
     * again by field injection.
     */
    @Inject
    HomeworkRepository mHomeworkRepository;
    private final String TAG = "BaseADPresenter";

    @Inject
    public BaseAnswerDetailPresenter(HomeworkRepository homeworkRepository) {
        mHomeworkRepository = homeworkRepository;
    }
}
