/*
 * Loads one PK record for the result page, shows it, and then offers sharing and a rematch.
 * start() turns on loading and parses the stored latest-answer time, then either fetches at once
 * or waits DELAY_TIME ms first. Both paths subscribe on the io scheduler and deliver on the ui
 * scheduler. Every subscription joins one CompositeSubscription, which unSubscribe clears. A
 * delivered record is kept in mPkRecords, which the share click and goChallenge both read, and
 * share setup starts from the PK id of that record.
 */
package com.nd.ele.android.exp.pk.vp.result.challenge;

import android.content.Context;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchActivity;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchConfig;
import com.nd.ele.android.exp.pk.vp.result.base.PkBaseResultPresenter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>PK发起结果页展示
 */
class PkChallengeResultPresenter extends PkBaseResultPresenter implements PkChallengeResultContract.Presenter {
    /**
     * Used as the prefix of log tags, giving for example "PkResultPresenter#getPkRecords()".
     */
    public static final String TAG = "PkResultPresenter";
    /**
     * Milliseconds to wait before fetching, used only when a positive latest-answer time was
     * parsed.
     */
    public static final int DELAY_TIME = 2000;
    private final PkChallengeResultContract.View mView;
    /**
     * The last non-null record from getPkRecords. It is null until the first successful load.
     */
    private PkRecord mPkRecords;
    /**
     * The raw time string passed in. start parses it, and the parsed value is sent with the record
     * request.
     */
    private final String mUserLatestAnswerTime;
    /**
     * Holds each timer and network subscription so unSubscribe can cancel them together. clear()
     * unsubscribes them but leaves the composite usable for later adds.
     */
    private CompositeSubscription mSubscriptions;
    private ShareLink mShareLink;
    private final String mRecordId;

    /**
     * Only stores its inputs. Nothing is requested until start runs.
     */
    PkChallengeResultPresenter(DataLayer dataLayer, PkChallengeResultContract.View view,
                               BaseSchedulerProvider defaultPlatformSchedulerProvider,
                               String recordId, String userLatestAnswerTime) {
        super(dataLayer, defaultPlatformSchedulerProvider);
        mView = view;
        mRecordId = recordId;
        mUserLatestAnswerTime = userLatestAnswerTime;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Only the success path below turns this indicator off again.
        mView.setLoadingIndicator(true);
        // If the string parses to a positive time, the fetch waits 2000 ms. If it parses to null
        // or to 0, the fetch runs immediately with that same value.
        final Long userLatestAnswerTime = formatUserLatestAnswerTimeStr(mUserLatestAnswerTime);
        if (userLatestAnswerTime != null && userLatestAnswerTime > 0) {
            getPkRecordsDelay(userLatestAnswerTime, DELAY_TIME);
        } else {
            getPkRecords(userLatestAnswerTime);
        }
    }


    /**
     * 延迟指定毫秒后获取PK记录
     */
    private void getPkRecordsDelay(final Long userLatestAnswerTime, int delay) {
        ExpLog.d(TAG + "#getPkRecords()", "currentTime=" + System.currentTimeMillis() + "; delay=" + delay);
        Subscription subscription = Observable
                .just(true)
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean aBoolean) {
                        ExpLog.d(TAG + "#getPkRecords()", "startTime=" + System.currentTimeMillis());
                        getPkRecords(userLatestAnswerTime);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // A timer failure is only logged, so the loading indicator stays on.
                        ExpLog.w(TAG + "#getPkRecords()", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Requests the record for mRecordId and passes the time, which may be null. The callbacks run
     * on the ui scheduler.
     */
    private void getPkRecords(Long userLatestAnswerTime) {
        Subscription subscription = mPkGatewayService.getPkRecords(mRecordId, userLatestAnswerTime)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkRecord>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(PkRecord pkRecord) {
                        // A response can arrive after the fragment is detached. In that case the
                        // view is not touched.
                        if (!mView.isAddedFragment()) {
                            ExpLog.e(TAG + "#getPkRecords()", "fragment isn't add!");
                            return;
                        }

                        // A null record leaves the loading indicator on and mPkRecords unchanged.
                        if (pkRecord == null) {
                            ExpLog.e(TAG + "#getPkRecords()", "pkRecord is null!");
                            return;
                        }

                        mView.setLoadingIndicator(false);
                        // Stored before share setup and refresh, so later share and rematch clicks
                        // see this record.
                        mPkRecords = pkRecord;
                        getShareSetting(mPkRecords.getPkId());
                        mView.refreshView(pkRecord);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isAddedFragment()) {
                            ExpLog.e(TAG + "#getPkRecords()", "fragment isn't add!");
                            return;
                        }
                        // The error goes to the view, and any earlier mPkRecords value is kept.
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

    @Override
    public void clickShareBtn(Context context) {
        // mPkRecords is dereferenced directly, so this expects a record to have been loaded
        // already.
        handleClickShareBtn(context, mPkRecords.getPkId(), mPkRecords.getName());
    }

    /**
     * Overrides the base class hook and simply forwards to the view.
     */
    @Override
    protected void showShareBtn(){
        mView.showShareBtn();
    }

    /**
     * 再来一局时，跳转到不同的页面
     */
    @Override
    public void goChallenge(boolean changeOpponent) {
        //点击再来一局时，关闭当前PK结果页，并发送关闭记录事件
        mView.getActivity().onBackPressed();
        // The page is closed and the event is posted before any record check. So even with no
        // loaded record, the close still happens.
        EventBus.postEventSticky("CLOSE_RECORD_EVENT");

        if (mPkRecords != null) {
            // true starts random matching on the same PK. false rematches against the other player
            // of this record.
            if (changeOpponent) {
                final PkRandomMatchConfig config = new PkRandomMatchConfig.Builder().setPkId(mPkRecords.getPkId()).build();
                PkRandomMatchActivity.launch(mView.getContext(), config);
            } else {
                // The opponent is the defender when the current user was the challenger, and the
                // challenger otherwise.
                final boolean isCurrentUserChallenge = PkUserUtils.isCurrentUserChallenger(mPkRecords.getChallenger());
                final UcUserDisplay ucUserDisplay = isCurrentUserChallenge ? mPkRecords.getDefender() : mPkRecords.getChallenger();
                if (ucUserDisplay == null) {
                    ExpLog.e(TAG, "ucUserDisplay is null.");
                    return;
                }
                // Arguments are the PK id, then the opponent's user id converted to a string.
                PkGoPageHelper.goPagePkMatch(mView.getContext(), mPkRecords.getPkId(), String.valueOf(ucUserDisplay.getUserId()));
            }
        }
    }
}
