/*
 * Shows wrong questions as pages of a ViewPager, one WqDetailFragment per question, and acts as
 * the View for WqDetailContainerPresenter. afterCreate builds the views, attaches the listeners,
 * then creates and starts the presenter with the restored config; onStop unsubscribes it. Page
 * selection and the CHANGE_QUIZ_POSITION event both go to onCurrentWqChanged, and a drag held
 * against the last page either shows a toast or asks the presenter for more data. The presenter
 * answers through showDetailFragment, setCardView, setCurrentPage and the loading, progress, error
 * and toast methods.
 */
package com.nd.ele.android.exp.wq.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.ExamPlayerViewUtil;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.adapter.WqPagerAdapter;
import com.nd.ele.android.exp.wq.adapter.WqTabItem;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.detail.fragment.WqDetailFragment;
import com.nd.ele.android.exp.wq.widget.ProgressDialog;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class WqDetailContainerFragment extends BaseWqFragment implements WqDetailContainerContract.View {

    private static final String CONFIG = "config";

    @Restore(CONFIG)
    private WqDetailContainerConfig mWqDetailContainerConfig;

    private TextView mTvHeaderLeft;
    private TextView mTvHeaderCenter;
    private TextView mTvHeaderMark;
    private TextView mTvHeaderMore;
    private ViewPager mVpQuestionDetail;
    private WqPagerAdapter mWqPagerAdapter;
    private LoadingAndTipView mViewLoadingAndTip;

    private WqDetailContainerPresenter mPresenter;
    private ProgressDialog mProgressDialog;

    public WqDetailContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static WqDetailContainerFragment newInstance(Context context, WqDetailContainerConfig config) {
        WqDetailContainerFragment fragment = new WqDetailContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONFIG, config);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_activity_wq_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // initViews must come first because initEvents attaches listeners to the views it finds.
        initViews();
        initEvents();
        // Created only after the views exist, so any view callback made during start finds them
        // already set.
        mPresenter = new WqDetailContainerPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mWqDetailContainerConfig);
        mPresenter.start();

    }

    @Override
    public void onStop() {
        super.onStop();
        // mPresenter is assigned only in afterCreate, so it can still be null here.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initViews() {
        initHeaderViews();
        mVpQuestionDetail = (ViewPager) findView(R.id.vp_question_detail);
        // Without a config or list, the pager starts with no pages and total 0.
        List<WrongQuestion> wrongQuestions = new ArrayList<>();
        int total = 0;
        if (mWqDetailContainerConfig != null) {
            wrongQuestions = mWqDetailContainerConfig.getWrongQuestions();
            if (wrongQuestions != null) {
                // This total is the loaded list size, not the config total: with 20 of 57
                // questions loaded, each page receives 20.
                total = wrongQuestions.size();
            }
        }
        mWqPagerAdapter = new WqPagerAdapter(getContext(), getChildFragmentManager(),
                createTabItem(wrongQuestions, total));
        mVpQuestionDetail.setAdapter(mWqPagerAdapter);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        // Made once and reused by every setProgressDialogVisible call.
        mProgressDialog = ProgressDialog.newInstance(getString(R.string.ele_exp_wq_load_more));

    }

    private void initHeaderViews() {
        mTvHeaderLeft = (TextView) findView(R.id.tv_header_left);
        mTvHeaderCenter = (TextView) findView(R.id.tv_header_card);
        mTvHeaderMark = (TextView) findView(R.id.tv_header_mark);
        mTvHeaderMore = (TextView) findView(R.id.tv_header_more);
    }

    private void initEvents() {
        mTvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mVpQuestionDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // True after SCROLL_STATE_DRAGGING and reset by SCROLL_STATE_SETTLING, so at IDLE it
            // is true only when a drag ended without the pager animating to another page.
            boolean dragging = false;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPresenter.onCurrentWqChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                switch (state) {
                    case ViewPager.SCROLL_STATE_SETTLING://正在自动滑向某页
                        dragging = false;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE://滑动结束
                        // Swiping from the second-to-last page to the last goes DRAGGING,
                        // SETTLING, IDLE, which clears dragging and loads nothing; dragging
                        // further on the last page goes DRAGGING, IDLE and so triggers the check
                        // below.
                        if (mVpQuestionDetail.getCurrentItem() == mWqPagerAdapter.getCount() - 1) {
                            if (dragging) {
                                // Uses the config total: with 20 pages and a total of 57 it calls
                                // loadMoreData, and at 57 of 57 it shows the no-more toast.
                                if (mWqPagerAdapter.getCount() >= mWqDetailContainerConfig.getTotal()) {
                                    showToastMessage(R.string.ele_exp_wq_no_more_wrong_question);
                                } else {
                                    mPresenter.loadMoreData();
                                }
                            }
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://正在拖动
                        dragging = true;
                        break;
                }
            }
        });

        mTvHeaderCenter.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
            }
        });

        mTvHeaderMark.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Gives each question's page a bundle with its id, the component (empty when there is no
     * config) and the given total; a null or empty list yields an empty list.
     */
    private List<WqTabItem> createTabItem(List<WrongQuestion> wrongQuestions, int total) {
        List<WqTabItem> list = new ArrayList<>();
        if (wrongQuestions == null || wrongQuestions.isEmpty()) {
            return list;
        }
        for (WrongQuestion wrongQuestion : wrongQuestions) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("wrong_question_id", wrongQuestion.getWrongQuestionId());
            bundle.putString("component", mWqDetailContainerConfig == null ? "" : mWqDetailContainerConfig.getComponent());
            bundle.putInt("total", total);
            WqTabItem wrongQuestionDetailItem = new WqTabItem(R.string.ele_exp_wq_question_detail,
                    WqDetailFragment.class, bundle);
            list.add(wrongQuestionDetailItem);
        }
        return list;
    }

    @Override
    public void showDetailFragment(List<WrongQuestion> wrongQuestions) {
        // Replaces the whole page list rather than appending, so the pages match exactly the list
        // passed in; notifyDataSetChanged makes the pager read the new count.
        mWqPagerAdapter.setTabItems(createTabItem(wrongQuestions, wrongQuestions == null ? 0 : wrongQuestions.size()));
        mWqPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setProgressDialogVisible(boolean visible) {
        if (visible) {
            // The builder always returns the single dialog made in initViews, shown under
            // ProgressDialog.TAG.
            ExamPlayerViewUtil.IDialogBuilder<DialogFragment> dialogBuilder = new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public DialogFragment build() {
                    return mProgressDialog;
                }
            };
            ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), dialogBuilder, ProgressDialog.TAG);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void setCardView(int totalCount, int position) {
        if (mTvHeaderCenter != null) {
            // position is zero-based, so position 4 of 57 formats the string with 5 and 57.
            String content = AppContextUtil.getString(R.string.ele_exp_wq_current_position, position + 1, totalCount);
            SpannableString spannableString = new SpannableString(content);
            // The spans assume the formatted text begins with the current number: for "5" the
            // first String.valueOf(5).length() = 1 character gets the current-position color and
            // the rest gets color7.
            spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color7)),
                    String.valueOf(position + 1).length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_wq_cur_position)), 0,
                    String.valueOf(position + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvHeaderCenter.setText(spannableString);
        }
    }

    @Override
    public void setCurrentPage(int currentPage) {
        if (mVpQuestionDetail != null) {
            // Smooth-scrolls; if the page changes, the pager reports onPageSelected, which calls
            // onCurrentWqChanged.
            mVpQuestionDetail.setCurrentItem(currentPage, true);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String errorMsg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, errorMsg);
    }

    /**
     * Sends a position from the event bus down the same presenter path as a swipe.
     */
    @ReceiveEvents(name = "ele.exp.core.CHANGE_QUIZ_POSITION")
    private void changeQuizPositionEvent(int pos) {
        mPresenter.onCurrentWqChanged(pos);
    }

    @Override
    public void showToastMessage(String tip) {
        ToastUtil.toast(getContext(), tip);
    }

    @Override
    public void showToastMessage(int id) {
        // Resolves the string resource and shows it through the String overload.
        showToastMessage(getString(id));
    }
}
