/*
 * Syncs the shared server clock and then asks the view to show a paper player set up for a
 * periodic exam session. start turns on the loading indicator and calls
 * syncTimerAndShowPaperPlayer. That method registers a server-time query with ServerTimeUtils
 * once, then asks for an update unless the timer is already ready. Only a positive server time
 * leads on to showPaperPlayer. showPaperPlayer picks the paper from the normal or the continue
 * prepare data, checks that it has parts, and passes an ExpCoreConfig to the view. Each
 * asynchronous callback first checks that the fragment is still added before it touches the view.
 */
package com.nd.ele.android.exp.period.vp.response;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

class PeriodResponseContainerPresenter implements PeriodResponseContainerContract.Presenter {
    public static final String TAG = "PeriodResponseContainerPresenter";
    private final PeriodResponseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final PeriodResponseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;

    PeriodResponseContainerPresenter(PeriodResponseContainerContract.View view, DataLayer dataLayer, PeriodResponseContainerConfig containerConfig, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = containerConfig;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        syncTimerAndShowPaperPlayer();
    }

    private void syncTimerAndShowPaperPlayer() {
        //获取服务器当前时间
        if(!ServerTimeUtils.isHasInit()){
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mDataLayer.getAnswerService().getServerTime();
                }
            });
        }
        // When the timer is already ready, no update request is made and the player is shown at
        // once.
        if(!ServerTimeUtils.isTimerReady()){
            ServerTimeUtils.updateTime(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long date) {
                    // The callback can arrive after the fragment is detached, so the view is left
                    // alone in that case.
                    if(!mView.isAddedFragment()){
                        ExpLog.e("PeriodResponseContainerPresenter#syncTimerAndShowPaperPlayer()","fragment isn't add!");
                        return;
                    }
                    // Only a positive time counts as success; a result of 0 shows the server-time
                    // error instead of the player.
                    if(date > 0){
                        showPaperPlayer();
                    }else{
                        mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_server_time_error));
                    }
                }

                @Override
                public void onDoFail(Throwable throwable) {
                    throwable.printStackTrace();
                    // A failure is handled the same way as a late success: it is dropped when the
                    // fragment is gone, and otherwise its message is shown.
                    if(!mView.isAddedFragment()){
                        ExpLog.e("PeriodResponseContainerPresenter#syncTimerAndShowPaperPlayer()","fragment isn't add!");
                        return;
                    }
                    mView.showErrorIndicator(throwable.getMessage());
                }
            });
        } else{
            showPaperPlayer();
        }
    }

    private void showPaperPlayer(){
        Paper paper = null;
        // The mode comes from the PeriodPrepareDataCache singleton, not from the container config,
        // so the cache must be set before this point.
        if (PeriodPrepareDataCache.getInstance().isNormalResponse()) {
            PeriodicPrepare periodicPrepare = mContainerConfig.getPeriodicPrepare();
            paper = periodicPrepare != null ? periodicPrepare.getPaper() : null;
        }else {
            PeriodicContinuePrepare periodicContinuePrepare = mContainerConfig.getPeriodicContinuePrepare();
            paper = periodicContinuePrepare != null ? periodicContinuePrepare.getPaper() : null;
        }
        // A null paper covers both a missing prepare object and a prepare object without a paper.
        if(paper == null){
            ExpLog.e("PeriodResponseContainerPresenter#showPaperPlayer()","paper is null.");
            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
            return;
        }
        List<Paper.Part> parts = paper.getParts();
        // A paper whose parts are null or empty is treated as a data error, so the player never
        // receives an empty part list.
        if(parts == null || parts.isEmpty()){
            ExpLog.e("PeriodResponseContainerPresenter#showPaperPlayer()","Paper.Part is null or empty.");
            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
            return;
        }
        // The session id and parts come from the container config, and the remote timer is
        // started; this is only reached after the server time has been set up above.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setPaperParts(parts)
                .setProblemType(1)
                .setStartRemoteTimer(true)
                .setDramaDirectorClass(PeriodDramaResponseDirector.class)
                .setHidePositionIndicator(true)
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        if(mSubscriptions != null){
            mSubscriptions.clear();
        }
    }
}
