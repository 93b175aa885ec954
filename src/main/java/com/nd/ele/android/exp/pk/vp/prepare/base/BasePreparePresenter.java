/*
 * Drives the PK preparation page through a fixed chain: start shows loading and posts a pk_access
 * action-rules check, and if access is allowed it makes sure the shared server clock is
 * initialized and synced, then fetches the PK detail. Each request runs on the io scheduler,
 * delivers on the ui scheduler and is kept in one CompositeSubscription that the view's onStop
 * empties through unSubscribe. Results go back through the contract View: errors to
 * showErrorIndicator, and a loaded detail to refreshView together with the time zone type derived
 * from its start and end times.
 */
package com.nd.ele.android.exp.pk.vp.prepare.base;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkVo;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkTimeZoneTypeHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * PK准备阶段Presenter
 */
public abstract class BasePreparePresenter implements BasePrepareContract.Presenter {

    public static final String TAG = "BasePreparePresenter";

    protected final String mExamId;
    protected final BasePrepareContract.View mView;
    protected final DataLayer mDataLayer;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * Holds every in-flight request; unSubscribe empties it and later requests fill it again.
     */
    protected CompositeSubscription mSubscriptions;
    /**
     * Last detail received; it is stored before the view is refreshed.
     */
    protected PkDetailV2 mExamDetail;
    protected PkTimeZoneType mPkTimeZoneType;

    public BasePreparePresenter(DataLayer dataLayer,
                                BasePrepareContract.View view,
                                BaseSchedulerProvider schedulerProvider,
                                String examId) {
        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mExamId = examId;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        getActionRules();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // Uses clear rather than unsubscribe, because an unsubscribed CompositeSubscription
            // immediately unsubscribes anything added later, which would kill the requests made
            // when the page restarts or reloads.
            mSubscriptions.clear();
        }
    }

    /**
     * Empty hook for subclasses; the fragment calls it on every resume.
     */
    @Override
    public void onResume() {

    }

    private void getActionRules() {
        ActionRuleBody actionRuleBody = new ActionRuleBody("pk_access", mExamId);
        Subscription subscription = mDataLayer.getPkService().actionRules(actionRuleBody)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ActionRules>() {
                    @Override
                    public void call(ActionRules actionRules) {
                        if (isActionControl(actionRules)) {
                            handleActionControl(actionRules);
                        } else {
                            syncTimerAndGetExamDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Callbacks can arrive after the fragment is detached, so each one checks
                        // isAddedFragment before touching views.
                        if (!mView.isAddedFragment()) {
                            ExpLog.e(TAG, "fragment isn't add!");
                            return;
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    private boolean isActionControl(ActionRules actionRules) {
        // A null response counts as no restriction and lets the flow continue; only an explicit
        // false result means access is controlled.
        return actionRules != null && !actionRules.isResult();
    }

    private void handleActionControl(ActionRules actionRules) {
        ActionRules.Action action = actionRules.getAction();
        if (action == null) {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
            return;
        }

        // A redirect needs a non-empty component link: the message is toasted, the link opened and
        // the host activity finished. A prompt shows the server message on the error view; any
        // other code, or a missing action, params or link, shows the generic data error.
        if ("redirect".equals(action.getCode())) {
            ActionRules.Action.Params params = action.getParams();
            if (params == null || params.getCmpLink() == null || params.getCmpLink().isEmpty()) {
                mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                return;
            }

            mView.showToast(action.getMessage());
            AppFactory.instance().goPage(mView.getContext(), params.getCmpLink());
            mView.getActivity().finish();
        } else if ("prompt".equals(action.getCode())) {
            mView.showErrorIndicator(action.getMessage());
        } else {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
        }
    }

    private void syncTimerAndGetExamDetail() {
        // The clock is initialized once, and its query function calls the answer service's
        // getServerTime.
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mDataLayer.getAnswerService().getServerTime();
                }
            });
        }

        // When the clock is not ready, a QueryTimeTask syncs it first, and the detail is loaded
        // only after a positive time; 0 or a negative value shows the sync-failure text. A ready
        // clock loads the detail straight away.
        if (!ServerTimeUtils.isTimerReady()) {
            ServerTimeUtils.QueryTimeTask queryTimeTask = new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long date) {
                    if (!mView.isAddedFragment()) {
                        Ln.e("fragment isn't add!");
                        return;
                    }

                    if (date > 0) {
                        getPkDetail();
                    } else {
                        mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_pk_sync_time_fail));
                    }
                }

                @Override
                public void onDoFail(Throwable e) {
                    if (!mView.isAddedFragment()) {
                        Ln.e("fragment isn't add!");
                        return;
                    }
                    mView.showErrorIndicator(e.getMessage());
                    e.printStackTrace();
                }
            });
            queryTimeTask.execute();
        } else {
            getPkDetail();
        }
    }

    @Override
    public void getPkDetail() {
        // Public reload with no delay, used by pull-to-refresh and by reloads on resume.
        getPkDetail(0);
    }

    /**
     * second delays the request by that many seconds: 0 loads at once, and
     * refreshExamDetailByErrorStatus passes 1.
     */
    private void getPkDetail(int second) {
        Subscription subscription = mDataLayer.getPkGatewayService().getPkDetailsV2(mExamId)
                .delay(second, TimeUnit.SECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkDetailV2>() {
                    @Override
                    public void call(PkDetailV2 examDetail) {
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }

                        // A null detail is logged and dropped, leaving the view as it was.
                        if (examDetail == null) {
                            Ln.e("examDetail is null!");
                            return;
                        }

                        // Hides loading and the refresh spinner and stores the detail, then sets
                        // the time zone type before refreshView so the view already has it while
                        // rendering.
                        mView.setLoadingIndicator(false);
                        mExamDetail = examDetail;
                        initExamTimeZoneType(examDetail);
                        mView.refreshView(examDetail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void refreshExamDetailByErrorStatus() {
        // Shows the pull-to-refresh spinner instead of the full loading view and waits one second
        // before the request.
        mView.setRefreshing(true);
        getPkDetail(1);
    }

    private void initExamTimeZoneType(PkDetailV2 examDetail) {
        PkVo pkVo = examDetail.getPkVo();
        // Without a PkVo the previous time zone type is kept and the view is not told.
        if (pkVo != null) {
            mPkTimeZoneType = PkTimeZoneTypeHelper.getExamTimeZoneType(pkVo.getStartTime(), pkVo.getEndTime());
            mView.setExamTimeZoneType(mPkTimeZoneType);
        }
    }

}
