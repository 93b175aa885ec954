/*
 * Fetches the revise list for a homework and reports only its size to the view. getReviseNumList
 * calls the repository without showing a loading dialog. On success a null or empty reviseItemList
 * is published as 0, otherwise its size, e.g. 3 items publish 3. Failure is only printed, so the
 * view gets no call.
 */
package com.nd.android.homework.presenter;

import android.util.Log;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.QuestionDetailView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.ReviseSum;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

public class QuestionDetailPresenter extends BasePresenter<QuestionDetailView> {
    @Inject
    HomeworkRepository mHomeworkRepository;

    private final String TAG = "QuestionDetailPresenter";
    @Inject
    public QuestionDetailPresenter(HomeworkRepository homeworkRepository){
        mHomeworkRepository = homeworkRepository;
    }

    public void getReviseNumList(String homeworkId){
        mHomeworkRepository.getReviseNumList(homeworkId, new CommandCallback<ReviseSum>() {
            @Override
            public void onSuccess(ReviseSum result) {
                // String.valueOf prints "null" for a null list instead of throwing.
                Log.d(TAG, String.valueOf(result.reviseItemList));
                // Null is tested before isEmpty(), so a null list yields 0 rather than an
                // exception.
                if(result.reviseItemList != null && !result.reviseItemList.isEmpty()){
                    getView().publishRevise(result.reviseItemList.size());
                }else{
                    getView().publishRevise(0);
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }
        });
    }
}
