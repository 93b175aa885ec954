/*
 * Drives the choose-opponent screen by loading the PK detail, the current user's PK record, an
 * opponent (either the given rival id or a random match) and a point prediction as one chained
 * request. It then hands both users and the rule figures to the view. randomMatch repeats only the
 * opponent and prediction steps and reuses the stored own record. goChallenge reads the stored
 * detail and remaining answer count, then either shows the forbid dialog or opens the challenge
 * page. These steps share mMyUser, mOpponentUser, mRivalId, mPkPrediction and mPkDetailV2, so
 * getUsers must finish before randomMatch or goChallenge can succeed.
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.pk.PkVo;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

class PkChooseOpponentPresenter implements PkChooseOpponentContract.Presenter {

    public static final String TAG = "PkChooseOpponentPresenter";

    private final DataLayer.PkGatewayService mPkGatewayService;
    private final DataLayer.PkService mPkService;
    private final PkChooseOpponentContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;

    /**
     * Holds every request started by getUsers and randomMatch so unSubscribe can drop them
     * together.
     */
    private CompositeSubscription mSubscriptions;

    private final String mPkId;
    /**
     * Opponent user id as a string: empty means getUsers asks for a random match, otherwise it is
     * parsed with Long.valueOf; it is replaced whenever a loaded opponent carries display info,
     * and goChallenge passes the current value on.
     */
    private String mRivalId;
    private PkUser mOpponentUser;//选择的实体对手
    private PkUser mMyUser;//自己
    /**
     * Set by the prediction step of either chain; setPkPrediction falls back to zero points while
     * it is null.
     */
    private PkPrediction mPkPrediction;
    /**
     * Stored by the first step of getUsers; goChallenge needs it for both the status check and the
     * first-response check.
     */
    private PkDetailV2 mPkDetailV2;

    PkChooseOpponentPresenter(DataLayer dataLayer,
                              PkChooseOpponentContract.View v, SchedulerProvider schedulerProvider,
                              String pkId, String rivalId) {
        mPkGatewayService = dataLayer.getPkGatewayService();
        mPkService = dataLayer.getPkService();
        mView = v;
        mSchedulerProvider = schedulerProvider;
        mPkId = pkId;
        mRivalId = rivalId;

        mSubscriptions = new CompositeSubscription();
    }


    @Override
    public void start() {
        // The indicator is turned off only on success in the subscriber of getUsers; the error
        // path shows the error indicator instead.
        mView.setLoadingIndicator(true);
        getUsers();
    }

    /**
     * 获取初始用户信息
     */
    @Override
    public void getUsers() {
        // Four requests run in sequence, each flatMap using the previous result: detail, own
        // record, opponent, prediction; a missing detail or own record is passed down as a null
        // user rather than as an error.
        Subscription subscription =
                //获取pk详情
                mPkGatewayService.getPkDetailsV2(mPkId)
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .flatMap(new Func1<PkDetailV2, Observable<PkUser>>() {
                            @Override
                            public Observable<PkUser> call(PkDetailV2 pkDetail) {

                                Observable<PkUser> observable;
                                if (pkDetail == null) {
                                    ExpLog.e(TAG, "pkDetail is null!");
                                    // Emits a null user instead of failing, so the subscriber's
                                    // null check ends the load without touching the view.
                                    observable = Observable.just(null);
                                } else {
                                    mPkDetailV2 = pkDetail;
                                    // The own record is fetched with the logged-in user's id from
                                    // UcManagerUtil.
                                    observable = mPkGatewayService.getPkUser(mPkId, UcManagerUtil.getUserIdLong());
                                }

                                return observable;
                            }
                        })
                        //获取自己的pk信息
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .flatMap(new Func1<PkUser, Observable<PkUser>>() {
                            @Override
                            public Observable<PkUser> call(PkUser pkUser) {
                                Observable<PkUser> observable;
                                if (pkUser == null) {
                                    observable = Observable.just(null);
                                } else {
                                    mMyUser = pkUser;
                                    // An empty rival id asks the server for a random opponent;
                                    // otherwise that rival is loaded, and a non-numeric id makes
                                    // Long.valueOf throw, which RxJava routes to the error
                                    // subscriber below.
                                    if (TextUtils.isEmpty(mRivalId)) {
                                        observable = mPkGatewayService.pkRandomMatch(mPkId);
                                    } else {
                                        observable = mPkGatewayService.getPkUser(mPkId, Long.valueOf(mRivalId));
                                    }
                                }
                                return observable;
                            }
                        })
                        //获取对方的pk信息
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .flatMap(new Func1<PkUser, Observable<PkUser>>() {
                            @Override
                            public Observable<PkUser> call(final PkUser pkUser) {
                                // The prediction compares the logged-in user with the chosen
                                // opponent; map stores it as a side effect and keeps emitting the
                                // opponent.
                                return mPkService.getPkPrediction(mPkId, UcManagerUtil.getUserIdLong(), PkUserUtils.getUserId(pkUser))
                                        //获取pk预测信息
                                        .map(new Func1<PkPrediction, PkUser>() {
                                            @Override
                                            public PkUser call(PkPrediction pkPrediction) {
                                                mPkPrediction = pkPrediction;
                                                return pkUser;
                                            }
                                        });
                            }
                        })
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .subscribe(new Action1<PkUser>() {
                            @Override
                            public void call(PkUser pkUser) {
                                // Results arriving after the fragment is detached are dropped so
                                // the view is not touched.
                                if (!mView.isAddedFragment()) {
                                    ExpLog.e(TAG, "fragment isn't add!");
                                    return;
                                }

                                // mMyUser is also checked because a missing own record sends null
                                // down the chain.
                                if (pkUser == null || mMyUser == null) {
                                    ExpLog.e(TAG, "pkRecord is null!");
                                    return;
                                }

                                mOpponentUser = pkUser;
                                // When display info is present, the rival id is replaced with
                                // the matched user's id, so a later challenge goes to the
                                // opponent now on screen, not the one passed in.
                                if (mOpponentUser.getUcUserDisplay() != null) {
                                    mRivalId = String.valueOf(mOpponentUser.getUcUserDisplay().getUserId());
                                }
                                // Must run after mMyUser and mPkPrediction are set, since it reads
                                // both.
                                setPkPrediction();

                                mView.setLoadingIndicator(false);

                                mView.refreshView(mMyUser, mOpponentUser);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!mView.isAddedFragment()) {
                                    ExpLog.e(TAG, "fragment isn't add!");
                                    return;
                                }

                                // Errors from any of the four requests, including an unparsable
                                // rival id, end here with the throwable's message.
                                mView.showErrorIndicator(throwable.getMessage(), true);
                            }
                        });


        mSubscriptions.add(subscription);
    }

    /**
     * 立即应战
     */
    @Override
    public void goChallenge() {
        // Expects getUsers to have stored the detail; called before that, mPkDetailV2 is null
        // and isPkStatusError reports an error.
        if (isPkStatusError()) {
            return;
        }

        // Here PkVo is known to exist because isPkStatusError passed; pkName stays null only if
        // the PkVo has no name.
        if (isFirstResponse()) {//第一次
            String pkName = null;
            PkVo pkVo = mPkDetailV2.getPkVo();
            if (pkVo != null) {
                pkName = pkVo.getName();
            }
            mView.showPkForbidDialog(mPkId, pkName);
        } else {
            // Both events are posted before the activity finishes, and the challenge page is then
            // opened with mPkId and the current mRivalId.
            EventBus.postEventSticky("REFRESH_PREPARE_FRAGMENT");
            EventBus.postEventSticky("CLOSE_RECORD_EVENT");
            mView.getActivity().finish();

            PkGoPageHelper.goPagePkChallenge(mView.getActivity(), mPkId, mRivalId);
        }
    }


    /**
     * 判断是否是首次应答
     */
    private boolean isFirstResponse() {
        // True only when the detail is loaded and has no user exam session; an unloaded detail
        // does not count as a first response.
        return mPkDetailV2 != null
                && mPkDetailV2.getUserExamSession() == null;
    }

    /**
     * 判断pk状态是否异常
     *
     * @return true状态异常，false正常
     */
    private boolean isPkStatusError() {
        boolean isError = false;

        // A missing detail or PkVo counts as a failed load and shows the data-error toast; the
        // remaining answer count is checked only when a PkVo exists, e.g. a PkVo with 0 remaining
        // times shows the chance-ran-out toast and returns true.
        PkVo pkVo = (mPkDetailV2 == null) ? null : mPkDetailV2.getPkVo();
        if (pkVo == null) {
            isError = true;

            ExpLog.e("PkChooseOpponentPresenter#isPkStatusError()", "exam is null.");
            mView.showToast(AppContextUtil.getString(com.nd.ele.android.exp.pk.R.string.ele_exp_data_get_data_error));
        }
        //答题次数为零
        else if (getRemainAnswerTimes() <= 0) {
            isError = true;

            mView.showToast(AppContextUtil.getString(com.nd.ele.android.exp.pk.R.string.ele_exp_pk_chance_ran_out));
        }

        return isError;
    }

    /**
     * 随机匹配对手
     */
    @Override
    public void randomMatch() {
        mView.setRefreshing(true);
        // Only the opponent and prediction steps are repeated; the own record comes from the
        // earlier getUsers call.
        Subscription subscription = mPkGatewayService.pkRandomMatch(mPkId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<PkUser, Observable<PkUser>>() {
                    @Override
                    public Observable<PkUser> call(final PkUser pkUser) {
                        return mPkService.getPkPrediction(mPkId, UcManagerUtil.getUserIdLong(), PkUserUtils.getUserId(pkUser))
                                //获取pk预测信息
                                .map(new Func1<PkPrediction, PkUser>() {
                                    @Override
                                    public PkUser call(PkPrediction pkPrediction) {
                                        mPkPrediction = pkPrediction;
                                        return pkUser;
                                    }
                                });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkUser>() {
                    @Override
                    public void call(PkUser pkUser) {

                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }

                        // If getUsers never stored mMyUser, the new opponent is discarded and the
                        // refresh state is left on.
                        if (pkUser == null || mMyUser == null) {
                            Ln.e("pkRecord is null!");
                            return;
                        }

                        mOpponentUser = pkUser;
                        if (mOpponentUser.getUcUserDisplay() != null) {
                            mRivalId = String.valueOf(mOpponentUser.getUcUserDisplay().getUserId());
                        }
                        setPkPrediction();

                        // Clears both the initial loading indicator and the pull-to-refresh state.
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);

                        mView.refreshView(mMyUser, mOpponentUser);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }

                        // Unlike getUsers, a failed rematch only shows a toast and leaves the
                        // previously stored opponent in place.
                        mView.setRefreshing(false);
                        mView.showToast(throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }


    /**
     * 显示规则
     */
    private void setPkPrediction() {
        // Points stay zero when no prediction was stored.
        int winPkPoint = 0;
        int drawnPkPoint = 0;
        int loosePkPoint = 0;

        if (mPkPrediction != null) {
            winPkPoint = mPkPrediction.getWinPkPoint();
            drawnPkPoint = mPkPrediction.getDrawnPkPoint();
            loosePkPoint = mPkPrediction.getLosePkPoint();
        }

        // setPkRule takes the remaining answer count first, then the formatted points in win,
        // lose, drawn order.
        mView.setPkRule(getRemainAnswerTimes(),
                NumberUtil.formatPoint(winPkPoint),
                NumberUtil.formatPoint(loosePkPoint),
                NumberUtil.formatPoint(drawnPkPoint));
    }


    /**
     * 剩余答题次数
     */
    private int getRemainAnswerTimes() {
        // Zero before the own record loads, so isPkStatusError treats the chances as used up.
        return (mMyUser == null) ? 0 : mMyUser.getRemainingAnswerTimes();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes every pending request but leaves the composite usable, so start
            // or randomMatch can add new requests afterwards.
            mSubscriptions.clear();
        }
    }

}
