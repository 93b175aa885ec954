/*
 * Drives the title bar of an answering screen. It shows the quiz position, a mark toggle, an
 * optional note entry, a countdown and a submit button, and it turns framework events into submit,
 * save and exit flows. Control arrives through the event viewer registered in onCreate: the first
 * quiz-ready event sets up the buttons, the countdown and photo-upload watching, and later events
 * update the position, the marks and the answer logs. Submission goes through startSubmit, which
 * posts either a save-then-submit event or a direct submit event; the outcome returns as a
 * submit-ready event or as an error routed to handleCommonError. Shared flags for first-prepare,
 * auto-submit and submitting decide which path each event takes. The countdown both starts an
 * automatic submission at zero and posts periodic answer saves.
 */
package com.nd.ele.android.measure.problem.view.bar.title;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.helper.ExamLogHelper;
import com.nd.ele.android.measure.problem.common.helper.ExamQuizViewHelper;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.SubmitType;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.ele.android.measure.problem.photo.CsUploadPhoto;
import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.ele.android.measure.problem.utils.ExamLoginValidateUtil;
import com.nd.ele.android.measure.problem.view.guide.ExamGuideDialog;
import com.nd.ele.android.measure.problem.view.widget.ppw.EleHeaderMenuItem;
import com.nd.ele.android.measure.problem.view.widget.ppw.EleHeaderMenuPopWindows;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.utils.LaunchTimeUtils;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.extras.timer.CountDownTimer;
import com.nd.hy.android.problem.extras.timer.TimerChange;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答题标题栏
 *
 */
public class ExamResponseTitleBarExtra extends ExamBaseTitleBarExtra implements AdapterView.OnItemClickListener {

    /**
     * Grace window in seconds after the user's finish time. initSubmitType offers a retry for a
     * failed submit between 0 and 30 seconds past the finish time, and only an exit after that.
     */
    private static final int SERVER_AUTO_SUBMIT_DELAY_TIME = 30; //s

