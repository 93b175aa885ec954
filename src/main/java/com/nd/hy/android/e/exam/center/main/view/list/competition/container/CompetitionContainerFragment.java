/*
 * Shows a tabbed competition list: a radio group switches among join, appoint and challenge child
 * fragments that share one container. afterCreate first binds the views and the radio listener,
 * then shows the join list as the default tab. Each selection goes through
 * showCompetitionItemFragment, which hides the fragment under mCurrentFragmentTag and shows or
 * adds the one for the chosen tag. Each list is therefore added once and afterwards only hidden or
 * shown. The header's visibility comes from the COMPETITION_SHOW_HEADER flag that
 * newInstance(boolean) writes.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.AppointListFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.ChallengeListFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.JoinListFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @desc 赛事中心容器Fragment
 * <p>
 */
public class CompetitionContainerFragment extends BaseFragment {
    /**
     * Filled from the argument key that newInstance(boolean) writes; the no-argument newInstance
     * sets no such key, so the field keeps false and the header is hidden.
     */
    @Restore("COMPETITION_SHOW_HEADER")
    private boolean mIsShowHeader;
    private ExamSimpleHeader mShHeader;
    private RadioButton mRbJoin;
    /**
     * Tag of the child fragment currently shown; null until the first showCompetitionItemFragment
     * call.
     */
    private String mCurrentFragmentTag;
    private RadioGroup mRgSortHead;

    public CompetitionContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CompetitionContainerFragment newInstance() {
        return FragmentBuilder.create(new CompetitionContainerFragment()).build();
    }

    public static CompetitionContainerFragment newInstance(boolean isShowHeader) {
        return FragmentBuilder.create(new CompetitionContainerFragment()).putBoolean("COMPETITION_SHOW_HEADER",
                isShowHeader).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_competition_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        initView();

        // The default list is shown directly rather than through the radio listener, which reports
        // only changes of the checked button.
        intiItemFragment();
    }

    private void initView() {
        mShHeader = (ExamSimpleHeader) findView(R.id.sh_header);
        mRgSortHead = (RadioGroup) findView(R.id.rg_item_select);
        mRbJoin = (RadioButton) findView(R.id.rb_join);
        mRbJoin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hyeec_ic_sort_comprehensive_selector, 0, 0, 0);

        mShHeader.setVisibility(mIsShowHeader ? View.VISIBLE : View.GONE);
        mShHeader.bindBackAction(getActivity());
        mShHeader.setCenterText(R.string.hyeec_competition);

        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                handleSelectItemClick(checkedId);
            }
        });
    }

    private void intiItemFragment() {
        showCompetitionItemFragment(new JoinListFragment(), "JoinListFragment");
    }

    /**
     * Maps the checked radio id to its list; an id that matches none of the three buttons leaves
     * the current list shown.
     */
    private void handleSelectItemClick(int checkedId) {
        if (checkedId == R.id.rb_join) {
            showCompetitionItemFragment(new JoinListFragment(), "JoinListFragment");
        } else if (checkedId == R.id.rb_apponit) {
            showCompetitionItemFragment(new AppointListFragment(), "AppointListFragment");
        } else if (checkedId == R.id.rb_challenge) {
            showCompetitionItemFragment(new ChallengeListFragment(), "ChallengeListFragment");
        }
    }

    private void showCompetitionItemFragment(Fragment showFragment, String tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hides whatever was shown last, so at most one list is visible in the container.
        Fragment currentFragment = fm.findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        Fragment destFragment = fm.findFragmentByTag(tag);
        // When a fragment already exists under the tag it is reused with its state, and the
        // showFragment instance passed in goes unused, so only the first visit to a tab adds a
        // fragment.
        if (destFragment != null) {
            ft.show(destFragment);
        } else {
            ft.add(R.id.fl_item_container, showFragment, tag);
        }
        // Recorded before commit so the next call hides this tab even though the transaction is
        // applied asynchronously.
        mCurrentFragmentTag = tag;
        ft.commit();
    }
}
