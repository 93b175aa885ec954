/*
 * Drives the reach-standard list screen. It loads the object types for a subject, and it loads or
 * reloads the preview summary of chosen objects. Each load is one asynchronous HomeworkRepository
 * call whose CommandCallback passes the result to the view from getView(). getReachStandardChosen
 * and refreshData make the same repository call. They differ only in which view methods they
 * report to, and in that refreshData opens the loading dialog itself. Failures are logged under
 * TAG before the view is told.
 */
package com.nd.android.homework.presenter;

import android.util.Log;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ReachStandardListActivityView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.ReachStandardObjDetailSum;
import com.nd.android.homework.model.dto.ReachStandardObjectType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

import java.util.List;

import javax.inject.Inject;

public class ReachStandardListActivityPresenter extends BasePresenter<ReachStandardListActivityView> {

    /**
     * Log tag for every failure branch in this presenter.
     */
    private final String TAG = "RSLActivityPresenter";

    /**
     * Set by the constructor and again by the members injector.
     */
    @Inject
    HomeworkRepository mHomeworkRepository;

    @Inject
    public ReachStandardListActivityPresenter(HomeworkRepository homeworkRepository) {
        mHomeworkRepository = homeworkRepository;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取达标对象类型列表
     * @param subjectCode
     */
    public void getReachStandardObjectTypeList(String subjectCode) {
        getView().showLoadingDialog();
        // The subject code selects which object types the repository returns.
        mHomeworkRepository.getReachStandardObjectTypeList(subjectCode,
                new CommandCallback<List<ReachStandardObjectType>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(List<ReachStandardObjectType> reachStandardObjectTypeList) {
                        // The list reaches the view exactly as the repository returned it.
                        getView().getReachStandardObjectTypeListSuccess(reachStandardObjectTypeList);
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "getReachStandardObjectTypeList failed.");
                        getView().getReachStandardObjectTypeListFailed();
                    }
                });
    }

    /**
     * 获取达标择选列表的达标对象预览
     */
    public void getReachStandardChosen() {
        // This method does not show the dialog, but both callbacks hide it. It therefore closes a
        // dialog the caller has already opened.
        mHomeworkRepository.getReachStandardPreview(new CommandCallback<ReachStandardObjDetailSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(ReachStandardObjDetailSum reachStandardObjDetailSum) {
                getView().getReachStandardChosenSuccess(reachStandardObjDetailSum);
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                Log.e(TAG, "getReachStandardChosen failed.");
                getView().getReachStandardChosenFailed();
                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        getView().showLoadingDialog();
        // Same preview request as getReachStandardChosen, but results go to the refresh callbacks.
        mHomeworkRepository.getReachStandardPreview(new CommandCallback<ReachStandardObjDetailSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(ReachStandardObjDetailSum reachStandardObjDetailSum) {
                // The whole summary is handed over, and then the dialog closes.
                getView().refreshDataSuccess(reachStandardObjDetailSum);
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                Log.e(TAG, "refreshData failed.");
                getView().refreshDataFailed();
                getView().hideLoadingDialog();
            }
        });
    }
}