    private TextView mTvAnswerCard;
    private TextView mTvTimer;
    private TextView mTvMark;
    private TextView mTvMore;
    private TextView mTvSubmit;
    /**
     * Stays true until the first quiz-ready event. While it is true, try-exit leaves without a
     * dialog, exit skips the answer log, and only the first quiz-ready event does any setup.
     */
    private boolean mIsFirstPrepareQuiz = true;
    private boolean mIsAutoSubmit; //是否自动交卷
    private boolean mIsSubmitSuccess; //提交成功标志
    /**
     * Guards startSubmit against re-entry from the timer and the button. It is cleared only in
     * handleCommonError after a submit failure, and it stays true after success.
     */
    private boolean mIsSubmitting; //是否正在交卷
    private CountDownTimer mCountDownTimer; // 考试计时器
    /**
     * Set true only once a positive finish time is found. It decides whether ticks update the
     * timer text and auto-submit, and whether onResume rebuilds the timer.
     */
    private boolean mShowCountDownTimer; // 是否显示计时器
    /**
     * Seconds the countdown starts from. It is Long.MAX_VALUE when there is no finish time, so the
     * timer still ticks for periodic saves. saveRemoteUserAnswer also uses it to skip the first
     * interval.
     */
    private long mTotalDuration; //考试总时间
    private RelativeLayout mRlHeader;
    /**
     * Popup behind the "more" button. The mark entry is always at index 0, which handleMarkClick
     * and updateQuizMark rely on.
     */
    private EleHeaderMenuPopWindows mMenuSpinner;
    /**
     * True when a note component is configured. In that case the mark toggle lives in the popup
     * menu instead of on its own button.
     */
    private boolean mNoteEnabled = false;
    /**
     * Last position received from a pager-change event. It starts at 0 and is used to build the
     * 1-based note location.
     */
    private long mPosition;
    /**
     * Set when the exit dialog is confirmed, so that the dialog's dismiss callback can tell
     * confirm from cancel for analytics.
     */
    private boolean mIsSureExit;
    /**
     * Created on the first quiz-ready event, so onDestroy stops its watching only if it exists.
     */
    private CsUploadPhoto mCsUploadPhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyee_extra_response_title_bar);
        // Registering here works because the viewer is a field initializer and is already built
        // before onCreate runs.
        registerDramaViewer(mTitleBarDramaViewer);
        // Note support is decided once from the config present at creation. A config swapped in on
        // the first quiz-ready event does not recompute this flag or the menu items.
        String noteBizCmp = mMeasureProblemConfig.getNoteBizCmp();
        if(TextUtils.isEmpty(noteBizCmp)){
            mNoteEnabled = false;
        }else{
            mNoteEnabled = true;
        }
        // initView must run before initMenuSpinner, because it creates the popup that the menu
        // items are loaded into.
        initView();
        initMenuSpinner();
    }

    /**
     * Receives framework events by name and maps each one to a title-bar action. The super call
     * runs first for every event.
     */
    private DramaViewer mTitleBarDramaViewer = new BaseTitleBarDramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext ctx, IEvent event) {
            super.onReceiveEvent(ctx, event);
            switch (event.getName()) {
                case "problem.ON_QUIZ_PAGER_CHANGE":
                    // The position is 0-based. It is stored for the note link and drives the card
                    // label, the mark state and the guide for the new page.
                    int position = event.getData().getInt("problem.core.QUIZ_POSITION");
                    mPosition = position;
                    updateQuizPosition(mTvAnswerCard, position);
                    updateQuizMark(position);
                    checkGuide(position);
                    break;
                case "problem.core.ON_QUIZ_DONE":
                    // Logs the answer of the quiz that was just completed, when that quiz has
                    // subject content.
                    updateSubjectAnswerLog(event.getData().getInt("problem.core.QUIZ_POSITION"));
                    break;
                case "problem.ON_TRY_EXIT":
                    // Back first closes an open answer card. Before the first quiz is ready, or in
                    // review mode, it exits at once; otherwise it asks for confirmation.
                    if (isAnswerCardShowing()) {
                        dismissAnswerCard();
                    } else if (mIsFirstPrepareQuiz || ctx.isReviewResponseType()) {
                        postEvent("problem.ON_EXIT");
                    } else {
                        showExitDialog();
                    }
                    break;
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    // Only the first ready event sets up the bar. The config carried in the event,
                    // when present, replaces the creation config before firstPrepareQuizReady
                    // reads it.
                    if (mIsFirstPrepareQuiz) {
                        LaunchTimeUtils.printStartCostTime("onPrepareQuizReady");
                        mIsFirstPrepareQuiz = false;
                        final MeasureProblemConfig measureProblemConfig = getMeasureProblemConfig(event);
                        if (measureProblemConfig != null) {
                            mMeasureProblemConfig = measureProblemConfig;
                        }
                        int quizPosition1 = event.getData().getInt("problem.core.QUIZ_POSITION");
                        firstPrepareQuizReady(quizPosition1);
                    }
                    break;
                case "ele.exam.ON_SUBMIT_READY": // 交卷准备就绪
                    ExamLogHelper.action("Submit ready. is auto startSubmit:" + mIsAutoSubmit);
                    dismissLoadingDialog();
                    // An automatic submission must be acknowledged in a dialog before the result
                    // opens, while a manual one goes straight to the result.
                    UserExam userExam = (UserExam) event.getData().getSerializable("USER_EXAM");
                    if (mIsAutoSubmit) {
                        showAutoSubmitDialog(R.string.hyee_auto_submit_success, userExam);
                    } else {
                        submitSuccess(userExam);
                    }
                    break;
                case "ele.exam.ON_TRY_SUBMIT": // 手动交卷
                    ExamLogHelper.action("Try startSubmit. is auto startSubmit:" + mIsAutoSubmit);
                    // Shows the same confirmation dialog as the submit button.
                    showSubmitDialog();
                    break;
                case "problem.ON_UPDATE_ANSWER":
                    int updateQuizPosition = event.getData().getInt("problem.core.QUIZ_POSITION");
                    // Maps the quiz index to its id for the objective-answer log.
                    String quizId = ExamPaperManager.getQuizIdByIndex(updateQuizPosition);
                    ExamLogHelper.updateObjectAnswerLog(getProblemContext(), event, quizId);
                    break;
                case "problem.ON_EXIT":
                    // Logs the current quiz's answer only once quizzes are loaded. The timer is
                    // stopped on every exit so that no later tick can save or submit.
                    if (!mIsFirstPrepareQuiz) {
                        updateSubjectAnswerLog(getNotifyListener().getCurrentQuizPosition());
                        ExamLogHelper.action("exit");
                    }
                    stopCountDownTimer();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Analytics are reported only for the exam module type, here and at the other isExam
        // checks.
        if(MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())){
            DataAnalysisUtil.onAnalyticsEvent( getActivity(),"ele2_exam_enter");
        }
        // When the screen resumes, a visible countdown is discarded and rebuilt from the server
        // clock, so the remaining time is recomputed rather than continued. The timer view stays
        // hidden until initCountDownTimer shows it again.
        if(mCountDownTimer != null && mShowCountDownTimer){
            mCountDownTimer.stop();
            mCountDownTimer = null;
            mTvTimer.setVisibility(View.GONE);
            checkCountDownTimer();
        }
    }

    protected void initView() {
        TextView tvBack = findView(R.id.tv_back);
        mTvTimer = findView(R.id.tv_timer);
        mTvSubmit = findView(R.id.tv_submit);
        mTvAnswerCard = findView(R.id.tv_card);
        mTvMark = findView(R.id.tv_mark);
        mTvMore = findView(R.id.tv_more);
        mRlHeader = findView(R.id.rl_header);

        // The popup is created here, before initMenuSpinner fills it with entries.
        mMenuSpinner = new EleHeaderMenuPopWindows(getActivity());
        mTvSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSubmitDialog();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                postEvent("problem.ON_TRY_EXIT");
            }
        });
        this.mTvAnswerCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores a rapid second tap so the answer card is not opened twice.
                if (FastClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                showAnswerCard(mTvAnswerCard);
            }
        });
        mTvMark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleMarkClick();
                if(MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())){
                    DataAnalysisUtil.onAnalyticsEvent( getActivity(),"ele2_exam_flag");
                }
            }
        });
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mMenuSpinner&&null != mRlHeader) {
                    // Dims the window to half alpha while the popup is shown. The dismiss listener
                    // below restores full alpha.
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getActivity().getWindow().setAttributes(lp);
                    mMenuSpinner.showPopupWindow(mRlHeader);
                }
            }
        });
        if (null != mMenuSpinner) {
            mMenuSpinner.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
        }
    }

    private void initMenuSpinner() {
        // Builds the popup entries. Mark, with type 0, is always first; note, with type 1, is
        // added only when a note component is set. onItemClick switches on these types.
        List<EleHeaderMenuItem> items = new ArrayList<>();
        items.add(new EleHeaderMenuItem(R.drawable.hyee_ic_mark_selector_gray, getString(R.string.hyee_mark), 0));
        String noteBizCmp = mMeasureProblemConfig.getNoteBizCmp();
        if( !TextUtils.isEmpty(noteBizCmp)){
            items.add(new EleHeaderMenuItem(R.drawable.hyee_ic_note, getString(R.string.hyee_note), 1));
        }
        if (null != mMenuSpinner){
            mMenuSpinner.initCompPop(items, this, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The upload helper exists only if the first quiz-ready event arrived, hence the null
        // check.
        if (mCsUploadPhoto != null) {
            mCsUploadPhoto.unwatchUploadTask();
        }
    }

    private void firstPrepareQuizReady(int quizPosition) {

        // One-time setup after the first quiz loads: shows the position and mark state, reveals
        // the buttons, starts the countdown when needed, begins photo-upload watching and may show
        // the guide.
        updateQuizMark(quizPosition);
        updateQuizPosition(mTvAnswerCard, quizPosition);
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvAnswerCard.setVisibility(View.VISIBLE);
        // With notes enabled, the standalone mark button is hidden and marking moves into the
        // "more" popup. Without notes, the popup button is hidden instead.
        if(mNoteEnabled){
            mTvMore.setVisibility(View.VISIBLE);
            mTvMark.setVisibility(View.GONE);
        }else{
            mTvMore.setVisibility(View.GONE);
            mTvMark.setVisibility(View.VISIBLE);
        }

        //如果是普通作答，或题目类型为3，需要倒计时
        if (getProblemContext().isNormalResponseType() || getProblemContext().getProblemType() == 3) {
            // Other response types get no countdown, so they have neither a timer-driven auto
            // submit nor periodic saves.
            checkCountDownTimer();
        }

        //拍照答题
        mCsUploadPhoto = CsUploadPhoto.create(getProblemContext(), getNotifyListener());
        // Watches the upload session held by the cache manager; onDestroy undoes this.
        mCsUploadPhoto.watchUploadTask(ExamCacheManager.getInstance().getUploadSession());

        //新手引导
        checkGuide(quizPosition);
    }

    private void initCountDownTimer() {
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();
        long surplusMillis = (userFinishTime - serverTime);
        // Rounds the remaining time to whole seconds, adding one only when more than 100 ms are
        // left over. For example, 65,150 ms gives 66 s and 65,080 ms gives 65 s. Integer division
        // truncates toward zero, so -500 ms gives 0 and falls into the auto-submit branch.
        mTotalDuration = surplusMillis / 1000 + (surplusMillis % 1000 > 100 ? 1 : 0); //总剩余时间（大于100毫秒+1）
        Ln.d("serverTime: %1$d; userFinishTime: %2$d; totalDuration: %3$d", serverTime, userFinishTime, mTotalDuration);
        //有截止时间才显示倒计时
        if (userFinishTime > 0) {

            // Caps the remaining time at the exam's own duration. With 7,200 s to the finish time
            // and a 3,600 s exam, the countdown starts at 3,600.
            if (mTotalDuration > mMeasureProblemConfig.getExamDurationSecond()) {
                mTotalDuration = mMeasureProblemConfig.getExamDurationSecond();
            } else if (mTotalDuration <= 0) {
                // The finish time has passed: show zero and start an automatic submission at once.
                // The timer is still started below with this non-positive duration.
                mTvTimer.setText("00:00");
                mIsAutoSubmit = true; //自动交卷
                startSubmit();
            }
            mShowCountDownTimer = true;
            mTvTimer.setVisibility(View.VISIBLE);
        } else {
            // With no finish time the countdown stays hidden and runs from Long.MAX_VALUE, so only
            // the periodic save in the tick callback has any effect.
            mTotalDuration = Long.MAX_VALUE;
        }
        startCountDownTimer();
    }

    /**
     * 检查计时器
     */
    private void checkCountDownTimer() {
        // Starts the countdown at once when the server clock is known. Otherwise it points the
        // clock at the problem service's server date and queries it in the background.
        if (ServerTimeUtils.isTimerReady()) {
            initCountDownTimer();
        } else {
            ServerTimeUtils.init(getActivity().getApplicationContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return ExamDataLayerHelper.INSTANCE.getProblemService().getServerDate();
                }
            });
            new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long time) {
                    // Only a positive server time starts the countdown. On failure the stack trace
                    // is printed and no countdown is started here.
                    if(time > 0){
                        initCountDownTimer();
                    }
                }

                @Override
                public void onDoFail(Throwable throwable) {
                    throwable.printStackTrace();
                }
            }).execute();
        }
    }

    /**
     * 倒计时
     */
    private void startCountDownTimer() {
        // The timer object is created once and then reused. stopCountDownTimer nulls it so that
        // the next call builds a fresh one.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(new TimerChange() {
                @Override
                public void timeout(long second, String secondStr) {
                    // Drops ticks that arrive after the activity is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (mShowCountDownTimer) {
                        mTvTimer.setText(secondStr);
                        // At zero an automatic submission starts. Repeated zero ticks do no harm,
                        // because startSubmit ignores calls while a submission is running.
                        if (second <= 0) {
                            mIsAutoSubmit = true;
                            startSubmit();
                        }
                    }
                    // Runs on every tick, even when the countdown is hidden; saveRemoteUserAnswer
                    // decides whether this tick is a save point.
                    saveRemoteUserAnswer(second);//定时保存
                }
            });
        }
        mCountDownTimer.start(mTotalDuration, 0);
    }

    /**
     * 处理标记按钮点击
     */
    @SuppressWarnings("unchecked")
    private void handleMarkClick() {

        // Ignores rapid double taps so the mark does not toggle twice.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }

        // Creates the answer if it is missing, so an unanswered quiz can still be marked.
        Answer userAnswer = getProblemContext().getUserAnswerIfNullCreate(getNotifyListener().getCurrentQuizPosition());
        if (userAnswer != null) {

            if(mNoteEnabled){
                // The current state is read from the popup's mark item at index 0. The toggled
                // value is saved locally, written into the answer under USER_ANSWER_MARK for
                // updateQuizMark to read on return, and then shown.
                boolean isSelected = mMenuSpinner.getSelectStatu(0);
                // The local save is subscribed without callbacks, so its result and errors are not
                // observed here.
                ExamAnswerRestoreManager.saveLocalMarksInfo(
                        getProblemContext(),
                        mMeasureProblemConfig,
                        !isSelected,
                        getNotifyListener().getCurrentQuizPosition()
                ).subscribe();

                userAnswer.putSerialExpand("USER_ANSWER_MARK", !isSelected);
                mMenuSpinner.setSelectStatu(0, !isSelected);
            }else{
                // Same toggle as above, but with the standalone button's selected state as the
                // source.
                boolean isSelected = mTvMark.isSelected();
                ExamAnswerRestoreManager.saveLocalMarksInfo(
                        getProblemContext(),
                        mMeasureProblemConfig,
                        !isSelected,
                        getNotifyListener().getCurrentQuizPosition()
                ).subscribe();

                userAnswer.putSerialExpand("USER_ANSWER_MARK", !isSelected);
                mTvMark.setSelected(!isSelected);
            }
        }
    }

    private void handleNoteClick(){
        // Without a logged-in user, only the login dialog is shown.
        if(!UCManagerUtil.isUserLogin()){
            ExamLoginValidateUtil.showLoginDialog(getActivity().getSupportFragmentManager());
        }else{
            String noteBizCmp = mMeasureProblemConfig.getNoteBizCmp();
            String noteBizParam = mMeasureProblemConfig.getNoteBizParam();
            String noteBizOtherData = mMeasureProblemConfig.getNoteBizOtherData();
            Map<String, String> params = new HashMap<>();
            // Optional parameters are added only when they are non-empty.
            if(!TextUtils.isEmpty(noteBizParam)){
                params.put("note_biz_param", noteBizParam);
            }
            if(!TextUtils.isEmpty(noteBizOtherData)){
                params.put("note_biz_other_data", noteBizOtherData);
            }
            // The location is 1-based: position 0 is sent as "1".
            params.put("location", String.valueOf(mPosition+1));
            // Appends the parameters to the note component address and opens that page.
            String destCmp = CmpUtils.montageCmpParam(noteBizCmp, params);
            AppFactory.instance().goPage(getActivity() , destCmp);
        }
    }

    /**
     * 更新当前题目的标记状态
     *
     * @param quizPosition 题目index
     */
    private void updateQuizMark(int quizPosition) {

        // A missing answer and a missing or null USER_ANSWER_MARK value both show as unmarked. The
        // null checks are needed because the stored value is a Boolean object.
        Answer userAnswer = getProblemContext().getUserAnswer(quizPosition);

        Boolean isMark = false;

        if (userAnswer != null) {
            isMark = (Boolean) userAnswer.getSerialExpand("USER_ANSWER_MARK");
        }

        if(mNoteEnabled){
            mMenuSpinner.setSelectStatu(0, isMark== null? false : isMark);
        }else{
            mTvMark.setSelected(isMark == null ? false : isMark);
        }

    }

    /**
     * 显示新手引导弹框
     *
     * @param quizPosition 题目index
     */
    private void checkGuide(final int quizPosition) {

        // The guide shows only for quiz types other than SINGLE and JUDGE, only when
        // ExamGuideDialog reports a first exam, and only for a quiz in response state. A null quiz
        // at this position shows nothing.
        Quiz quiz = getProblemContext().getQuiz(quizPosition);

        if (quiz != null) {

            QuizTypeKey typeKey = quiz.getQuizType().getTypeKey();

            if (typeKey != QuizTypeKey.SINGLE && typeKey != QuizTypeKey.JUDGE && ExamGuideDialog.isFirstExam(getActivity()) && getProblemContext().isResponseType(quizPosition)) {

                DialogUtils.safeShowDialogFragment(
                        getActivity().getSupportFragmentManager(),
                        new DialogUtils.IDialogBuilder<DialogFragment>() {
                            @Override
                            public DialogFragment build() {
                                return new ExamGuideDialog();
                            }
                        }
                        , ExamGuideDialog.TAG
                );
            }
        }
    }

    /**
     * 更新题目答案调试日志显示
     * @param quizPosition 题目index
     */
    private void updateSubjectAnswerLog(int quizPosition) {

        Answer userAnswer = getProblemContext().getUserAnswer(quizPosition);

        // Nothing is logged for an unanswered quiz or for one without subject content.
        if (userAnswer != null && ExamQuizViewHelper.isContainSubject(getProblemContext(), quizPosition)) { //只有subject才能判断对错
            AnswerInfo answerInfo = ExamAnswerRestoreManager.restoreAnswerInfo(userAnswer, quizPosition);
            ExamLogHelper.answerLog(quizPosition, answerInfo);
        }
    }

    /**
     * 交卷弹框
     */
    private void showSubmitDialog() {
        // The unanswered count is the total minus the done count. Its number is coloured in the
        // message.
        int quizTotalCount = getProblemContext().getQuizTotalCount();
        int unDoCount = quizTotalCount - getProblemContext().getDoneCount();
        final SpannableString content;
        if (unDoCount > 0) {
            String srcStr = getActivity().getString(R.string.hyee_submit_done, unDoCount);
            content = new SpannableString(srcStr);
            // The span start is the index of %1$d in the unformatted string. That index matches
            // the number's place in the formatted text only if nothing before the placeholder
            // changes length. The span covers the number's digits, so 12 unanswered colours two
            // characters.
            int startPosition = getActivity().getString(R.string.hyee_submit_done).indexOf("%1$d");
            content.setSpan(
                    new ForegroundColorSpan(getActivity().getResources().getColor(R.color.hyee_undo_count)),
                    startPosition,
                    startPosition + String.valueOf(unDoCount).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } else {
            content = new SpannableString(getActivity().getString(R.string.hyee_submit_all_done));
        }


        DialogUtils.safeShowDialogFragment(
                getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                            @Override
                            public void onClick(boolean sure) {
                                // Only confirm submits; cancel returns to answering.
                                if (sure) {
                                    startSubmit();
                                    if(MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())){
                                        DataAnalysisUtil.onAnalyticsEvent( getActivity(),"ele2_exam_done");
                                    }
                                }
                            }
                        });
                        dialog.setTitle(getActivity().getString(R.string.hyee_submit));
                        dialog.setContent(content);
                        dialog.setCancelStr(getActivity().getString(R.string.hyee_continue_response));
                        dialog.setSureStr(getActivity().getString(R.string.hyee_submit));
                        return dialog;
                    }
                }, "showSubmitDialog"
        );
    }

    /**
     * 交卷
     */
    private void startSubmit() {
        ExamLogHelper.action("startSubmit start. is auto startSubmit:" + mIsAutoSubmit);
        // A second call while a submission is in flight does nothing.
        if (!mIsSubmitting) {
            mIsSubmitting = true;

            // Loading is shown before any event is posted, so it covers both the save and the
            // submit.
            showLoadingDialog(R.string.hyee_loading_submit, false); //先显示loading

            //如果有没保存的答案，就先保存
            int needSubmitSize = ExamAnswerRestoreManager.getNeedSubmittedUserAnswerSize(getProblemContext(), true);
            // Unsaved answers are saved first, with the auto flag carried in the event. When there
            // are none, the matching auto or manual submit event is posted directly.
            if (needSubmitSize > 0) {
                postEvent(FlowEvent.create("ele.exam.ON_SAVE_ANSWER_BY_SUBMIT", Arguments.create().
                        putBoolean("IS_AUTO_SUBMIT", mIsAutoSubmit)
                        .get()));
            } else {//没有就直接交卷
                postEvent(mIsAutoSubmit ? "ele.exam.ON_AUTO_SUBMIT" : "ele.exam.ON_SUBMIT");
            }

        }
    }

    private void startExit() {

        ExamLogHelper.action("startSubmit start. is auto startSubmit:" + mIsAutoSubmit);
        //如果有没保存的答案，就先保存
        int needSubmitSize = ExamAnswerRestoreManager.getNeedSubmittedUserAnswerSize(getProblemContext(), false);
        // Unlike startSubmit, this passes false to the pending-answer count, and loading is shown
        // only when a save is needed. The save event carries the current quiz position.
        if (needSubmitSize > 0) {
            showLoadingDialog(R.string.hyee_loading_save_answer, true); //先显示loading
            postEvent(FlowEvent.create("ele.exam.ON_SAVE_ANSWER_BY_EXIT", Arguments.create()
                    .putInt("problem.core.QUIZ_POSITION", getNotifyListener().getCurrentQuizPosition())
                    .get()));
        } else {//没有就直接退出
            postEvent("problem.ON_EXIT");
        }
    }

    private void submitSuccess(UserExam userExam) {
        // Leaves mIsSubmitting true so no later tick or tap submits again, then opens the result
        // screen and exits. userExam is null on the repeat-submit and timeout paths.
        mIsAutoSubmit = false;
        mIsSubmitting = true;
        mIsSubmitSuccess = true;
        ExamResultManager.gotoResult(getActivity(), getProblemContext(), mMeasureProblemConfig, userExam);
        postEvent("problem.ON_EXIT");
    }

    /**
     * 自动交卷弹框
     */
    private void showAutoSubmitDialog(final int messageId, final UserExam userExam) {
        // Used after an automatic submission is ready and for the server timeout code. The dialog
        // has no cancel button and is not cancelable, so confirming, which opens the result, is
        // the only way forward.
        dismissLoadingDialog();
        ExamLogHelper.action("show auto startSubmit dialog");
        DialogUtils.safeShowDialogFragment(
                getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, false);
                        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                            @Override
                            public void onClick(boolean sure) {
                                if (sure) {
                                    submitSuccess(userExam);
                                    ExamLogHelper.action("auto startSubmit press sure");
                                }
                            }

                            @Override
                            public boolean onBack() {
                                //屏蔽返回键
                                super.onBack();
                                return true;
                            }
                        });

                        dialog.setTitle(getActivity().getString(R.string.hyee_auto_submit));
                        dialog.setContent(getActivity().getString(messageId));
                        dialog.setCancelable(false);
                        return dialog;
                    }
                }, "showAutoSubmitDialog"
        );

    }

    private void saveRemoteUserAnswer(long restSecond) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        int intervalTime = ExamPlatform.getInstance().getSubmitAnswerIntervalTime();
        // A tick is a save point when the remaining seconds are a multiple of the platform
        // interval, at least one interval below the start and at least one interval above zero.
        // With an interval of 60 and a 3,600 s start, ticks 3,540, 3,480 … 60 qualify, while 3,600
        // and 0 do not. The interval must be non-zero, or the modulo throws.
        if (restSecond % intervalTime == 0 && restSecond <= mTotalDuration - intervalTime && restSecond >= intervalTime) {
            int needSubmitSize = ExamAnswerRestoreManager.getNeedSubmittedUserAnswerSize(getProblemContext(), false);
            // Even at a save point, the save is posted only when the unsaved answer count reaches
            // the platform's subject threshold.
            if (needSubmitSize < ExamPlatform.getInstance().getSubmitAnswerIntervalSubjects()) {
                return;
            }
            postEvent("ele.exam.ON_SAVE_ANSWER_BY_TIME");
        }
    }

    private void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
            // Nulling the reference lets startCountDownTimer build a fresh timer next time.
            mCountDownTimer = null;
        }
    }

    /**
     * 提示是否退出
     */
    private void showExitDialog() {
        DialogUtils.safeShowDialogFragment(
                getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                            @Override
                            public void onClick(boolean sure) {
                                if (sure) {
                                    startExit();
                                    if(MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())){
                                        DataAnalysisUtil.onAnalyticsEvent( getActivity(),"ele2_exam_exit", "value_ele2_exam_exit_sure");
                                    }
                                    // Recorded so the dismiss callback below does not also report
                                    // a cancel.
                                    mIsSureExit = true;
                                }
                            }

                            @Override
                            public void onDismiss() {
                                super.onDismiss();
                                // Dismiss runs after both confirm and cancel, so the flag
                                // separates the two. The cancel is reported only for exams.
                                if (!mIsSureExit && MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                                    DataAnalysisUtil.onAnalyticsEvent( getActivity(),"ele2_exam_exit", "value_ele2_exam_exit_cancel");
                                }
                            }

                        });
                        dialog.setTitle(getActivity().getString(R.string.hyee_exit));
                        // The exam tip is used only when the countdown is visible and the module
                        // is not an exercise; everything else gets the exercise tip.
                        dialog.setContent(
                                getActivity().getString(
                                        mShowCountDownTimer && !MeasureModuleType.isExercise(mMeasureProblemConfig.getMeasureModuleType()) ?
                                                R.string.hyee_exam_exit_tip :
                                                R.string.hyee_exercise_exit_tip
                                )
                        );
                        return dialog;
                    }
                }, "showExitDialog"
        );
    }

    private void showSubmitErrorDialog(final String msg, final SubmitType submitType) {
        String tag = "showSubmitErrorDialog";
        // Any open error dialog with this tag is dismissed first, so repeated failures show only
        // the newest message.
        DialogFragment fragment = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
        DialogUtils.safeShowDialogFragment(
                getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {

                        // Only RETRY gets a cancel button, labelled quit. QUIT gets a single quit
                        // button, and MANUAL keeps the default button text.
                        boolean hasCancel = false;
                        if (submitType == SubmitType.RETRY) {
                            hasCancel = true;
                        }

                        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(false, hasCancel);
                        dialog.setContent(msg);
                        if (submitType == SubmitType.RETRY) {
                            dialog.setSureStr(getString(R.string.hyee_submit_retry));
                            dialog.setCancelStr(getString(R.string.hyee_quit));
                        } else if (submitType == SubmitType.QUIT) {
                            dialog.setSureStr(getString(R.string.hyee_quit));
                        }
                        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                            @Override
                            public void onClick(boolean sure) {
                                // RETRY confirm submits again. RETRY cancel and QUIT confirm both
                                // post exit. MANUAL confirm posts nothing.
                                if (sure && submitType != SubmitType.QUIT) {
                                    //重试
                                    if (submitType == SubmitType.RETRY) {
                                        startSubmit();
                                    }
                                } else {
                                    //退出
                                    postEvent("problem.ON_EXIT");
                                }
                            }

                            @Override
                            public boolean onBack() {
                                //屏蔽返回键
                                super.onBack();
                                // Returns false for MANUAL, which leaves back handling to the
                                // default.
                                return submitType == SubmitType.RETRY || submitType == SubmitType.QUIT;
                            }
                        });
                        return dialog;
                    }
                }, tag
        );
    }

    @Override
    protected void handleCommonError(ProblemErrorEntry errorEntry) {

        Throwable throwable = errorEntry.getThrowable();

        // Without a throwable, nothing is handled.
        if(throwable != null){

            // Server codes are checked before the event name and return early, so a repeat or
            // timeout code takes precedence over the generic submit-failure handling.
            if (throwable instanceof InternalServerException) {

                InternalServerException serverException = (InternalServerException)throwable;
                String code = serverException.getCode();

                if(code != null){
                    //  服务器端处理响应结果
                    switch (code) {
                        case "WAF/AUXO_EXAM_NEEDJOINING_MARKED": //重复交卷
                        case "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT": //重复交卷
                            showRepeatSubmitDialog();
                            return;
                        case "WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT": //超过考试时间，等自动交卷接口
                            // Passes a null exam; submitSuccess then hands null to the result
                            // screen.
                            showAutoSubmitDialog(R.string.hyee_auto_submit_success, null);
                            return;
                    }
                }
            }

            String errorEventName = errorEntry.getErrorEventName();

            if(errorEventName != null){
                switch (errorEventName) {
                    case "ele.exam.ON_SUBMIT":
                    case "ele.exam.ON_AUTO_SUBMIT":
                    case "ele.exam.ON_SAVE_ANSWER_BY_SUBMIT": //上传交卷
                        dismissLoadingDialog();

                        // The submit type is computed before the auto flag is cleared, because it
                        // depends on that flag. Clearing mIsSubmitting lets startSubmit run again.
                        SubmitType submitType = initSubmitType(mIsAutoSubmit);
                        mIsAutoSubmit = false;
                        mIsSubmitting = false;//交卷失败可再次交卷
                        boolean notOnNet = !NetStateManager.onNet(); //没网络
                        // Offline, RETRY or QUIT cases get a blocking dialog; a plain manual
                        // failure while online only shows a message.
                        if (notOnNet || submitType == SubmitType.QUIT || submitType == SubmitType.RETRY) { //提示重试或退出
                            showSubmitErrorDialog(getString(notOnNet ? R.string.hyee_network_error : R.string.hyee_submit_fail), submitType);
                        } else {
                            showMessage(getString(R.string.hyee_submit_fail));
                        }
                        break;

                    case "ele.exam.ON_SAVE_ANSWER_BY_EXIT": //上传退出
                        // A failed save on exit still leaves the screen.
                        dismissLoadingDialog();
                        postEvent("problem.ON_EXIT");
                        break;
                    case "problem.core.ON_START": //答案同步异常
                        // A conflict between local and cloud answers asks the user which to keep.
                        // Any other start error shows the error page.
                        if (throwable instanceof AnswerConflictException) {
                            showAnswerConflictDialog();
                        } else {
                            //展示错误页
                            postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW", Arguments.create().
                                    putSerializable("problem.core.PROBLEM_ERROR_ENTRY", errorEntry).
                                    get()));
                        }
                        break;
                    default:
                        //展示错误页
                        postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW", Arguments.create().
                                putSerializable("problem.core.PROBLEM_ERROR_ENTRY", errorEntry).
                                get()));
                        break;
                }
            }
        }

    }

    private SubmitType initSubmitType(boolean isAutoSubmit) {

        //判断是否服务器超时
        long serverSubmitSurplusTime = (ServerTimeUtils.getServerTimeMillis() - mMeasureProblemConfig.getUserFinishTime()) / 1000;
        // The value is the seconds elapsed since the finish time, truncated. For example, 10 s
        // past gives RETRY and 45 s past gives QUIT. Before the finish time, an automatic submit
        // gets RETRY and a manual one gets MANUAL.
        Ln.d("serverSubmitSurplusTime=" + serverSubmitSurplusTime);
        // Truncation makes up to 999 ms before the finish time count as 0, which gives RETRY. A
        // finish time of zero or less gives a large positive value and therefore QUIT.
        if (serverSubmitSurplusTime >= 0 && serverSubmitSurplusTime <= SERVER_AUTO_SUBMIT_DELAY_TIME) {
            return SubmitType.RETRY;
        } else if (serverSubmitSurplusTime > SERVER_AUTO_SUBMIT_DELAY_TIME) {
            return SubmitType.QUIT;
        } else {
            return isAutoSubmit ? SubmitType.RETRY : SubmitType.MANUAL;
        }
    }

    /**
     * 初始化显示答题冲突
     */
    private void showAnswerConflictDialog() {

        DialogUtils.safeShowDialogFragment(
                getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {

                            @Override
                            public void onClick(boolean sure) {
                                int type;
                                // Confirm restarts with the cloud answers (2) and cancel with the
                                // local ones (1), by posting the start event again with that
                                // choice.
                                if (sure) {
                                    type = 2; //云端
                                } else {
                                    type = 1; //本地
                                }
                                postEvent(FlowEvent.create("problem.core.ON_START", Arguments.create().putInt("ANSWER_OBTAIN_TYPE", type).get()));
                            }

                            @Override
                            public boolean onBack() {
                                //屏蔽返回键
                                super.onBack();
                                return true;
                            }
                        });
                        dialog.setTitle(getActivity().getString(R.string.hyee_tip));
                        dialog.setContent(getActivity().getString(R.string.hyee_answer_conflict));
                        dialog.setSureStr(getActivity().getString(R.string.hyee_answer_remote));
                        dialog.setCancelStr(getActivity().getString(R.string.hyee_answer_local));
                        return dialog;
                    }
                }, "showAnswerConflictDialog"
        );
    }

    private void showRepeatSubmitDialog() {
        // Skipped when the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dismissLoadingDialog();
            DialogUtils.safeShowDialogFragment(
                    getActivity().getSupportFragmentManager(),
                    new DialogUtils.IDialogBuilder<DialogFragment>() {
                        @Override
                        public DialogFragment build() {
                            ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, false);
                            dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                                @Override
                                public void onClick(boolean sure) {
                                    if (sure) {
                                        // A repeat submission is treated as success, so the result
                                        // opens with no exam data.
                                        submitSuccess(null);
                                        ExamLogHelper.action("repeat startSubmit success");
                                    }
                                }

                                @Override
                                public boolean onBack() {
                                    //屏蔽返回键
                                    super.onBack();
                                    return true;
                                }
                            });
                            dialog.setTitle(getActivity().getString(R.string.hyee_submit));
                            dialog.setContent(getActivity().getString(R.string.hyee_repeat_submit));
                            dialog.setCancelable(false);
                            return dialog;
                        }
                    }, "showRepeatSubmitDialog"
            );
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (null != mMenuSpinner) {
            // Dismissing first also restores the window alpha through the popup's dismiss
            // listener.
            mMenuSpinner.dismiss();
        }
        List<EleHeaderMenuItem> list = mMenuSpinner.getDataList();
        if (null != list){
            // The position indexes the popup's list, but dispatch uses the item's type, so the
            // note entry's index does not matter.
            EleHeaderMenuItem clickItem = list.get(position);
            switch (clickItem.getType()){
                case 0:
                    handleMarkClick();
                    if(MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())){
                        DataAnalysisUtil.onAnalyticsEvent( getActivity(),"ele2_exam_flag");
                    }
                    break;
                case 1:
                    handleNoteClick();
                    break;
            }
        }
    }
}
