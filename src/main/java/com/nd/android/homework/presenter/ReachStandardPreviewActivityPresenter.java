/*
 * Presenter for the reach-standard preview page that loads one ReachStandardObjDetailSum and hands
 * it to its view. getReachStandardPreview shows a loading dialog and asks HomeworkRepository for
 * the data. An anonymous CommandCallback then reports success or failure to the view and hides the
 * dialog on both paths. The view is reached through BasePresenter's getView(), both before the
 * request and inside the callback.
 */
package com.nd.android.homework.presenter;

import android.util.Log;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ReachStandardPreviewActivityView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.ReachStandardObjDetailSum;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

/**
 * <pre>
 *     desc   : 达标预览页Presenter.
 * </pre>
 */
public class ReachStandardPreviewActivityPresenter extends BasePresenter<ReachStandardPreviewActivityView> {
    /**
     * Log tag used only by the failure path below.
     */
    private final String TAG = "RSPActivityView";

    @Inject
    HomeworkRepository mHomeworkRepository;

    @Inject
    public ReachStandardPreviewActivityPresenter(HomeworkRepository homeworkRepository){
        this.mHomeworkRepository=homeworkRepository;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Action: 接口getReachStandardPreview.
     */
    public void getReachStandardPreview(){
        getView().showLoadingDialog();
        mHomeworkRepository.getReachStandardPreview(new CommandCallback<ReachStandardObjDetailSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(ReachStandardObjDetailSum reachStandardObjDetailSum) {
                // Both callback paths end with hideLoadingDialog, which matches the
                // showLoadingDialog call made before the request.
                getView().getReachStandardPreviewSuccess(reachStandardObjDetailSum);
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                // The failure is printed and logged. The view gets no exception object, only the
                // failed callback.
                e.printStackTrace();
                Log.e(TAG, "getReachStandardPreview failed.");
                getView().getReachStandardPreviewFailed();
                getView().hideLoadingDialog();
            }
        });
    }
}
