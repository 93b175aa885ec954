/*
 * Shows a full-screen answer card: numbered quizzes are grouped into titled sections, and the
 * sections are laid out as tabs, each tab a page holding a grid with sticky headers. showDialog
 * stores the problem context and the current position as arguments under the keys the @Restore
 * fields name. afterCreate then reads the section list from ExpCacheManager, builds
 * mAnswerCardTabInfos and sets up the pager. The pager adapter reads that tab list, so the list
 * must exist before the adapter is set. Tapping a grid item posts a position change and closes the
 * dialog, and the submit button posts a manual-submit event.
 */
package com.nd.ele.android.exp.core.extra.card;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardDialogFragment extends BaseCoreDialogFragment {
    /**
     * Used as the fragment tag when the dialog is shown.
     */
    public static final String TAG = "AnswerCardDialogFragment";

    /**
     * These keys must match the ones showDialog writes, or the fields stay at their defaults.
     */
    @Restore("problem_context")
    private ProblemContext mProblemContext;
    @Restore("quiz_current_position")
    private int mCurrentPosition;

    private ExpComSimpleHeader mShHeader;
    private TabLayout mTlIndicator;
    private ViewPager mViewPager;
    private TextView mTvSubmit;

    private List<AnswerCardInfo> mAnswerCardInfoList; // 原数据
    private List<AnswerCardTabInfo> mAnswerCardTabInfos;

    /**
     * currentPosition is boxed and stored as a Serializable under the key that mCurrentPosition
     * restores from.
     */
    public static void showDialog(FragmentManager fm, final ProblemContext problemContext, final int currentPosition) {

        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return (DialogFragment) FragmentBuilder.create(new AnswerCardDialogFragment())
                        .putSerializable("problem_context", problemContext)
                        .putSerializable("quiz_current_position", currentPosition)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_answer_card;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        // Either cached list may be null; both tab builders replace null with an empty list.
        if (mProblemContext.getProblemType() == 16) { // 错题详解模式现使用缓存到的数据
            mAnswerCardInfoList = ExpCacheManager.getInstance().getErrorAnswerCardInfoList();
        } else {
            mAnswerCardInfoList = ExpCacheManager.getInstance().getAnswerCardInfoList();
        }
        // initView has to run first, because initTabData sets the header text and may hide the tab
        // strip.
        initTabData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is created, so that the frameless
        // full-screen style takes effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleExpComFullDialog);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleExpComRight;
    }

    private void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mShHeader.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTlIndicator = (TabLayout) findView(R.id.tl_answer_card_indicator);
        mViewPager = (ViewPager) findView(R.id.vp_answer_card);
        // When showSubmit is false, mTvSubmit stays null and the button keeps the visibility set
        // in the layout.
        if (showSubmit()) {
            mTvSubmit = (TextView) mRootView.findViewById(R.id.tv_submit);
            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSubmitClick();
                }
            });
            mTvSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示交卷按钮
     */
    private boolean showSubmit() {
        // True for the normal response type, or for problem type 3 whatever its response type.
        return mProblemContext.isNormalResponseType() || mProblemContext.getProblemType() == 3;
    }

    private void initTabData() {
        // Types 17, 18 and 16 get a single tab holding the whole cached list; every other type
        // gets the four tabs built by initProblemTabData.
        if (mProblemContext.getProblemType() == 17) {
            initAnalyseAllTabData(R.string.ele_exp_core_card_tab_all);
        } else if (mProblemContext.getProblemType() == 18) {
            initAnalyseAllTabData(R.string.ele_exp_core_card_tab_all);
        } else if (mProblemContext.getProblemType() == 16) { //错题详解模式
            initAnalyseAllTabData(R.string.ele_exp_core_card_tab_error);
        } else {
            initProblemTabData();
        }

        // With one tab, the strip is hidden and the tab's name becomes the header title; with four
        // tabs, the header shows the generic answer-card title.
        if (mAnswerCardTabInfos.size() == 1) {
            mTlIndicator.setVisibility(View.GONE);
            mShHeader.setCenterText(mAnswerCardTabInfos.get(0).getTabName());
        } else {
            mShHeader.setCenterText(getString(R.string.ele_exp_core_answer_card));
        }

        setupViewPager();
    }

    /**
     * 分析模式下单独处理
     *
     * @param titleId
     */
    private void initAnalyseAllTabData(int titleId) {
        // Wraps the entire list in one tab without splitting it by answer state.
        AnswerCardTabInfo cardTabInfo = new AnswerCardTabInfo(getString(titleId), mAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : mAnswerCardInfoList);
        mAnswerCardTabInfos = new ArrayList<>();
        mAnswerCardTabInfos.add(cardTabInfo);
    }

    /**
     * Builds the tabs in the order all, done, undone, marked, and pager positions follow that
     * order.
     */
    private void initProblemTabData() {
        mAnswerCardTabInfos = new ArrayList<>();
        AnswerCardTabInfo allTabInfo = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_all), mAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : mAnswerCardInfoList);
        mAnswerCardTabInfos.add(allTabInfo);

        List<AnswerCardInfo> doneAnswerCardInfos = null;
        List<AnswerCardInfo> undoAnswerCardInfos = null;
        List<AnswerCardInfo> markAnswerCardInfos = null;

        // The "all" tab's list is used here, so a null list from the cache manager yields empty
        // tabs.
        for (AnswerCardInfo info : allTabInfo.getAnswerCardInfoList()) {
            // Each source section is split into fresh per-state index lists that keep the
            // section's title.
            List<Integer> doneQuizIndex = new ArrayList<>();
            List<Integer> undoQuizIndex = new ArrayList<>();
            List<Integer> markQuizIndex = new ArrayList<>();

            List<Integer> quizIndex = info.getQuizIndexes();
            for (int index : quizIndex) {
                // A missing answer counts as undone. Done and undone exclude each other, but the
                // mark is independent: for indexes [0,1,2], where 0 is done and marked, 1 is not
                // done and 2 has no answer, the result is done [0], undone [1,2], marked [0].
                Answer an = mProblemContext.getUserAnswerByIndex(index);
                if (an != null) {
                    if (an.isDone()) {
                        doneQuizIndex.add(index);
                    } else {
                        undoQuizIndex.add(index);
                    }
                    if (an.isMark()) {
                        markQuizIndex.add(index);
                    }
                } else {
                    undoQuizIndex.add(index);
                }
            }
            // A sub-section is created only when it is non-empty, so a section with no quizzes in
            // some state is left out of that tab.
            if (doneQuizIndex.size() > 0) {
                AnswerCardInfo doneAnswerCardInfo = new AnswerCardInfo();
                doneAnswerCardInfo.setTitle(info.getTitle());
                doneAnswerCardInfo.setQuizIndexes(doneQuizIndex);
                if (doneAnswerCardInfos == null) {
                    doneAnswerCardInfos = new ArrayList<>();
                }
                doneAnswerCardInfos.add(doneAnswerCardInfo);
            }
            if (undoQuizIndex.size() > 0) {
                AnswerCardInfo undoAnswerCardInfo = new AnswerCardInfo();
                undoAnswerCardInfo.setTitle(info.getTitle());
                undoAnswerCardInfo.setQuizIndexes(undoQuizIndex);
                if (undoAnswerCardInfos == null) {
                    undoAnswerCardInfos = new ArrayList<>();
                }
                undoAnswerCardInfos.add(undoAnswerCardInfo);
            }
            if (markQuizIndex.size() > 0) {
                AnswerCardInfo markAnswerCardInfo = new AnswerCardInfo();
                markAnswerCardInfo.setTitle(info.getTitle());
                markAnswerCardInfo.setQuizIndexes(markQuizIndex);
                if (markAnswerCardInfos == null) {
                    markAnswerCardInfos = new ArrayList<>();
                }
                markAnswerCardInfos.add(markAnswerCardInfo);
            }
        }

        // Each list stays null if no section contributed to it; an empty list is used instead, so
        // every tab has a non-null list.
        AnswerCardTabInfo doneTabInfo = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_done), doneAnswerCardInfos == null ?  new ArrayList<AnswerCardInfo>() : doneAnswerCardInfos);
        mAnswerCardTabInfos.add(doneTabInfo);
        AnswerCardTabInfo undoTabInfo = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_undo), undoAnswerCardInfos == null ? new ArrayList<AnswerCardInfo>() : undoAnswerCardInfos);
        mAnswerCardTabInfos.add(undoTabInfo);
        AnswerCardTabInfo markTabInfo = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_marked), markAnswerCardInfos == null ? new ArrayList<AnswerCardInfo>() : markAnswerCardInfos);
        mAnswerCardTabInfos.add(markTabInfo);
    }

    private void setupViewPager() {
        mViewPager.setAdapter(new AnswerCardPagerAdapter());
        // Every callback is empty, so page changes trigger nothing beyond the tab strip's own
        // syncing.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the adapter is set, so the tabs take their titles from getPageTitle.
        mTlIndicator.setupWithViewPager(mViewPager);
    }

    private void setupGrid(StickyGridHeadersGridView gvAnswerCard, List<AnswerCardInfo> answerCardInfos) {
        // When the current quiz count is zero, the grid gets no adapter and the page stays blank.
        if (mProblemContext.getCurrentQuizCount() > 0) {
            AnswerCardAdapter answerCardAdapter = getAnswerCardAdapter(answerCardInfos);
            gvAnswerCard.setAdapter(answerCardAdapter);
        }
    }

    private AnswerCardAdapter getAnswerCardAdapter(List<AnswerCardInfo> answerCardInfos) {
        // The adapter receives the current position, and every item click is routed to
        // handleItemClick.
        return new AnswerCardAdapter(getContext(), mProblemContext, mCurrentPosition, answerCardInfos, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(v);
            }
        });
    }

    private void handleItemClick(View v) {
        // The tag is cast to Integer and unboxed, so a null or non-Integer tag throws.
        int position = (int) v.getTag();
        ExpExtraEventProvider.postChangePosition(position);
        dismiss();
    }

    private void handleSubmitClick() {
        // Only posts the event; the dialog stays open.
        ExpExtraEventProvider.postManualSubmit();
    }

    private class AnswerCardPagerAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            return mAnswerCardTabInfos.get(position).getTabName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new page is inflated for each position without a parent, then attached to the
            // container by hand.
            View v = mInflater.inflate(R.layout.ele_exp_core_answer_card_grid, null);
            StickyGridHeadersGridView gvAnswerCard = (StickyGridHeadersGridView) v.findViewById(R.id.gv_answer_card);
            setupGrid(gvAnswerCard, mAnswerCardTabInfos.get(position).getAnswerCardInfoList());
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mAnswerCardTabInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key matches its view by
            // identity.
            return view == object;
        }
    }
}
