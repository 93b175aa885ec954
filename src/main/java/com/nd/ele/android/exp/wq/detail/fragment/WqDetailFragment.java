/*
 * Shows one wrong question in detail: the question rendered with the user's answer and judged
 * results, the wrong reasons, a note, the source, the wrong count and the mastered and key-mark
 * buttons. afterCreate binds the views, routes every click to the presenter, then builds a
 * WqDetailPresenter from the restored arguments and starts it; the presenter drives the screen
 * back through the View methods here. Event-bus receivers pass refreshed data to the presenter and
 * clear each sticky event once it has been handled. Later resumes reload the wrong reasons, and
 * onDestroyView frees the rendered quiz view.
 */
package com.nd.ele.android.exp.wq.detail.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.data.manager.CodeTableManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerRestoreManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.data.model.QtiQuestion;
import com.nd.ele.android.exp.core.data.quiztype.QtiGroupQuizType;
import com.nd.ele.android.exp.core.data.quiztype.QtiUnknownQuizType;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.QtiPreviewQuizPlayerAdapterFactory;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.wq.Source;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.NoteReturn;
import com.nd.ele.android.exp.wq.model.RefreshWqDetailTotalInfo;
import com.nd.ele.android.exp.wq.selectreason.SelectReasonActivity;
import com.nd.ele.android.exp.wq.widget.FlowLayout;
import com.nd.ele.android.exp.wq.widget.TagAdapter;
import com.nd.ele.android.exp.wq.widget.TagFlowLayout;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题详情fragment
 */
public class WqDetailFragment extends BaseWqFragment implements WqDetailContract.View {

    public static final String WRONG_QUESTION_ID = "wrong_question_id";
    public static final String COMPONENT = "component";
    public static final String INDEX = "index";
    public static final String TOTAL = "total";

    @Restore(WRONG_QUESTION_ID)
    private String mWrongQuestionId;
    @Restore(COMPONENT)
    private String mComponent;
    /**
     * Position of this question in the list; used as the quiz and answer slot in the
     * ProblemContext and to match refresh-total events.
     */
    @Restore(INDEX)
    private int mIndex;
    /**
     * Passed to the presenter at creation and replaced later through refreshTotal.
     */
    @Restore(TOTAL)
    private int mTotal;

    private FrameLayout mFlQuestionContent;
    private RelativeLayout mRlWrongReasons;
    private TagFlowLayout mTflWrongReason;
    private RelativeLayout mRlNote;
    private TextView mTvNote;//笔记内容
    private TextView mTvSource;
    private TextView mTvWrongCount;
    private LoadingAndTipView mLoadingAndTipView;
    private TextView mTvIsMastered;//是否已掌握
    private TextView mTvIsMarkKey;//是否标记为重点

    private WqDetailContract.Presenter mPresenter;

    /**
     * Rebuilt on each showQuestionAndAnswer call and kept so onDestroyView can release its quiz
     * view.
     */
    QuizPlayerAdapter mQuizPlayerAdapter;

    /**
     * The first resume follows the load started in afterCreate, so it is skipped to avoid fetching
     * the wrong reasons twice.
     */
    private boolean isFirst = true;

    public WqDetailFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_wq_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views are bound and listeners set before the presenter exists, because the presenter
        // reaches the widgets only through this fragment's View methods.
        initViews();
        initEvents();

