/*
 * Builds and shows a full-screen popup answer card that sorts the quizzes of a problem session
 * into tabs and lets the user jump to a quiz, submit, or leave. The constructor inflates the
 * layout, binds its views and builds the tab list, in that order, because each step reads fields
 * set by the one before. Each pager page inflates a sticky-header grid whose adapter lists the
 * sections of one tab. Clicks go to the NotifyListener when one was given, otherwise to EventBus
 * events; jumping to a quiz also dismisses the popup.
 */
package com.nd.ele.android.measure.problem.view.card;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.extras.view.card.AnswerCardAdapter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

public class ExamCardPpwHelper {

    private TextView mTvTitle;
    private TextView mTvSubmit;
    private TabLayout mTlIndicator;

    private ViewPager mViewPager;

    /**
     * One entry per pager page; either a single tab or four tabs (all, done, undone, marked),
     * built once in initTabData.
     */
    private List<ExamCardTabInfo> mExamCardTabInfos;

    private LayoutInflater mInflater;
    private PopupWindow mPpwAnswerCard;
    private Context mContext;
    private View mRootView;
    /**
     * May be null; when it is, clicks are sent through EventBus instead and the back button just
     * dismisses the popup.
     */
    private NotifyListener mNotifyListener;

    private ProblemContext mProblemContext;
    private MeasureModuleType mMeasureModuleType;
    private List<AnswerCardInfo> mAnswerCardInfoList;
    /**
     * Quiz position handed to each grid adapter as it is created; stays 0 when no listener or
     * explicit position is given.
     */
    private int mCurrentPosition;
    private boolean mIsVideoExercise;

    public ExamCardPpwHelper(Context context, NotifyListener notifyListener, ProblemContext problemContext,
            List<AnswerCardInfo> cardInfoList, MeasureModuleType moduleType, boolean isVideoExercise) {
        this.mContext = context;
        this.mNotifyListener = notifyListener;
        this.mProblemContext = problemContext;
        this.mAnswerCardInfoList = cardInfoList;
        this.mMeasureModuleType = moduleType;
        this.mIsVideoExercise = isVideoExercise;
        initPopupWindow();
        initView();
        initTabData();
        if (MeasureModuleType.isExam(mMeasureModuleType)) {
            DataAnalysisUtil.onAnalyticsEvent(mContext, "ele2_exam_card");
        }
        if (notifyListener != null) {
            // Read after the tabs are built, so only grids created after the constructor returns
            // see this position.
            mCurrentPosition = notifyListener.getCurrentQuizPosition();
        }
    }

    public ExamCardPpwHelper(Context context, int position, ProblemContext problemContext,
            List<AnswerCardInfo> cardInfoList, MeasureModuleType moduleType) {
        this(context, null, problemContext, cardInfoList, moduleType, false);
        // The delegated constructor leaves mCurrentPosition at 0 because its listener is null, so
        // the given position is assigned here.
        mCurrentPosition = position;
    }

    private void initPopupWindow() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow itself becomes the container of this
        // root view.
        mRootView = mInflater.inflate(R.layout.hyee_ppw_answer_card, null);

