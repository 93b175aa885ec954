/*
 * Requests the wrong-question summary for one student, statistics period and subject from
 * HomeworkRepository and shows it in the attached WrongQuestionView. The loading dialog opens
 * before the request and closes in either callback branch. Each branch is guarded by
 * isViewAttached, because the answer is asynchronous and may come after the view detaches.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.WrongQuestionView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.QuestionSum;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

/**
 * 学生某学科、某统计时段内的作业错题
 */
public class WrongQuestionPresenter extends BasePresenter<WrongQuestionView> {

    @Inject
    HomeworkRepository mHomeworkRepository;

    @Inject
    public WrongQuestionPresenter(HomeworkRepository homeworkRepository) {
        mHomeworkRepository = homeworkRepository;
    }

    public void getWrongQuestionList(long studentId, String statTimeType, String subjectCode) {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        mHomeworkRepository.getWrongQuestionList(studentId, statTimeType, subjectCode, new CommandCallback<QuestionSum>() {
            @Override
            public void onSuccess(QuestionSum result) {
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                    getView().setWrongQuestionList(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                }
            }
        });
    }
}
