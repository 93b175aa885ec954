/*
 * Loads the question detail summary of one student's homework and hands it to the view.
 * getHomeworkDetailList shows a loading dialog and asks the repository for a QuestionSum by
 * stuHomeworkId. The callback passes the result on and hides the dialog.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.HomeworkQuestionDetailView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.QuestionSum;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

public class HomeworkQuestionDetailPresenter extends BasePresenter<HomeworkQuestionDetailView> {

    @Inject
    HomeworkRepository mHomeworkRepository;
    private final String TAG = "HQDetailPresenter";

    @Inject
    public HomeworkQuestionDetailPresenter(HomeworkRepository homeworkRepository){
        mHomeworkRepository = homeworkRepository;
    }


    public void getHomeworkDetailList(String stuHomeworkId){
        getView().showLoadingDialog();
        mHomeworkRepository.getHomeworkQuestionDetailList(stuHomeworkId, new CommandCallback<QuestionSum>() {
            @Override
            public void onSuccess(QuestionSum result) {
                // The result is passed on as is, including null.
                getView().setPracticeQuestionList(result);
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                // Failure is only printed; the view gets no error call, just the hidden dialog.
                e.printStackTrace();
                getView().hideLoadingDialog();
            }
        });
    }
}