        mPpwAnswerCard = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPpwAnswerCard.setContentView(mRootView);
    }

    protected void initView() {
        // When this test fails, mTvSubmit is never looked up and stays null, and the submit view
        // keeps whatever visibility the layout gives it.
        if ((mProblemContext.isNormalResponseType() || mProblemContext.getProblemType() == 3)
                && !mIsVideoExercise) {
            mTvSubmit = (TextView) mRootView.findViewById(R.id.tv_submit);
            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSubmitClick();
                }
            });
            mTvSubmit.setVisibility(View.VISIBLE);
        }

        TextView tvBack = (TextView) mRootView.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, back asks the host to try exiting and does not dismiss the
                // popup here.
                if (mNotifyListener != null) {
                    mNotifyListener.postEvent("problem.ON_TRY_EXIT");
                } else {
                    mPpwAnswerCard.dismiss();
                }
            }
        });

        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mTlIndicator = (TabLayout) mRootView.findViewById(R.id.tl_answer_card_indicator);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.vp_answer_card);
    }

    private void initTabData() {
        if (mProblemContext.getProblemType() == 17) {
            initAnalyseAllTabData(R.string.hyee_answer_card_tab_all);
        } else if (mProblemContext.getProblemType() == 16) {
            initAnalyseAllTabData(R.string.hyee_answer_card_tab_error);
        } else {
            initProblemTabData();
        }

        // Only the two single-tab branches reach this case; initProblemTabData always adds four
        // tabs. The title then shows the lone tab's name in place of the hidden indicator.
        if (mExamCardTabInfos.size() == 1) {
            mTlIndicator.setVisibility(View.GONE);
            mTvTitle.setText(mExamCardTabInfos.get(0).getTabName());
        }
        setupViewPager();
    }

    private void initAnalyseAllTabData(int titleResId) {
        ExamCardTabInfo tabInfo = new ExamCardTabInfo(mContext.getString(titleResId),
                mAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : mAnswerCardInfoList);
        mExamCardTabInfos = new ArrayList<>();
        mExamCardTabInfos.add(tabInfo);
    }

    private void initProblemTabData() {
        mExamCardTabInfos = new ArrayList<>();
        ExamCardTabInfo tabAll = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_all),
                mAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : mAnswerCardInfoList);
        mExamCardTabInfos.add(tabAll);

        List<AnswerCardInfo> doneInfos  = null;
        List<AnswerCardInfo> unDoneInfos = null;
        List<AnswerCardInfo> markInfos = null;
        // Each source section is split by answer state. For example, indexes [0,1,2] where 0 is
        // done and marked, 1 is not done and 2 has no answer give done [0], undone [1,2] and
        // marked [0]. A quiz with no stored answer counts as undone.
        for (AnswerCardInfo info : mAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : mAnswerCardInfoList) {
            List<Integer> dones = new ArrayList<>();
            List<Integer> undos = new ArrayList<>();
            List<Integer> marks = new ArrayList<>(); // 标记的
            List<Integer> indexs = info.getQuizIndexes();
            Answer answer;
            for (int index : indexs) {
                answer = mProblemContext.getUserAnswerByIndex(index);
                if (answer != null) {
                    if (answer.isDone()) {
                        dones.add(index);
                    } else {
                        undos.add(index);
                    }
                    // Marking is checked apart from done state, so one quiz can appear in both the
                    // marked tab and the done or undone tab. A missing flag counts as unmarked.
                    Boolean isMark = (Boolean) answer.getSerialExpand("USER_ANSWER_MARK");
                    if (isMark != null && isMark) {
                        marks.add(index);
                    }
                } else {
                    undos.add(index);
                }
            }

            AnswerCardInfo doneAnswerCardInfo;
            // Sections with no done quizzes are left out, so a tab lists only the sections that
            // have entries; each new section keeps the source title.
            if (dones.size() > 0) {
                doneAnswerCardInfo = new AnswerCardInfo();/* 已做 */
                doneAnswerCardInfo.setTitle(info.getTitle());
                doneAnswerCardInfo.setQuizIndexes(dones);

                if (doneInfos == null) {
                    doneInfos = new ArrayList<>();
                }
                doneInfos.add(doneAnswerCardInfo);
            }

            AnswerCardInfo undoAnswerCardInfo;
            if (undos.size() > 0) {
                undoAnswerCardInfo = new AnswerCardInfo();/* 未做 */
                undoAnswerCardInfo.setTitle(info.getTitle());
                undoAnswerCardInfo.setQuizIndexes(undos);

                if (unDoneInfos == null) {
                    unDoneInfos = new ArrayList<>();
                }
                unDoneInfos.add(undoAnswerCardInfo);
            }

            AnswerCardInfo markAnswerCardInfo;
            if (marks.size() > 0) {
                markAnswerCardInfo = new AnswerCardInfo();    /* 标记 */
                markAnswerCardInfo.setTitle(info.getTitle());
                markAnswerCardInfo.setQuizIndexes(marks);

                if (markInfos == null) {
                    markInfos = new ArrayList<>();
                }
                markInfos.add(markAnswerCardInfo);
            }
        }

        // Lists that stayed null because no section matched become empty lists, so each of the
        // four tabs is always added.
        ExamCardTabInfo tabDone = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_done),
                doneInfos == null ? new ArrayList<AnswerCardInfo>() : doneInfos);
        mExamCardTabInfos.add(tabDone);

        ExamCardTabInfo tabUndo = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_undo),
                unDoneInfos == null ? new ArrayList<AnswerCardInfo>() : unDoneInfos);
        mExamCardTabInfos.add(tabUndo);

        ExamCardTabInfo tabMarked = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_marked),
                markInfos == null ? new ArrayList<AnswerCardInfo>() : markInfos);
        mExamCardTabInfos.add(tabMarked);
    }

    private void setupViewPager() {
        // The adapter must be set before setupWithViewPager so the tabs can take their labels from
        // getPageTitle.
        mViewPager.setAdapter(new AnswerCardPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (MeasureModuleType.isExam(mMeasureModuleType)) {
                    DataAnalysisUtil.onAnalyticsEvent(mContext, "ele2_exam_fliter");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTlIndicator.setupWithViewPager(mViewPager);
    }

    private void setupGrid(StickyGridHeadersGridView gvAnswerCard, List<AnswerCardInfo> cardInfoList) {
        // With no quizzes in the current session, the grid is left without an adapter and shows
        // nothing.
        if (mProblemContext.getCurrentQuizCount() > 0) {
            AnswerCardAdapter answerCardAdapter = getAnswerCardAdapter(cardInfoList);
            gvAnswerCard.setAdapter(answerCardAdapter);
        }
    }

    private AnswerCardAdapter getAnswerCardAdapter(List<AnswerCardInfo> cardInfoList) {
        // Each page gets its own adapter, built with the position held at page creation; item
        // clicks go back to handleItemClick.
        return new ExamAnswerCardAdapter(mContext, mProblemContext, mCurrentPosition, cardInfoList,
                mMeasureModuleType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(v);
            }
        });
    }

    public void show(View parent) {
        show(parent, R.style.HyPbmAnimFromRight);
    }

    public void show(View parent, int animationStyleResId) {
        // The context must be a FragmentActivity, or this cast throws; nothing is shown once the
        // activity is finishing.
        FragmentActivity activity = (FragmentActivity) mContext;
        if (activity != null && !activity.isFinishing()) {
            mPpwAnswerCard.setAnimationStyle(animationStyleResId);
            // The negative vertical offset of the anchor's height lines the popup's top up with
            // the anchor's top edge instead of below it.
            mPpwAnswerCard.showAsDropDown(parent, 0, -parent.getHeight());
        }
    }

    public PopupWindow getAnswerCardPopupWindow() {
        return mPpwAnswerCard;
    }

    private void handleItemClick(View view) {
        // The clicked item's tag must be an Integer quiz position, or the unboxing cast fails.
        int position = (int) view.getTag();
        // 统计
        if (MeasureModuleType.isExam(mMeasureModuleType)) {
            DataAnalysisUtil.onAnalyticsEvent(mContext, "ele2_exam_select");
        }

        if (mNotifyListener != null) {
            mNotifyListener.postEvent("problem.ON_QUIZ_POSITION_CHANGE", position);
        } else {
            EventBus.postEvent("ele.measure.problem.CHANGE_QUIZ_POSITION", Integer.valueOf(position));
        }
        // Dismisses on both routes, so the popup closes after any jump.
        mPpwAnswerCard.dismiss();
    }

    /**
     * Submitting leaves the popup open; only the posted event reaches the host.
     */
    private void handleSubmitClick() {
        if (mNotifyListener != null) {
            mNotifyListener.postEvent("ele.exam.ON_TRY_SUBMIT");
        } else {
            EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
        }
    }

    private class AnswerCardPagerAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            return mExamCardTabInfos.get(position).getTabName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are inflated fresh each time and removed in destroyItem, so a grid's adapter
            // reflects answer state at the moment its page is created.
            View v = mInflater.inflate(R.layout.hyee_ppw_answer_card_grid, null);
            StickyGridHeadersGridView gvAnswerCard = (StickyGridHeadersGridView) v.findViewById(R.id.gv_answer_card);
            setupGrid(gvAnswerCard, mExamCardTabInfos.get(position).getAnswerCardInfoList());
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity test works because instantiateItem returns the page view itself as its key
            // object.
            return view == object;
        }

        @Override
        public int getCount() {
            return mExamCardTabInfos.size();
        }
    }
}
