/*
 * Loads the detail of one online exam and sends the user one of two ways. If the exam needs
 * enrollment, the screen shows the detail and an enrollment panel that is driven by app-wide
 * events. Otherwise it opens the periodic exam prepare screen with the exam's fields and closes
 * the current activity. start() turns on the loading indicator and fetches. The fetch runs on the
 * io scheduler and delivers on the ui scheduler, stores the result in mOnlineExamDetail and then
 * calls checkEnrollStatue. Each fetch subscription is kept in mSubscriptions so that unSubscribe()
 * can cancel pending work.
 */
package com.nd.ele.android.exp.period.vp.online;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.common.helper.GoPageHelper;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class OnlineExamPreparePresenter implements OnlineExamPrepareContract.Presenter {

    public static final String TAG = "PeriodPreparePresenter";

    private final OnlineExamPrepareContract.View mView;
    private final DataLayer mDataLayer;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final String mOnlineExamId;

    /**
     * Collects fetch subscriptions; clear() in unSubscribe cancels them but leaves the composite
     * usable, so a later getOnlineExamDetail can still add to it.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Last non-null detail delivered by the fetch; it is only assigned in the success callback.
     */
    private OnlineExamDetail mOnlineExamDetail;

    OnlineExamPreparePresenter(DataLayer dataLayer,
                               OnlineExamPrepareContract.View view,
                               BaseSchedulerProvider schedulerProvider,
                               String onlineExamId) {
        this.mDataLayer = dataLayer;
        this.mView = view;
        this.mSchedulerProvider = schedulerProvider;
        this.mOnlineExamId = onlineExamId;

        this.mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        getOnlineExamDetail();
    }

    @Override
    public void getOnlineExamDetail() {
        // The request runs on the io scheduler and both callbacks run on the ui scheduler, so the
        // view methods below are called on the UI thread.
        Subscription subscription = mDataLayer.getOnlineExamGatewayService()
                .getOnlineExamDetail(mOnlineExamId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<OnlineExamDetail>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(OnlineExamDetail onlineExamDetail) {
                        // A null emission is reported as an unknown error instead of reaching
                        // checkEnrollStatue, which dereferences the detail.
                        if (onlineExamDetail == null) {
                            ExpLog.e(TAG, "onlineExamDetail is null.");
                            mView.showErrorIndicator(R.string.ele_exp_data_unknown_error);
                        } else {
                            mOnlineExamDetail = onlineExamDetail;
                            checkEnrollStatue(onlineExamDetail);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // When the fragment is no longer attached, the error is logged and dropped
                        // instead of being shown on a view that may be gone.
                        if (!mView.isAddedFragment()) {
                            ExpLog.e(TAG, "fragment isn't add.");
                            return;
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * The loading indicator is turned off only in the enrollment branch; the other branch either
     * shows an error or leaves this screen.
     */
    private void checkEnrollStatue(OnlineExamDetail onlineExamDetail) {
        if (onlineExamDetail.isNeedEnroll()) {
                mView.setLoadingIndicator(false);
                mView.refreshView(onlineExamDetail);
                mView.setEnrollVisibility(true);
                int type = getEnrollModelType();
                // If the enrollment container already holds a child, the existing panel is
                // refreshed; otherwise a refresh-only event would have nothing to update, so a new
                // panel is added into getEnrollContainerId.
                if (mView.isEnrollContainChild()) {
                    refreshWholeEnroll(type);
                } else {
                    triggerWholeEnroll(type);
                }
        } else {

            // The nested exam carries the fields the prepare screen needs, so a missing one is an
            // error even when the detail itself is present.
            OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
            if (onlineExam == null) {
                ExpLog.e(TAG, "onlineExam is null.");
                mView.showErrorIndicator(R.string.ele_exp_data_unknown_error);
            } else {
                // Copies the periodic exam id, area, sub type and attachment names into a config;
                // launch does nothing if that config is null.
                PeriodPrepareActivity.launch(mView.getContext(), new PeriodPrepareConfig.Builder()
                        .setPeriodExamId(onlineExam.getPeriodicExamId())
                        .setPlace(onlineExam.getExamArea())
                        .setSubType(onlineExam.getSubType())
                        .setAttachmentNames(onlineExam.getAttachmentNameStr())
                        .build());
                // Finishing here keeps this screen out of the back stack once the prepare screen
                // is opened.
                mView.getActivity().finish();
            }
        }
    }

    /**
     * Always 0, so both enroll events carry type 0 and the enroll page gets the string "0".
     */
    private int getEnrollModelType() {
        return 0;
    }

    @Override
    public void clickEnrollBtn() {
        // Sets the view's refresh-on-resume flag before it navigates away to the enroll page.
        mView.setIsRefreshByResume(true);
        GoPageHelper.goPageToEnroll(mView.getContext(), mOnlineExamId, String.valueOf(getEnrollModelType()));
    }

    private void triggerWholeEnroll(int type) {
        MapScriptable param = new MapScriptable<>();
        param.put("KEY_ELENROLL_CONTAINER", mView.getActivity());
        param.put("KEY_ELENROLL_UNIT_ID", mOnlineExamId);
        // Both the add and the refresh event send this presenter's hashCode under the same key, so
        // events from one presenter instance carry matching values.
        param.put("KEY_ELENROLL_TARGET_HASHCODE", this.hashCode());
        param.put("KEY_ELENROLL_CONTAINER_ID", mView.getEnrollContainerId());
        param.put("type", type);
        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ADD_ENROLL_SIMPLE", param);
    }

    private void refreshWholeEnroll(int type) {
        MapScriptable param = new MapScriptable<>();
        param.put("KEY_ELENROLL_UNIT_ID", mOnlineExamId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", this.hashCode());
        param.put("type", type);
        // Unlike the add event, no container or container id is sent because the panel is already
        // in place.
        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ENROLL_REFRESH", param);
    }

}
