/*
 * Loads a student's homework progress for one date through HomeworkRepository and hands it to the
 * attached TodayReportView, with a loading dialog shown while the request runs. The view is
 * checked before every call on it, because the result comes back in a callback, possibly after the
 * view has gone.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.TodayReportView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.HomeworkProgress;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

/**
 * 学生某天（空串为当天）的作业完成进度
 */
public class TodayReportPresenter extends BasePresenter<TodayReportView> {

    @Inject
    HomeworkRepository mHomeworkRepository;

    @Inject
    public TodayReportPresenter(HomeworkRepository homeworkRepository) {
        mHomeworkRepository = homeworkRepository;
    }

    public void getHomeworkProgress(long studentId, String date) {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        // The third argument is passed as null. The outcome arrives only through the callback, not
        // as a return value.
        mHomeworkRepository.getHomeworkProgress(studentId, date, null, new CommandCallback<HomeworkProgress>() {
            @Override
            public void onSuccess(HomeworkProgress result) {
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                    getView().setHomeworkProgress(result);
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
