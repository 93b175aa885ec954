/*
 * Drives the reach-standard content screen. Each public method shows the view's loading dialog,
 * issues one asynchronous HomeworkRepository request, and sends the CommandCallback result to a
 * matching success or failure method on the view from getView(). The view comes from
 * BasePresenter, so getView() must return an attached view both when a request starts and when its
 * callback fires. Failures are logged under TAG with a stack trace before the view is told.
 * Requests are independent, and nothing here orders or cancels them.
 */
package com.nd.android.homework.presenter;

import android.util.Log;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ReachStandardContentFragmentView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.ReachStandardObjDetailSum;
import com.nd.android.homework.model.dto.ReachStandardObjectSum;
import com.nd.android.homework.model.dto.ReachStandardStandard;
import com.nd.android.homework.model.remote.request.ReachStandardObjectRequest;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

import java.util.List;

import javax.inject.Inject;

public class ReachStandardContentFragmentPresenter  extends BasePresenter<ReachStandardContentFragmentView> {

    /**
     * Log tag used by every failure branch in this presenter.
     */
    private final String TAG = "RSCFragmentPresenter";

    /**
     * Set by the constructor and again by the members injector. Every request below goes through
     * this field.
     */
    @Inject
    HomeworkRepository mHomeworkRepository;

    @Inject
    public ReachStandardContentFragmentPresenter(HomeworkRepository homeworkRepository) {
        mHomeworkRepository = homeworkRepository;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取达标对象列表
     * @param chapterId
     * @param reachStandardObjTypeId
     */
    public void getReachStandardObjectList(String chapterId, String reachStandardObjTypeId) {
        // The dialog opens before the request is issued, so the view shows progress while the
        // callback is pending.
        getView().showLoadingDialog();
        mHomeworkRepository.getReachStandardObject(chapterId, reachStandardObjTypeId,
                new CommandCallback<ReachStandardObjectSum>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(ReachStandardObjectSum reachStandardObjectSum) {
                        // Only the object list inside the returned summary reaches the view. A
                        // null summary would throw here.
                        getView().getReachStandardObjectListSuccess(reachStandardObjectSum.reachStandardObjectList);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the view is told first and the loading dialog is closed
                        // afterwards.
                        Log.e(TAG, "getReachStandardObjectList failed");
                        e.printStackTrace();
                        getView().getReachStandardObjectListFailed();
                        getView().hideLoadingDialog();
                    }
                });
    }

    /**
     * 获取达标要求列表
     * @param reachStandardObjTypeId
     */
    public void getReachStandardStandard(String reachStandardObjTypeId) {
        getView().showLoadingDialog();
        // Takes only the object type id and returns the list of requirements for that type.
        mHomeworkRepository.getReachStandardStandardList(reachStandardObjTypeId,
                new CommandCallback<List<ReachStandardStandard>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(List<ReachStandardStandard> reachStandardStandards) {
                        // The list goes to the view unchanged, and then the dialog closes.
                        getView().getReachStandardStandardSuccess(reachStandardStandards);
                        getView().hideLoadingDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.e(TAG, "getReachStandardStandard failed");
                        e.printStackTrace();
                        getView().getReachStandardStandardFailed();
                        getView().hideLoadingDialog();
                    }
                });
    }

    /**
     * 添加达标对象
     * @param reachStandardObjectRequest
     * @param isAll 是否添加全部
     */
    public void addReachStandardObj(ReachStandardObjectRequest reachStandardObjectRequest,
                                    final boolean isAll) {
        getView().showLoadingDialog();
        // isAll is final so the anonymous callback can read it after the asynchronous call
        // returns.
        mHomeworkRepository.addReachStandardObj(reachStandardObjectRequest,
                new CommandCallback<ReachStandardObjDetailSum>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(ReachStandardObjDetailSum reachStandardObjDetail) {
                        // isAll picks the view method, so one repository call serves both the
                        // single-add and add-all actions. For example, isAll true reports to
                        // addAllReachStandardObjSuccess, and false reports to
                        // addReachStandardObjSuccess.
                        if (isAll) {
                            getView().addAllReachStandardObjSuccess(reachStandardObjDetail);
                        } else {
                            getView().addReachStandardObjSuccess(reachStandardObjDetail);
                        }
                        getView().hideLoadingDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.e(TAG, "addReachStandardObj failed");
                        e.printStackTrace();
                        // Failure uses the same switch and passes the exception on so the view can
                        // inspect it.
                        if (isAll) {
                            getView().addAllReachStandardObjFailed(e);
                        } else {
                            getView().addReachStandardObjFailed(e);
                        }
                        getView().hideLoadingDialog();
                    }
                });
    }

    /**
     * 删除达标对象
     * @param reachStandardObjId
     */
    public void deleteReachStandardObj(String reachStandardObjId) {
        getView().showLoadingDialog();
        // Removes a single object by its id.
        mHomeworkRepository.deleteReachStandardObj(reachStandardObjId,
                new CommandCallback<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The String result is ignored, because the view's success method takes no
                        // data.
                        getView().deleteReachStandardObjSuccess();
                        getView().hideLoadingDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.e(TAG, "deleteReachStandardObj failed");
                        e.printStackTrace();
                        getView().deleteReachStandardObjFailed();
                        getView().hideLoadingDialog();
                    }
                });
    }

    /**
     * 删除所有达标对象
     * @param reachStandardObjTypeId
     */
    public void deleteAllReachStandardObj(String reachStandardObjTypeId) {
        getView().showLoadingDialog();
        // Deletes by object type id, not by a single object id, which covers every object of that
        // type.
        mHomeworkRepository.deleteAllReachStandardObj(reachStandardObjTypeId,
                new CommandCallback<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        getView().deleteAllReachStandardObjSuccess();
                        getView().hideLoadingDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.e(TAG, "deleteAllReachStandardObj failed");
                        e.printStackTrace();
                        getView().deleteAllReachStandardObjFailed();
                        getView().hideLoadingDialog();
                    }
                });
    }

    /**
     * 删除达标要求
     * @param reachStandardObjId
     * @param reachStandardDemandId
     * @param mode
     */
    public void deleteReachStandardStandard(String reachStandardObjId, String reachStandardDemandId, int mode) {
        getView().showLoadingDialog();
        // Both ids and mode go unchanged to deleteReachStandardPreviewObj, which decides what mode
        // means.
        mHomeworkRepository.deleteReachStandardPreviewObj(reachStandardObjId, reachStandardDemandId, mode,
                new CommandCallback<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        getView().deleteReachStandardStandardSuccess();
                        getView().hideLoadingDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "deleteReachStandardStandard failed.");
                        getView().deleteReachStandardStandardFailed();
                        getView().hideLoadingDialog();
                    }
                });
    }

    /**
     * 添加达标要求
     * @param reachStandardObjectRequest
     */
    public void addReachStandardStandard(ReachStandardObjectRequest reachStandardObjectRequest) {
        getView().showLoadingDialog();
        // Uses the same repository call and request type as addReachStandardObj. Only the view
        // callbacks differ, and the returned summary is not passed to the view on success.
        mHomeworkRepository.addReachStandardObj(reachStandardObjectRequest,
                new CommandCallback<ReachStandardObjDetailSum>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(ReachStandardObjDetailSum reachStandardObjDetail) {
                        getView().addReachStandardStandardSuccess();
                        getView().hideLoadingDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.e(TAG, "addReachStandardObj failed");
                        e.printStackTrace();
                        getView().addReachStandardObjFailed(e);
                        getView().hideLoadingDialog();
                    }
                });
    }
}
