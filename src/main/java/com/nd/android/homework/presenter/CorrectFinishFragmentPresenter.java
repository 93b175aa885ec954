/*
 * Backs the screen shown once correction is done. It asks the repository for revision counts and
 * sends the teacher's publish-answer choice, each call asynchronous with its outcome routed to the
 * attached view. On success the view gets the data or a success signal; on failure the stack trace
 * is printed and the view gets a failure signal. Results that arrive after the view detaches are
 * dropped.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.CorrectFinishFragmentView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.ReviseSum;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

/**
 * 批改完成页：订正人数统计与公布答案
 */
public class CorrectFinishFragmentPresenter extends BasePresenter<CorrectFinishFragmentView> {

    /**
     * Set both by the constructor and by field injection. The members injector runs after
     * construction, so its value is the one kept.
     */
    @Inject
    HomeworkRepository mHomeworkRepository;

    @Inject
    public CorrectFinishFragmentPresenter(HomeworkRepository homeworkRepository) {
        mHomeworkRepository = homeworkRepository;
    }

    /**
     * No loading dialog is shown here; the view learns the outcome only through setCorrectNum or
     * getCorrectNumFailed.
     */
    public void getReviseNumList(String homeworkId) {
        mHomeworkRepository.getReviseNumList(homeworkId, new CommandCallback<ReviseSum>() {
            @Override
            public void onSuccess(ReviseSum result) {
                if (isViewAttached()) {
                    getView().setCorrectNum(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().getCorrectNumFailed();
                }
            }
        });
    }

    /**
     * @param isPublishAnswer 1 公布答案，0 不公布
     */
    public void putPublishAnswer(String homeworkId, int isPublishAnswer) {
        // The flag is passed to the repository unchanged.
        mHomeworkRepository.putPublishAnswer(homeworkId, isPublishAnswer, new CommandCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (isViewAttached()) {
                    getView().putPublishAnswerSuccess();
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().putPublishAnswerFailed();
                }
            }
        });
    }
}
