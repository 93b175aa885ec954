/*
 * Backs the textbook chapter screen. It loads the chapter list for a teaching material,
 * per-chapter question counts and the user's saved action, and it submits smart-question and
 * user-action requests. Each method forwards to HomeworkRepository with a CommandCallback that
 * reports through getView() when the call completes, so a view must still be attached then. Most
 * methods show the loading dialog before calling and hide it in both callbacks.
 * getChapterQuestionNum never touches the dialog. Only commitUserAction gives the view a failure
 * callback.
 */
package com.nd.android.homework.presenter;

import android.util.Log;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.TextbookChapterActivityView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.ChapterQuestionNumItemSum;
import com.nd.android.homework.model.dto.TextbookChapterItemSum;
import com.nd.android.homework.model.dto.UserActionInfo;
import com.nd.android.homework.model.remote.request.SmartQuestionCommitRequest;
import com.nd.android.homework.model.remote.request.UserActionCommitRequest;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

public class TextbookChapterPresenter extends BasePresenter<TextbookChapterActivityView> {
    private final String TAG = "TChapterPresenter";
    /**
     * The constructor sets this field, and the members injector assigns it again after
     * construction.
     */
    @Inject
    HomeworkRepository mHomeworkRepository;

    @Inject
    public TextbookChapterPresenter(HomeworkRepository homeworkRepository) {
        mHomeworkRepository = homeworkRepository;
    }

    /**
     * Success hands the UserActionInfo to the view without hiding the dialog here. Failure hides
     * the dialog but tells the view nothing else.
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
            }
        });
    }

    public void getTextbookChapter(String tMaterialId) {
        getView().showLoadingDialog();
        mHomeworkRepository.getTextbookChapterList(tMaterialId, new CommandCallback<TextbookChapterItemSum>() {
            @Override
            public void onSuccess(TextbookChapterItemSum result) {
                // Only the result's chapterItemList reaches the view. The list is set before the
                // dialog is hidden.
                getView().setChapterList(result.chapterItemList);
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "Get textbook Chapter failed!");
                e.printStackTrace();
                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * Runs with no loading dialog. Success passes only chapterQuestionNumItemList to the view, and
     * failure is only logged.
     */
    public void getChapterQuestionNum(String tMaterialId, String chapterId) {
        mHomeworkRepository.getChapterQuestionNum(tMaterialId, chapterId, new CommandCallback<ChapterQuestionNumItemSum>() {
            @Override
            public void onSuccess(ChapterQuestionNumItemSum result) {
                getView().setChapterQuestionNumList(result.chapterQuestionNumItemList);
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "Get textbook ChapterQuestionNum failed!");
                e.printStackTrace();
            }
        });
    }

    public void commitSmartQuestion(SmartQuestionCommitRequest smartQuestionCommitRequest) {
        getView().showLoadingDialog();
        // The returned string is ignored. Success calls commitSuccess, and failure just hides the
        // dialog after logging.
        mHomeworkRepository.commitSmartQuestion(smartQuestionCommitRequest, new CommandCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().hideLoadingDialog();
                getView().commitSuccess();
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "commitSmartQuestion failed!");
                getView().hideLoadingDialog();
                e.printStackTrace();
            }
        });
    }

    /**
     * 达标率及习题排序提交用户操作
     */
    public void commitUserAction(UserActionCommitRequest userActionCommitRequest, final boolean isSuitUserAction) {
        getView().showLoadingDialog();
        mHomeworkRepository.commitUserAction(userActionCommitRequest, new CommandCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().hideLoadingDialog();
                if (isSuitUserAction) {
                    getView().commitSuitUserActionSuccess();
                } else {
                    getView().commitReachStandardSuccess();
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "commitUserAction failed!");
                e.printStackTrace();
                getView().hideLoadingDialog();
                getView().commitUserActionFailed();
            }
        });
    }
}
