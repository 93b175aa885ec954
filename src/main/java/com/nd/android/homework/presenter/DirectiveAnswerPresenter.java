/*
 * Sends a correction of one sub card detail to the repository and reports the outcome to the view.
 * correctQuestionAnswer shows a loading dialog and calls correctDirectives with a callback. The
 * callback tells the view whether the call succeeded and whether every submission is now
 * corrected, then hides the dialog. getView() is read once before the request and again inside
 * each callback branch.
 */
package com.nd.android.homework.presenter;

import android.util.Log;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.DirectiveAnswerView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.remote.response.CorrectResultResponse;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

public class DirectiveAnswerPresenter extends BasePresenter<DirectiveAnswerView> {

    private HomeworkRepository mHomeworkRepository;

    private static final String TAG = "DirectivePresenter";

    @Inject
    public DirectiveAnswerPresenter(HomeworkRepository homeworkRepository){
        mHomeworkRepository = homeworkRepository;

    }

    /**
     * resultStatus goes to the repository and is also passed back unchanged to showCorrectResult;
     * correctMode goes only to the repository.
     */
    public void correctQuestionAnswer(String subCardDetailId, int resultStatus, int correctMode){
        getView().showLoadingDialog();
        mHomeworkRepository.correctDirectives(subCardDetailId, resultStatus, correctMode, new CommandCallback<CorrectResultResponse>() {
            @Override
            public void onSuccess(CorrectResultResponse result) {
                boolean isSucceed = false;
                boolean isAllCorrected = false;
                // A null result on success is reported like a failure: both flags stay false.
                if(result != null){
                    isSucceed = true;
                    Log.d(TAG, "--批阅成功，subCardDetailId = " + subCardDetailId);
                    // All corrected when the submitted count equals the corrected count, e.g.
                    // submitNum 30 and correctedNum 30 gives true, while 30 and 28 gives false.
                    if(result.submitNum == result.correctedNum){
                        Log.d(TAG, "--该份作业已批改完，subCardDetailId = " + subCardDetailId + "，提交总数 = " + result.submitNum + ", 批改总数 = " + result.correctedNum);
                        isAllCorrected = true;
                    }else{
                        Log.d(TAG, "--该份作业未批改完，subCardDetailId = " + subCardDetailId + "，提交总数 = " + result.submitNum + ", 批改总数 = " + result.correctedNum);
                    }
                }
                // On both paths the result is shown before the dialog is hidden.
                getView().showCorrectResult(subCardDetailId, resultStatus, isSucceed, isAllCorrected);
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                Log.d(TAG, "--批阅失败，subCardDetailId = " + subCardDetailId);
                // On failure both flags are false, the same view call that a null success result
                // produces.
                getView().showCorrectResult(subCardDetailId, resultStatus, false, false);
                getView().hideLoadingDialog();
            }
        });
    }

}
