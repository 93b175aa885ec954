/*
 * Loads a classwork detail summary for one student and passes it to the view. A loading dialog is
 * shown before the repository call and hidden in both callback paths. The repository given to the
 * constructor is kept for every later request.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ClassworkDetailView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.ClassworkDetailSum;
import com.nd.android.homework.utils.CorrectUtils;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

public class ClassworkDetailPresenter extends BasePresenter<ClassworkDetailView>{

    private final int PAGE_SIZE=20000;
    /**
     * Private and never changed in this class, so every request asks for page 0.
     */
    private int pageNum=0;
    private HomeworkRepository mHomeworkRepository;

    @Inject
    public ClassworkDetailPresenter(HomeworkRepository homeworkRepository,
                                    CorrectUtils correctUtils) {
        this.mHomeworkRepository = homeworkRepository;
    }

    /**
     * dateStr is passed as both date arguments, so each request spans a single date value.
     */
    public void getClassworkDetail(long studentId,String statTimeType,String subjectCode,String dateStr) {
        getView().showLoadingDialog();
        mHomeworkRepository.getClassworkDetailList(studentId, statTimeType, subjectCode,
                PAGE_SIZE,
                pageNum, dateStr, dateStr, new CommandCallback<ClassworkDetailSum>() {
                    @Override
                    public void onSuccess(ClassworkDetailSum result) {
                        // The view receives the result before the dialog is dismissed.
                        getView().setClassworkDetail(result);
                        getView().hideLoadingDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failures only print the stack trace; the view gets no data and no error,
                        // just a hidden dialog.
                        e.printStackTrace();
                        getView().hideLoadingDialog();
                    }
                });
    }
}
