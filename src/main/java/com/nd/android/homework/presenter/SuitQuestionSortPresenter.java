/*
 * Drives the suited-question sorting screen by turning each view request into an asynchronous
 * HomeworkRepository call and routing the outcome back to the SuitQuestionSortView. Every public
 * method first shows the loading dialog, then passes a CommandCallback whose onSuccess or onFail
 * reports to the view. That view is fetched through getView() only when the callback runs, so a
 * view must still be attached when the call completes.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.SuitQuestionSortView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.SuitQuestionItem;
import com.nd.android.homework.model.dto.SuitQuestionItemSum;
import com.nd.android.homework.model.dto.UserActionInfo;
import com.nd.android.homework.model.remote.request.SuitQuestionSortCommitRequest;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

public class SuitQuestionSortPresenter extends BasePresenter<SuitQuestionSortView> {
    private final String TAG = "SQuestionSortPresenter";
    /**
     * The constructor sets this field, and the members injector sets it again after construction,
     * so the value left in place is the one the injector's provider returns.
     */
    @Inject
    HomeworkRepository mHomeworkRepository;

    @Inject
    public SuitQuestionSortPresenter(HomeworkRepository homeworkRepository) {
        mHomeworkRepository = homeworkRepository;

    }

    /**
     * Success hands the UserActionInfo to the view without hiding the dialog here. Failure hides
     * the dialog and reports getUserActionFailed.
     */
    public void getUserAction(int type) {
        getView().showLoadingDialog();
        mHomeworkRepository.getUserAction(type, new CommandCallback<UserActionInfo>() {
            @Override
            public void onSuccess(UserActionInfo result) {
                getView().getUserActionSuccess(result);
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                getView().hideLoadingDialog();
                getView().getUserActionFailed();
            }
        });
    }

    /**
     * Loads the question list for a style and teaching material id. Both outcomes hide the dialog
     * before the view hears the result.
     */
    public void getSuitQuestion(int style, String tMaterialId) {
        getView().showLoadingDialog();
        mHomeworkRepository.getSuitQuestion(style, tMaterialId, new CommandCallback<SuitQuestionItemSum>() {
            @Override
            public void onSuccess(SuitQuestionItemSum suitQuestionItemSum) {
                getView().hideLoadingDialog();
                getView().setSuitQuestionList(suitQuestionItemSum);
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                getView().hideLoadingDialog();
                getView().getSuitQuestionListFailed();
            }
        });
    }

    /**
     * Asks for a replacement for the question with preQuestionId. On failure the exception message
     * is passed to the view, and Exception.getMessage may return null.
     */
    public void changSuitQuestion(String preQuestionId) {
        getView().showLoadingDialog();
        mHomeworkRepository.changeSuitQuestion(preQuestionId, new CommandCallback<SuitQuestionItem>() {
            @Override
            public void onSuccess(SuitQuestionItem suitQuestionItem) {
                getView().hideLoadingDialog();
                getView().setChangeQuestion(suitQuestionItem);
            }

            @Override
            public void onFail(Exception e) {
                getView().hideLoadingDialog();
                getView().changeQuestionFailed(e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Submits the sort order for the teaching material. The returned string is ignored, so only
     * success or failure reaches the view.
     */
    public void commitSuitQuestionSort(SuitQuestionSortCommitRequest suitQuestionSortCommitRequest, String tMaterialId) {
        getView().showLoadingDialog();
        mHomeworkRepository.commitSuitQuestionSort(suitQuestionSortCommitRequest, tMaterialId, new CommandCallback<String>() {
            @Override
            public void onSuccess(String s) {
                getView().hideLoadingDialog();
                getView().commitSuitQuestionSortSuccess();
            }

            @Override
            public void onFail(Exception e) {
                getView().hideLoadingDialog();
                e.printStackTrace();
                getView().commitSuitQuestionSortFailed();
            }
        });
    }
}
