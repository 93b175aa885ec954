/*
 * Runs the PK answering screen: start() makes sure the shared server-time utility is set up and
 * its timer synced, then, depending on the config, either posts a plain PK answer or posts a
 * challenge against a rival. The answer path keeps the answer id and opens the paper player with
 * the remote timer on. The challenge path keeps the record id, works out the opponent and, if that
 * opponent has answered, pages through their question marks into a position-keyed array, then
 * opens the player without the remote timer. showTitleBarAndReadyGo reads the state those calls
 * fill, so it only has full data after the player has been shown. Every request subscription goes
 * into one composite that unSubscribe clears.
 */
package com.nd.ele.android.exp.pk.vp.container.response;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.model.PkProgressType;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.model.UserInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.container.title.PkTitleBarConfig;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter PK作答,处理业务逻辑，响应用户影响，进行UI显示<br/>
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
class PkContainerPresenter implements PkContainerContract.Presenter {

    public static final String TAG = "PkContainerPresenter";
    /**
     * Page size for the mark search; getUserQuestionMarks advances its offset by this amount, so a
     * total of 45 marks is read at offsets 0, 20 and 40.
     */
    public static final int LIMIT = 20;

    private final DataLayer mDataLayer;
    private final PkContainerConfig mPkContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;
    private final PkContainerContract.View mView;
    /**
     * Filled only on the challenge path; stays 0 when the screen runs a plain answer.
     */
    private long mPkRecordId;
    /**
     * Filled only on the plain answer path and only when the returned answer is non-null; null
     * otherwise.
     */
    private String mPkAnswerId;
    /**
     * ANSWER for a plain answer; WAIT when the current user challenged and the defender has no
     * answer yet; CHALLENGE otherwise. It is null until one of the requests returns.
     */
    private PkProgressType mPkProgressType;
    private int mTotalQuestionNumber;
    /**
     * The opponent shown in the title bar: the defender when the current user is the challenger,
     * and the challenger otherwise.
     */
    private UcUserDisplay mRightUcUserDisplay;
    /**
     * Keyed by the zero-based question position across all parts of the opponent's paper, as
     * computed by findQuizIndexById. It is written from the mark-search stream, which is
     * subscribed on the io scheduler.
     */
    private SerialSparseArray<QuestionMarkInfo> mDefenderQuestionMarkInfos;
    /**
     * Taken from the session of the answer being played; challenge mode passes it to the ready-go
     * dialog.
     */
    private String mUserPaperAnswerId;
    /**
     * Decides which side's answer is played and which side is treated as the opponent.
     */
    private boolean mIsCurrentUserChallenge;

    public PkContainerPresenter(PkContainerContract.View view,
        DataLayer dataLayer, PkContainerConfig pkContainerConfig, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mPkContainerConfig = pkContainerConfig;
        mSchedulerProvider = schedulerProvider;

        // Created once; unSubscribe only clears it, so later requests can still be added to it.
        mSubscriptions = new CompositeSubscription();
        mDefenderQuestionMarkInfos = new SerialSparseArray<>();
    }

    @Override
    public void start() {
        // The loading state stays until either the player opens or an error indicator replaces it.
        mView.setLoadingIndicator(true);
        syncTimerAndStartPk();
    }

