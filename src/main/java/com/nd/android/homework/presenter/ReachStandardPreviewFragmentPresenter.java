/*
 * Presenter for the reach-standard preview fragment that sends edit requests through
 * HomeworkRepository and reports each outcome to its view. Every action follows the same steps:
 * show a loading dialog, call the repository with an anonymous CommandCallback<String>, then call
 * the matching view method and hide the dialog. This happens on success and on failure alike.
 * changeDemandCondition, plusCorrectRate and minusCorrectRate all send the same
 * changeDemandCondition repository request. They differ only in which view methods receive the
 * result, so the view learns which of the three actions completed.
 */
package com.nd.android.homework.presenter;

import android.util.Log;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ReachStandardPreviewFragmentView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.remote.request.ReachStandardDemandRequest;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

/**
 * <pre>
 *     desc   : 达标预览页Fragment的Presenter.
 * </pre>
 */
public class ReachStandardPreviewFragmentPresenter extends BasePresenter<ReachStandardPreviewFragmentView> {
    /**
     * Log tag shared by the failure paths of all four actions.
     */
    private final String TAG = "RSPFPresenter";

    @Inject
    HomeworkRepository mHomeworkRepository;

    @Inject
    public ReachStandardPreviewFragmentPresenter(HomeworkRepository homeworkRepository){
        this.mHomeworkRepository=homeworkRepository;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Action: 接口deleteReachStandardPreviewObj.
     */
    public void deleteReachStandardPreviewObj(String targetObjId, String objDetailId, int type){
        getView().showLoadingDialog();
        mHomeworkRepository.deleteReachStandardPreviewObj(targetObjId, objDetailId, type, new CommandCallback<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(String s) {
                // The String result from the repository is ignored. Only the fact of success is
                // passed on.
                getView().deleteReachStandardPreviewObjSuccess();
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                // The exception is printed and logged but not given to the view, which only learns
                // that the delete failed.
                e.printStackTrace();
                Log.e(TAG, "deleteReachStandardPreviewObj failed.");
                getView().deleteReachStandardPreviewObjFailed();
                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * Action: 接口ChangeDemandCondition.
     */
    public void changeDemandCondition(String reachStandardDemandId, ReachStandardDemandRequest reachStandardDemandRequest){
        getView().showLoadingDialog();
        mHomeworkRepository.changeDemandCondition(reachStandardDemandId, reachStandardDemandRequest, new CommandCallback<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(String s) {
                // The view is notified before hideLoadingDialog on both paths, the same order as
                // the other actions.
                getView().changeDemandConditionSuccess();
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                Log.e(TAG, "changeDemandCondition failed.");
                getView().changeDemandConditionFailed();
                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * Uses the same repository call as changeDemandCondition and sends demandRequest as given.
     * This method does not alter the rate itself. Only the view callbacks, plusCorrectRateSuccess
     * and plusCorrectRateFailed, differ.
     */
    public void plusCorrectRate(String reachStandardDemandId, ReachStandardDemandRequest demandRequest) {
        getView().showLoadingDialog();
        mHomeworkRepository.changeDemandCondition(reachStandardDemandId, demandRequest, new CommandCallback<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(String s) {
                getView().plusCorrectRateSuccess();
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                // The log message names plusCorrectRate, which tells it apart from the identical
                // request made by the other two actions.
                e.printStackTrace();
                Log.e(TAG, "plusCorrectRate failed.");
                getView().plusCorrectRateFailed();
                getView().hideLoadingDialog();
            }
        });

    }

    /**
     * Mirror of plusCorrectRate: the same changeDemandCondition request with demandRequest
     * unchanged, but reported through minusCorrectRateSuccess and minusCorrectRateFailed.
     */
    public void minusCorrectRate(String reachStandardDemandId,ReachStandardDemandRequest demandRequest) {
        getView().showLoadingDialog();
        mHomeworkRepository.changeDemandCondition(reachStandardDemandId, demandRequest, new CommandCallback<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(String s) {
                getView().minusCorrectRateSuccess();
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                // Failure path: print, log under this action's name, tell the view, then hide the
                // dialog.
                e.printStackTrace();
                Log.e(TAG, "minusCorrectRate failed.");
                getView().minusCorrectRateFailed();
                getView().hideLoadingDialog();
            }
        });
    }
}
