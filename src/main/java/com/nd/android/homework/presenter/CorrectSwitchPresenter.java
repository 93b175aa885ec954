/*
 * Decides where a teacher goes when opening a homework. It fetches the teacher-side submission and
 * correction counts and sends the view either to correction or to the report. The loading dialog
 * is shown before the request and hidden when it ends. Results that arrive after the view detaches
 * are ignored, and a failure shows an error instead of navigating.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.CorrectSwitchView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.remote.response.TeacherCorrectResponse;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

/**
 * 老师打开一份作业时决定去向：还有已交未批的作答就去批改，否则看报告
 */
public class CorrectSwitchPresenter extends BasePresenter<CorrectSwitchView> {

    private final HomeworkRepository mHomeworkRepository;

    @Inject
    public CorrectSwitchPresenter(HomeworkRepository homeworkRepository) {
        mHomeworkRepository = homeworkRepository;
    }

    public void switchByHomeworkInfo(String homeworkId) {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        mHomeworkRepository.getTeacherHomeworkInfo(homeworkId, new CommandCallback<TeacherCorrectResponse>() {
            @Override
            public void onSuccess(TeacherCorrectResponse result) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoadingDialog();
                // Correction is chosen only when submissions exceed corrections. For example, 30
                // submitted and 28 corrected goes to correction, while 30 and 30, or a null
                // result, goes to the report.
                if (result != null && result.submitNum > result.correctedNum) {
                    getView().goCorrectActivity();
                } else {
                    getView().goReportActivity();
                }
            }

            @Override
            public void onFail(Exception e) {
                // On failure neither screen is opened; the view only hides the dialog and shows an
                // error.
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                    getView().showError();
                }
            }
        });
    }
}