    private void syncTimerAndStartPk() {
        // Registers the answer service's server-time call as the time source. The check means a
        // utility that is already initialised keeps its existing source.
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mDataLayer.getAnswerService().getServerTime();
                }
            });
        }

        //计时器未初始化
        if (!ServerTimeUtils.isTimerReady()) {
            // The time query runs asynchronously. Each callback first checks that the fragment is
            // still added, because the view may be gone by the time the query answers. Only a
            // positive time starts the PK; zero or a negative value is reported as a server-time
            // error.
            new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long date) {
                    if (!mView.isAddedFragment()) {
                        ExpLog.e("PkContainerPresenter#syncTimerAndStartPk()", "fragment isn't add!");
                        return;
                    }
                    if (date > 0) {
                        PkContainerPresenter.this.startPk();
                    } else {
                        mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_server_time_error));
                    }
                }

                @Override
                public void onDoFail(Throwable e) {
                    if (!mView.isAddedFragment()) {
                        ExpLog.e("PkContainerPresenter#syncTimerAndStartPk()", "fragment isn't add!");
                        return;
                    }

                    mView.showErrorIndicator(e.getMessage());
                    e.printStackTrace();
                }
            }).execute();
        } else {
            //计时器已初始化
            startPk();
        }
    }

    /**
     * 开始
     */

    private void startPk() {
        // The config alone chooses the flow. A challenge needs the rival id, while a plain answer
        // needs only the PK id.
        if (mPkContainerConfig.isPkChallenge()) {
            postPkChallenge(mPkContainerConfig.getPkId(), mPkContainerConfig.getRivalId());
        } else {
            postPkAnswer(mPkContainerConfig.getPkId());
        }
    }

    /**
     * 提交Pk作答
     *
     * @param pkId
     */

    private void postPkAnswer(String pkId) {
        Subscription subscribe = mDataLayer.getPkGatewayService()
            .postPkAnswer(pkId)
            .subscribeOn(mSchedulerProvider.io())
            .observeOn(mSchedulerProvider.ui())
            .subscribe(new Action1<PkAnswer>() {
                @Override
                public void call(PkAnswer pkAnswer) {
                    // Set before showPaperPlayer runs, so the progress type is ANSWER even when
                    // the answer turns out to be null and an error is shown.
                    mPkProgressType = PkProgressType.ANSWER;

                    showPaperPlayer(pkAnswer, true);

                    if (pkAnswer != null) {
                        mPkAnswerId = pkAnswer.getPkAnswerId();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mView.showErrorIndicator(throwable.getMessage());
                }
            });
        mSubscriptions.add(subscribe);
    }

    /**
     * 发起Pk挑战
     *
     * @param pkId
     * @param userId
     */

    private void postPkChallenge(String pkId, long userId) {
        // The challenge record arrives on the UI scheduler. The flatMap may then add the
        // opponent's marks before the player is shown.
        Subscription subscribe = mDataLayer.getPkGatewayService()
            .postPkChallenge(pkId, userId)
            .subscribeOn(mSchedulerProvider.io())
            .observeOn(mSchedulerProvider.ui())
            .flatMap(new Func1<PkRecord, Observable<PkRecord>>() {
                @Override
                public Observable<PkRecord> call(final PkRecord pkRecord) {
                    // Emits null so the subscriber below also takes its null branch and nothing is
                    // played.
                    if (pkRecord == null) {
                        ExpLog.e("PkContainerPresenter#postPkChallenge()", "pkRecord is null.");
                        mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
                        return Observable.just(null);
                    }

                    mPkRecordId = pkRecord.getPkRecordId();
                    UserExamSession userExamSession = null;
                    mIsCurrentUserChallenge = PkUserUtils.isCurrentUserChallenger(pkRecord.getChallenger());
                    // The current user challenged, so the defender is the opponent. With no
                    // defender answer yet there are no marks to load, and the record passes
                    // straight through in WAIT state.
                    if (mIsCurrentUserChallenge) {
                        mRightUcUserDisplay = pkRecord.getDefender();
                        PkAnswer defenderPkAnswer = pkRecord.getDefenderPkAnswer();
                        if (defenderPkAnswer == null) {
                            ExpLog.d("PkContainerPresenter#postPkChallenge()", "defenderPkAnswer is null.");
                            mPkProgressType = PkProgressType.WAIT;
                            return Observable.just(pkRecord);
                        } else {
                            mPkProgressType = PkProgressType.CHALLENGE;
                            userExamSession = defenderPkAnswer.getUserExamSession();

                        }

                    } else {
                        // The current user is the defender, so the challenger's answer supplies
                        // the marks and the progress type is CHALLENGE.
                        mRightUcUserDisplay = pkRecord.getChallenger();
                        PkAnswer challengerPkAnswer = pkRecord.getChallengerPkAnswer();
                        mPkProgressType = PkProgressType.CHALLENGE;
                        userExamSession = challengerPkAnswer.getUserExamSession();
                    }

                    // When the session, paper or parts are missing, the record is still passed on.
                    // The player then opens without any opponent marks.
                    if (userExamSession == null) {
                        ExpLog.e("PkContainerPresenter#postPkChallenge()", "defenderUserExamSession is null.");
                        return Observable.just(pkRecord);
                    }

                    final Paper defenderPaper = userExamSession.getPaper();
                    if (defenderPaper == null) {
                        ExpLog.e("PkContainerPresenter#postPkChallenge()", "defenderPaper is null.");
                        return Observable.just(pkRecord);
                    }

                    final List<Paper.Part> defenderPaperParts = defenderPaper.getParts();
                    if (defenderPaperParts == null || defenderPaperParts.isEmpty()) {
                        ExpLog.e("PkContainerPresenter#postPkChallenge()", "defenderPaperParts is null.");
                        return Observable.just(pkRecord);
                    }

                    String userPaperMarkId = userExamSession.getUserPaperMarkId();
                    // Paging starts at offset 0. The Boolean only signals that paging finished, so
                    // it is mapped back to the record.
                    return getUserQuestionMarks(defenderPaperParts, userPaperMarkId, 0)
                        .map(new Func1<Boolean, PkRecord>() {
                            @Override
                            public PkRecord call(Boolean aBoolean) {
                                return pkRecord;
                            }
                        });
                }
            })
            .subscribeOn(mSchedulerProvider.io())
            .observeOn(mSchedulerProvider.ui())
            .subscribe(new Action1<PkRecord>() {
                @Override
                public void call(PkRecord pkRecord) {
                    if (pkRecord == null) {
                        ExpLog.e("PkContainerPresenter#postPkChallenge()", "pkRecord is null.");
                        mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
                        return;
                    }

                    // Plays the current user's own side of the record. The remote timer is off on
                    // this path, unlike the plain answer path.
                    PkAnswer pkAnswer = mIsCurrentUserChallenge ?
                        pkRecord.getChallengerPkAnswer() :
                        pkRecord.getDefenderPkAnswer();

                    showPaperPlayer(pkAnswer, false);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mView.showErrorIndicator(throwable.getMessage());
                }
            });
        mSubscriptions.add(subscribe);
    }

    /**
     * Fills mDefenderQuestionMarkInfos by recursive paging. An empty mark id completes at once
     * with true. Otherwise each page is stored, and flatMap asks for the next page while the total
     * exceeds offset + LIMIT. For a total of 45, the offset 40 page gives nextOffset 60, which is
     * not below 45, so paging stops. A null page also stops paging.
     */
    private Observable<Boolean> getUserQuestionMarks(
        final List<Paper.Part> defenderPaperParts,
        final String userPaperMarkId,
        final int offset) {
        if (TextUtils.isEmpty(userPaperMarkId)) {
            ExpLog.e("PkContainerPresenter#getUserQuestionMarks()", "userPaperMarkId is null.");
            return Observable.just(true);
        }

        //noinspection deprecation
        String userPaperId = Uri.encode("user_paper_mark_id eq " + userPaperMarkId);
        return mDataLayer.getMarkService()
            .getUserQuestionMarkSearch(userPaperId, offset, LIMIT)
            .subscribeOn(mSchedulerProvider.io())
            .doOnNext(new Action1<PagerContainer<UserQuestionMark>>() {
                @Override
                public void call(PagerContainer<UserQuestionMark> userQuestionMarkPager) {
                    if (userQuestionMarkPager == null) {
                        ExpLog.e("PkContainerPresenter#getUserQuestionMarks()", "userQuestionMarkPager is null");
                        return;
                    }
                    List<UserQuestionMark> userQuestionMarks = userQuestionMarkPager.getItems();
                    if (userQuestionMarks == null) {
                        ExpLog.e("PkContainerPresenter#getUserQuestionMarks()", "userQuestionMarks is null");
                        return;
                    }

                    for (UserQuestionMark userQuestionMark : userQuestionMarks) {
                        // Marks whose question id is not found in the opponent's paper are logged
                        // and skipped.
                        int position = findQuizIndexById(defenderPaperParts, userQuestionMark.getQuestionId());
                        if (position < 0) {
                            ExpLog.e("PkContainerPresenter#getUserQuestionMarks()", "questionId is invalid");
                            continue;
                        }

                        QuestionMarkInfo questionMarkInfo = new QuestionMarkInfo(userQuestionMark.getScore(), userQuestionMark.getStatus());
                        // A later mark for the same position replaces an earlier one.
                        mDefenderQuestionMarkInfos.put(position, questionMarkInfo);
                    }
                }
            })
            .flatMap(new Func1<PagerContainer<UserQuestionMark>, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(PagerContainer<UserQuestionMark> userQuestionMarkPager) {
                    int nextOffset = offset + LIMIT;
                    if (userQuestionMarkPager != null && userQuestionMarkPager.getTotal() > nextOffset) {
                        return getUserQuestionMarks(defenderPaperParts, userPaperMarkId, nextOffset);
                    }
                    return Observable.just(true);
                }
            });
    }

    /**
     * Counts non-null questions in part order. With parts holding 3 and 2 questions, the second
     * question of the second part gets index 4. Null question lists and null entries do not
     * advance the count. A null argument or an id that is not found gives -1.
     */
    private int findQuizIndexById(List<Paper.Part> defenderPaperParts, String questionId) {
        if (defenderPaperParts == null || questionId == null) {
            return -1;
        }

        int quizIndex = 0;
        for (Paper.Part paperPart : defenderPaperParts) {
            List<PaperQuestion> paperQuestions = paperPart.getPaperQuestions();
            if (paperQuestions == null) {
                continue;
            }

            for (PaperQuestion paperQuestion : paperQuestions) {
                if (paperQuestion == null) {
                    continue;
                }

                if (questionId.equals(paperQuestion.getId())) {
                    return quizIndex;
                }

                quizIndex++;
            }
        }
        return -1;
    }

    /**
     * Checks the chain answer, session, paper and parts in that order. Any missing link shows the
     * same generic error and stops. Note that mTotalQuestionNumber is set before the paper check,
     * so it can hold a value even when the player never opens.
     */
    private void showPaperPlayer(PkAnswer pkAnswer, boolean isStartRemoteTimer) {
        if (pkAnswer == null) {
            ExpLog.e("PkContainerPresenter#showPaperPlayer()", "pkAnswer is null.");
            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
            return;
        }

        UserExamSession userExamSession = pkAnswer.getUserExamSession();
        if (userExamSession == null) {
            ExpLog.e("PkContainerPresenter#showPaperPlayer()", "userExamSession is null.");
            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
            return;
        }

        mTotalQuestionNumber = userExamSession.getTotalQuestionNumber();
        Paper paper = userExamSession.getPaper();
        if (paper == null) {
            ExpLog.e("PkContainerPresenter#showPaperPlayer()", "paper is null.");
            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
            return;
        }
        List<Paper.Part> parts = paper.getParts();
        if (parts == null || parts.isEmpty()) {
            ExpLog.e("PkContainerPresenter#showPaperPlayer()", "Paper.Part is null or empty.");
            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
            return;
        }

        mUserPaperAnswerId = userExamSession.getUserPaperAnswerId();

//      显示答题区域
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
            .setSessionId(userExamSession.getUserExamSessionId())
            .setPaperParts(parts)
            .setShowSubmitAnswerBtn(1)
            .setPagingEnable(false)
            .setProblemType(4)
            .setStartRemoteTimer(isStartRemoteTimer)
            .build();

        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public long getPkRecordId() {
        // Stays 0 outside the challenge flow.
        return mPkRecordId;
    }

    @Override
    public String getPkAnswerId() {
        return mPkAnswerId;
    }

    @Override
    public void showTitleBarAndReadyGo(StartAnswerInfo startAnswerInfo) {
        PkTitleBarConfig pkTitleBarConfig;
        // Challenge mode gives the title bar the opponent, their marks and the total count, and
        // opens the ready-go dialog. Answer mode passes the start-answer info instead. The title
        // bar is shown in both modes.
        if (mPkContainerConfig.isPkChallenge()) {
            pkTitleBarConfig = new PkTitleBarConfig.Builder()
                .setQuestionTotalCount(mTotalQuestionNumber)
                .setPkProgressType(mPkProgressType)
                .setDefenderUserInfo(getChallengeUserInfo(mRightUcUserDisplay))
                .setDefenderQuestionMarkInfos(mDefenderQuestionMarkInfos)
                .build();
            mView.showReadyGoDialog(mUserPaperAnswerId);
        } else {
            pkTitleBarConfig = new PkTitleBarConfig.Builder()
                .setStartAnswerInfo(startAnswerInfo)
                .setPkProgressType(mPkProgressType)
                .setQuestionTotalCount(mTotalQuestionNumber)
                .build();

        }
        mView.showPkTitleBarFragment(pkTitleBarConfig);
    }

    /**
     * A null display gives a null UserInfo, so the title bar receives no defender info.
     */
    private UserInfo getChallengeUserInfo(UcUserDisplay ucUserDisplay) {
        if (ucUserDisplay == null) {
            ExpLog.e("PkContainerPresenter#getChallengeUserInfo()", "ucUserDisplay is null.");
            return null;
        }
        String userName = PkUserUtils.getUserName(ucUserDisplay);
        return new UserInfo(userName, ucUserDisplay.getIcon());
    }

    @Override
    public void unSubscribe() {
        // Clearing unsubscribes every pending request but leaves the composite usable for later
        // ones.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

}
