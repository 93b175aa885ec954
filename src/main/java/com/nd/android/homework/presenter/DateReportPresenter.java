/*
 * Fetches the correct rate of a student's homework over a date range and passes it to the view.
 * The loading dialog is shown before the request. On success the view receives the data, then
 * hides loading through hideLoadingDelay. On failure the stack trace is printed and loading is
 * hidden through hideLoadingDialog. Nothing reaches the view if it detaches first.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.DateReportView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.HomeworkCorrectRateSum;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

/**
 * 按日期范围查看学生各次作业的正确率
 */
public class DateReportPresenter extends BasePresenter<DateReportView> {

    /**
     * Both the constructor and field injection can set this field, and a members injector that
     * runs after construction replaces the constructor's value.
     */
    @Inject
    HomeworkRepository mHomeworkRepository;

    @Inject
    public DateReportPresenter(HomeworkRepository homeworkRepository) {
        mHomeworkRepository = homeworkRepository;
    }

    public void getHomeworkCorrectRate(long studentId, String beginDate, String endDate, String statTimeType,
            String subjectCode) {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        // All five filters go to the repository unchanged; the dates stay strings and are not
        // parsed here.
        mHomeworkRepository.getTodayHomeworkCorrectList(studentId, beginDate, endDate, statTimeType, subjectCode,
                new CommandCallback<HomeworkCorrectRateSum>() {
                    @Override
                    public void onSuccess(HomeworkCorrectRateSum result) {
                        if (isViewAttached()) {
                            // The data is set before loading is dismissed, so the view already
                            // holds content when the indicator goes away.
                            getView().setHomeworkCorrectRate(result);
                            getView().hideLoadingDelay();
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
