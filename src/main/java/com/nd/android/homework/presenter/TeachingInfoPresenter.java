/*
 * Leads a teacher through choosing teaching material one level at a time: phase and grade, then
 * subject, then textbook edition, then the detailed textbook record, and finally commits the
 * user's choice. Each lookup appends further path segments, joined by "/", to the key sent to
 * HomeworkRepository. Every list result goes to the same setInfo method of the
 * TeachingInfoChooseView, so the view has to know which level it asked for. Failures are logged
 * under TAG and only hide the loading dialog. No method in this class gives the view a failure
 * callback.
 */
package com.nd.android.homework.presenter;

import android.util.Log;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.TeachingInfoChooseView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.TeachingMaterialItemSum;
import com.nd.android.homework.model.dto.TextbookItemSum;
import com.nd.android.homework.model.remote.request.UserActionCommitRequest;
import com.nd.android.homework.utils.CorrectUtils;
import com.nd.smartcan.frame.command.CommandCallback;

import java.util.List;

import javax.inject.Inject;

public class TeachingInfoPresenter extends BasePresenter<TeachingInfoChooseView> {

    private final String TAG = "TInfoPresenter";

    /**
     * The repository is assigned only in the constructor. Every request in this class goes through
     * it.
     */
    private HomeworkRepository mHomeworkRepository;

    @Inject
    public TeachingInfoPresenter(HomeworkRepository homeworkRepository, CorrectUtils correctUtils) {
        mHomeworkRepository = homeworkRepository;
    }

    /**
     * 获取层次与年级
     */
    public void getPhaseAndGrade() {
        getView().showLoadingDialog();
        mHomeworkRepository.getTeachingMaterialAll(new CommandCallback<List<TeachingMaterialItemSum>>() {
            @Override
            public void onSuccess(List<TeachingMaterialItemSum> result) {
                getView().setInfo(result);
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "getPhaseAndGrade failed!");
                e.printStackTrace();
                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * 获取科目
     */
    public void getSubject(String patternPath, String gradeCode) {
        getView().showLoadingDialog();
        // The key joins patternPath and gradeCode with a slash, so "p" and "g1" give "p/g1". A
        // null argument turns into the text "null" inside the key.
        mHomeworkRepository.getTeachingMaterial(patternPath + "/" + gradeCode, new CommandCallback<List<TeachingMaterialItemSum>>() {
            @Override
            public void onSuccess(List<TeachingMaterialItemSum> result) {
                getView().setInfo(result);
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "getSubject failed!");
                e.printStackTrace();
                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * 获取教材版本
     */
    public void getTextbookEdition(String patternPath, String gradeCode, String subjectCode) {
        getView().showLoadingDialog();
        // Extends the subject key by one more segment, so "p", "g1" and "math" give "p/g1/math".
        mHomeworkRepository.getTeachingMaterial(patternPath + "/" + gradeCode + "/" + subjectCode, new CommandCallback<List<TeachingMaterialItemSum>>() {
            @Override
            public void onSuccess(List<TeachingMaterialItemSum> result) {
                getView().setInfo(result);
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "getTextbookEdition failed!");
                e.printStackTrace();
                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * Fetches one textbook record keyed by six slash-joined segments, in the order pattern, phase,
     * grade, subject, edition, status. Unlike the list lookups, it includes phaseCode. Its success
     * path hands the TextbookItemSum to setTextbookDetailInfo without hiding the dialog here.
     */
    public void getTextbookDetailInfo(String patternPath, String phaseCode, String gradeCode, String subjectCode, String textbookEdition, String textbookStatus) {
        getView().showLoadingDialog();
        mHomeworkRepository.getTextbookInfo(patternPath + "/" + phaseCode + "/" + gradeCode + "/" + subjectCode + "/"
                + textbookEdition + "/" + textbookStatus, new CommandCallback<TextbookItemSum>() {
            @Override
            public void onSuccess(TextbookItemSum result) {
                getView().setTextbookDetailInfo(result);
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "getTextbookDetailInfo failed!");
                e.printStackTrace();
                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * 提交用户操作
     */
    public void commitUserAction(UserActionCommitRequest userActionCommitRequest) {
        // Shows no dialog of its own but hides it on either outcome, which includes closing one
        // left open by an earlier lookup. The returned string is ignored.
        mHomeworkRepository.commitUserAction(userActionCommitRequest, new CommandCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().hideLoadingDialog();
                getView().commitUserActionSuccess();
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "commitUserAction failed!");
                e.printStackTrace();
                getView().hideLoadingDialog();
            }
        });
    }
}
