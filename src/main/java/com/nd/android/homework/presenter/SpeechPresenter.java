/*
 * Drives a speech-answer screen through three separate requests to HomeworkRepository: loading
 * question details, posting a speech answer result and saving an answer. Each public method shows
 * the view's loading dialog and starts its request. Both callbacks hide the dialog and pass a
 * result or a success or failure signal to the SpeechView. Calls share no state beyond the
 * injected repository.
 */
package com.nd.android.homework.presenter;

import android.util.Log;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.SpeechView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.QuestionSum;
import com.nd.android.homework.model.remote.request.AnswerResultRequest;
import com.nd.android.homework.model.remote.request.AnswerSaveRequest;
import com.nd.android.homework.model.remote.response.AnswerResultResponse;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

public class SpeechPresenter extends BasePresenter<SpeechView> {

    private HomeworkRepository mHomeworkRepository;
    private static final String TAG = "SpeechPresenter";

    private int mPageSize = 100000;
    private int mPageNum = 1;

    @Inject
    public SpeechPresenter(HomeworkRepository homeworkRepository) {
        this.mHomeworkRepository = homeworkRepository;
    }

    public void loadQuestionData(String stuHomeworkId) {
        Log.d(TAG, "--loadQuestionData");
        getView().showLoadingDialog();
        mHomeworkRepository.getHomeworkQuestionDetailList(stuHomeworkId, new CommandCallback<QuestionSum>() {
            @Override
            public void onSuccess(QuestionSum result) {
                // Only a non-null result with a non-null wrong-question list reaches the view;
                // otherwise the dialog just closes and nothing is shown.
                if(result != null && result.wrongQuestionBasicItemList != null) {
                    getView().showQuestionData(result.wrongQuestionBasicItemList);
                }
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                // A failed load only closes the dialog and the view is not told, unlike the two
                // posting methods.
                getView().hideLoadingDialog();
                e.printStackTrace();
            }
        });
    }

    public void postAnswerResultSpeech(String stuHomeworkId ,AnswerResultRequest request){
        Log.d(TAG, "--postAnswerResultSpeech");
        getView().showLoadingDialog();
        mHomeworkRepository.postAnswerResultSpeech(stuHomeworkId, request, new CommandCallback<AnswerResultResponse>() {
            @Override
            public void onSuccess(AnswerResultResponse result) {
                // A null response skips showAnswerResult but still closes the dialog.
                if (result != null) {
                    getView().showAnswerResult(result);
                }
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                getView().hideLoadingDialog();
                // A failed speech-result post reports through the same failure callback as a
                // failed save.
                getView().saveAnswerResultFailed();
                e.printStackTrace();
            }
        });
    }
    public void postAnswerResultSave(String stuHomeworkId ,AnswerSaveRequest answerSaveRequest){
        getView().showLoadingDialog();
        mHomeworkRepository.saveAnswer(stuHomeworkId,answerSaveRequest, new CommandCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The returned string is not inspected, so any success callback counts as a saved
                // answer.
                getView().hideLoadingDialog();
                getView().saveAnswerResultSuccess();
            }

            @Override
            public void onFail(Exception e) {
                getView().hideLoadingDialog();
                getView().saveAnswerResultFailed();
                e.printStackTrace();
            }
        });
    }


}