        mPresenter = new WqDetailPresenter(getDataLayer(), this, mWrongQuestionId, mComponent, mTotal);
        mPresenter.start();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (isFirst) {
            isFirst = false;
        } else {
            mPresenter.refreshWrongReasonsView();
        }
    }

    private void initViews() {
        mFlQuestionContent = (FrameLayout) findView(R.id.fl_question_content);
        mRlWrongReasons = (RelativeLayout) findView(R.id.rl_wrong_reason);
        mTflWrongReason = (TagFlowLayout) findView(R.id.tfl_wrong_reason);
        mRlNote = (RelativeLayout) findView(R.id.rl_note);
        mTvNote = (TextView) findView(R.id.tv_note);
        mTvSource = (TextView) findView(R.id.tv_source);
        mTvWrongCount = (TextView) findView(R.id.tv_wrong_count);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mTvIsMastered = (TextView) findView(R.id.tv_is_mastered);
        mTvIsMarkKey = (TextView) findView(R.id.tv_is_mark_key);
    }

    /**
     * Each click only forwards to the presenter; no state is changed here.
     */
    private void initEvents() {

        mRlNote.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.handleNoteClick();
            }
        });

        mRlWrongReasons.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.handleWrongReasonClick();
            }
        });

        mTvIsMarkKey.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.handleMarkKeyClick();
            }
        });

        mTvIsMastered.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.handleMarkMasteredClick();
            }
        });
    }

    /**
     * Builds a ProblemContext with one quiz at mIndex, adds sub-quizzes from the parsed question,
     * attaches the restored user answer with its judged results, then renders the quiz through a
     * QTI preview adapter.
     */
    @Override
    public void showQuestionAndAnswer(String questionContent, List<UserAnswerInfo.Sub> subUserAnswers,
                                      UserQuestionMark userQuestionMark, int total) {
        //设置题干

        mFlQuestionContent.removeAllViews();


        ProblemContext problemContext = new ProblemContext();
        problemContext.setTotalQuizCount(total);
        problemContext.setProblemType(17);


        //解析Html代码,获取题目信息
        Quiz quiz = new Quiz();
        quiz.setContent(questionContent);

        //转换Quiz 便于获取Quiz Type
        QtiQuestion qtiQuestion = ExpResourceManager.transferQtiQuestion(quiz);
        // Group items are skipped, so sub-quiz positions match item positions only when the
        // question has no group items.
        List<QtiQuestion.Item> items = qtiQuestion.getItems();
        if (items != null) {
            for (QtiQuestion.Item item : items) {
                // The item count is passed along with the type for each item.
                QuizType quizType = CodeTableManager.transferQtiQuizType(item.getType(), items.size());
                //视情况决定是否需要添加子题目
                if (!(quizType instanceof QtiGroupQuizType)) {
                    Quiz subQuiz = new Quiz(quizType);
                    quiz.addSubQuiz(subQuiz);
                }
            }
        }

        // The quiz is stored at mIndex, the same index later used to fetch the quiz view.
        problemContext.updateQuizByIndex(mIndex, quiz);


        //解析UserAnswerInfo的content,获取用户答案信息
        if (subUserAnswers != null) {
            Answer userAnswer = new Answer();

            String answerJson = ExpAnswerRestoreManager.restoreUserAnswerJson(subUserAnswers);
            userAnswer.setContent(answerJson);

            //如果有判定信息,则赋值
            if (userQuestionMark != null) {
                //父题信息
                userAnswer.setResult(CodeTableManager.transformAnswerResult(userQuestionMark.getStatus()));

                List<UserQuestionMark.Sub> subUserQuestionMarks = userQuestionMark.getSubs();
                if (subUserQuestionMarks != null) {
                    // Marks are matched to sub answers by position. Where the restored answer has
                    // no sub answer at i, one is created with the type of sub-quiz i, or an
                    // unknown type if there is none, so every non-null mark gets a result.
                    // Example: three marks, two sub-quizzes and no restored sub answers give sub
                    // answers 0 and 1 typed from the quizzes and sub answer 2 of unknown type.
                    // Null marks are skipped.
                    for (int i = 0; i < subUserQuestionMarks.size(); i++) {
                        UserQuestionMark.Sub subUserQuestionMark = subUserQuestionMarks.get(i);
                        if (subUserQuestionMark != null) {
                            Answer subUserAnswer = userAnswer.getSubAnswer(i);

                            if (subUserAnswer == null) {
                                Quiz subQuiz = quiz.getSubQuestion(i);
                                if (subQuiz != null) {
                                    subUserAnswer = new Answer(subQuiz.getQuizType());
                                }
                                if (subUserAnswer == null) {
                                    subUserAnswer = new Answer(new QtiUnknownQuizType());
                                }
                                userAnswer.addSubAnswer(i, subUserAnswer);
                            }

                            subUserAnswer.setResult(CodeTableManager.transformAnswerResult(subUserQuestionMark.getStatus()));
                        }
                    }
                }
            }

            problemContext.updateAnswerByIndex(mIndex, userAnswer);
        }

        // The adapter is built in preview mode with the position indicator hidden, since only one
        // question is shown.
        QtiPreviewQuizPlayerAdapterFactory factory = new QtiPreviewQuizPlayerAdapterFactory();
        mQuizPlayerAdapter = factory.buildAdapter(QuizPlayerType.QTI, AppContextUtil.getContext(), problemContext,
                new ExpCoreConfig.Builder().setHidePositionIndicator(true).build());

        View quizView = mQuizPlayerAdapter.getQuizView(mIndex);
        mFlQuestionContent.addView(quizView);
    }


    @Override
    public void showNote(String note) {
        // A null note leaves the previous text in place.
        if (mTvNote != null && note != null) {
            mTvNote.setText(note);
        }
    }

    @Override
    public void showToastMessage(String msg) {
        showMessage(msg);
    }

    @Override
    public void showToastMessage(int resId) {
        showMessage(resId);
    }

    @Override
    public void showWrongReason(List<String> wrongReasons) {
        // A null or empty list returns early, leaving the tag layout as it was.
        if (wrongReasons == null || wrongReasons.isEmpty()) {
            return;
        }
        mTflWrongReason.setVisibility(View.VISIBLE);
        TagAdapter<String> wrongReasonAdapter = new TagAdapter<String>(wrongReasons) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is inflated with the parent for layout params but not attached, because
                // the flow layout adds the returned view itself.
                LayoutInflater layoutInflater = LayoutInflater.from(WqDetailFragment.this.getContext());
                TextView textView = (TextView) layoutInflater.inflate(R.layout.ele_exp_wq_tag,
                        parent,
                        false);
                textView.setText(s);
                return textView;
            }
        };
        mTflWrongReason.setAdapter(wrongReasonAdapter);
    }


    @Override
    public void showSelectWrongReason(String id, ArrayList<UserTag> wrongReasons) {
        // Opens the reason picker with the question id and the current reasons.
        SelectReasonActivity.launch(getContext(), id, wrongReasons);
    }

    @Override
    public void showSource(Source source) {
        // A missing source shows a fixed unknown-source text.
        if (source == null) {
            mTvSource.setText(R.string.ele_exp_wq_unknow_source);
        } else {
            // The text is built as a bracketed component name followed by the label. The bracket
            // part is colored with color3 and the label with color1. Example: a course source
            // labelled "L" gives "[" + course text + "]L". A component that is neither course nor
            // homework yields "[]" followed by the label.
            StringBuffer stringBuffer = new StringBuffer("[");
            String component;
            if (Component.COURSE.getName().equals(source.getComponent())) {
                stringBuffer.append(getString(R.string.ele_exp_wq_component_course));
            } else if (Component.HOMEWORK.getName().equals(source.getComponent())) {
                stringBuffer.append(getString(R.string.ele_exp_wq_component_homework));
            }
            stringBuffer.append("]");

            // The bracket prefix is captured before the label is appended, so its length marks
            // where the label span starts.
            component = stringBuffer.toString();

            stringBuffer.append(source.getLabel());
            SpannableString spannableString = new SpannableString(stringBuffer.toString());
            spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color1)),
                    component.length(),
                    stringBuffer.toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color3)), 0,
                    component.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSource.setText(spannableString);
        }
    }

    @Override
    public void showWrongCount(int answerTimes, int wrongCount) {
        // The text is the prefix formatted with answerTimes, then wrongCount, then a unit. Prefix
        // and unit use color2, and the count between them uses color13. Example: with a
        // 10-character prefix and wrongCount 12, the count spans 10 to 12 and the unit starts at
        // 12.
        String wrongCountPrefix = getString(R.string.ele_exp_wq_wrong_count_prefix, answerTimes);
        StringBuffer stringBuffer = new StringBuffer(wrongCountPrefix);
        stringBuffer.append(wrongCount);
        String wrongCountAnswerTimes = stringBuffer.toString();
        stringBuffer.append(getString(R.string.ele_exp_wq_wrong_count_unit));
        String wrongCountUnit = stringBuffer.toString();
        SpannableString spannableString = new SpannableString(wrongCountUnit);
        spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color2)), 0,
                wrongCountPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color13)),
                wrongCountPrefix.length(),
                wrongCountAnswerTimes.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color2)),
                wrongCountAnswerTimes.length(),
                wrongCountUnit.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvWrongCount.setText(spannableString);
    }

    @Override
    public void setLoadingIndicator(boolean showLoading) {
        if (showLoading) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        // Retrying restarts the presenter's full load, not only the failed part.
        mLoadingAndTipView.showTipView(R.drawable.ele_exp_wq_ic_empty, msg, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showIsMastered(boolean isMastered) {
        // The button offers the opposite action: an already mastered question shows the
        // not-mastered text on gray, otherwise the mastered text on blue.
        if (isMastered) {
            mTvIsMastered.setText(getString(R.string.ele_exp_wq_mark_not_master));
            mTvIsMastered.setBackgroundDrawable(getResources().
                    getDrawable(R.drawable.ele_exp_wq_bg_detail_bottom_btn_selecotr_gray));
        } else {
            mTvIsMastered.setText(getString(R.string.ele_exp_wq_mark_mastered));
            mTvIsMastered.setBackgroundDrawable(getResources().
                    getDrawable(R.drawable.ele_exp_wq_bg_detail_bottom_btn_selecotr_blue));
        }
    }

    @Override
    public void showIsMarkKey(boolean isMarkKey) {
        // Same pattern as the mastered button: a key question offers to unmark on gray, otherwise
        // to mark on blue.
        if (isMarkKey) {
            mTvIsMarkKey.setText(getString(R.string.ele_exp_wq_mark_not_key));
            mTvIsMarkKey.setBackgroundDrawable(getResources().
                    getDrawable(R.drawable.ele_exp_wq_bg_detail_bottom_btn_selecotr_gray));
        } else {
            mTvIsMarkKey.setText(getString(R.string.ele_exp_wq_mark_key));
            mTvIsMarkKey.setBackgroundDrawable(getResources().
                    getDrawable(R.drawable.ele_exp_wq_bg_detail_bottom_btn_selecotr_blue));
        }
    }

    @Override
    public void refreshTotal(int total) {
        // The new total is handed to the presenter before the question is reloaded.
        mPresenter.setTotal(total);
        mPresenter.refreshQuestion();
    }


    @ReceiveEvents(name = "ele_exp_wq_event_refresh_wrong_reasons")
    private void refreshWrongReasons(WrongQuestionContent data) {
        // The sticky event is cleared only when the presenter reports it handled, so an unhandled
        // one stays for a later receiver.
        if (mPresenter.refreshWrongReasons(data)) {
            EventBus.clearStickyEvents("ele_exp_wq_event_refresh_wrong_reasons");
        }
    }

    @ReceiveEvents(name = "ele_exp_wq_event_refresh_note")
    private void refreshNote(NoteReturn note) {
        // As with wrong reasons, the sticky note event is cleared only when the presenter accepts
        // it.
        if (mPresenter.refreshNote(note)) {
            EventBus.clearStickyEvents("ele_exp_wq_event_refresh_note");
        }
    }

    @ReceiveEvents(name = "ele_exp_wq_event_refresh_total")
    private void refrehsTotal(RefreshWqDetailTotalInfo refreshWqDetailTotalInfo) {
        if (refreshWqDetailTotalInfo != null) {
            int index = refreshWqDetailTotalInfo.getIndex();
            // Only the event for this fragment's index is consumed. Events for other indexes stay
            // sticky for the fragment at that position.
            if (index == mIndex) {
                EventBus.clearStickyEvents("ele_exp_wq_event_refresh_total");
                refreshTotal(refreshWqDetailTotalInfo.getTotal());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is null if no question was ever rendered, so the quiz view is released only
        // when one exists.
        if (mQuizPlayerAdapter != null) {
            mQuizPlayerAdapter.destoryQuizView();
        }
    }
}
