/*
 * Presenter for the scrawl page that saves and deletes annotation drawings for a card detail
 * through HomeworkRepository.commitAnnotations. Both actions show a loading dialog first and
 * report back to the view through an anonymous CommandCallback<String>. deleteAnnotations uses the
 * same commit call as commitAnnotations, so the request content decides what the server stores.
 * needDelete only chooses which success method the view receives.
 */
package com.nd.android.homework.presenter;

import android.util.Log;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ScrawlActivityView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.remote.request.CommitAnnotationsRequest;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

/**
 * <pre>
 *     desc   : 涂鸦页的Presenter.
 * </pre>
 */
public class ScrawlActivityPresenter extends BasePresenter<ScrawlActivityView> {

    /**
     * Log tag for the debug and error messages of both actions.
     */
    private final String TAG = "ScrawlActivityPresenter";

    @Inject
    HomeworkRepository mHomeworkRepository;

    @Inject
    public ScrawlActivityPresenter(HomeworkRepository homeworkRepository){
        this.mHomeworkRepository=homeworkRepository;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Action: 接口CommitAnnotations.
     */
    public void commitAnnotations(String subCardDetailId, CommitAnnotationsRequest commitAnnotationsRequest){
        getView().showLoadingDialog();
        // subCardDetailId and commitAnnotationsRequest are passed to the repository unchanged.
        mHomeworkRepository.commitAnnotations(subCardDetailId, commitAnnotationsRequest, new CommandCallback<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(String s) {
                Log.d(TAG,"commit scrawl success");
                getView().uploadScrawlListSuccess();
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG,"commit scrawl failed");
                e.printStackTrace();
                // On failure the dialog is hidden before upLoadFailed is sent to the view.
                getView().hideLoadingDialog();
                getView().upLoadFailed();
            }
        });
    }
    /**
     * Action: 删除涂鸦.
     */
    public void deleteAnnotations(String subCardDetailId, CommitAnnotationsRequest request,boolean needDelete) {
        getView().showLoadingDialog();
        mHomeworkRepository.commitAnnotations(subCardDetailId, request, new CommandCallback<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

             @Override
            public void onSuccess(String s) {
                Log.d(TAG,"commit scrawl success");
                getView().hideLoadingDialog();
                // Example: true gives deleteAllPageSuccess and false gives deleteThisPageSuccess.
                // In both cases the dialog is already hidden.
                if(needDelete)
                {
                    getView().deleteAllPageSuccess();
                }else {
                    getView().deleteThisPageSuccess();
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG,"delete scrawl failed");
                e.printStackTrace();
                // Any failure, for one page or all pages, reports the single deleteFailed
                // callback.
                getView().hideLoadingDialog();
                getView().deleteFailed();
            }
        });
    }
}
