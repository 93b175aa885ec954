/*
 * Loads the directive questions of a homework for a fragment view. getQuestionList passes
 * homeworkId and finishTime to the repository. On success the view receives
 * directivesQuestionList; on failure the exception is printed and passed to getQuestionListFailed.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.QuestionFragmentView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.remote.response.QuestionResponse;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

public class QuestionFragmentPresenter extends BasePresenter<QuestionFragmentView> {

    /**
     * Set in the constructor and again when field injection runs.
     */
    @Inject
    HomeworkRepository mHomeworkRepository;
    @Inject
    public QuestionFragmentPresenter(HomeworkRepository homeworkRepository){
        mHomeworkRepository = homeworkRepository;
    }

    public void getQuestionList(String homeworkId, long finishTime){
        mHomeworkRepository.getQuestionList(homeworkId, finishTime, new CommandCallback<QuestionResponse>() {
            @Override
            public void onSuccess(QuestionResponse questionResponse) {
                // Only the directivesQuestionList part of the response reaches the view.
                getView().setQuestionList(questionResponse.directivesQuestionList);
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                // Failure is reported to the view along with the exception itself, not only
                // printed.
                getView().getQuestionListFailed(e);
            }
        });
    }
}
