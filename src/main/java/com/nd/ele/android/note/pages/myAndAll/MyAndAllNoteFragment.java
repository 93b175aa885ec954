/*
 * Shows two tabbed note lists, the user's own notes and all notes, in a pager under a header whose
 * right-hand button opens note search. afterCreate calls initViews, which builds both child
 * fragments from mTargetId and mBizUrl and gives them to MyAndAllViewPagerAdaptor. It then links
 * the TabLayout to the pager and adds a tab listener that shows the search button only on the
 * second tab. onDestroyView removes that listener again.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.AbsNoteTabFragment;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.pages.myAndAll.all.AllNoteFragment;
import com.nd.ele.android.note.pages.myAndAll.my.MyNoteFragment;
import com.nd.ele.android.note.pages.search.NoteSearchActivity;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.NoteViewPager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAndAllNoteFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private NoteViewPager mViewPager;

    /**
     * The key matches the argument key written in newInstance, and initViews reads this value when
     * it builds both child fragments and the search launch.
     */
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;

    private MyAndAllViewPagerAdaptor mViewPagerAdaptor;
    private List<AbsNoteTabFragment> mChildFragments = new ArrayList<>();
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener;
    private AllNoteFragment mAllNoteFragment;
    private MyNoteFragment mMyNoteFragment;
    private NoteSimpleHeader mHeader;

    public MyAndAllNoteFragment() {

    }

    public static MyAndAllNoteFragment newInstance(String targetId,String bizUrl) {
        MyAndAllNoteFragment fragment = new MyAndAllNoteFragment();
        Bundle arguments = new Bundle();
        arguments.putString("target_id", targetId);
        arguments.putString("biz_url", bizUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_my_and_all;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initViews passes mTargetId and mBizUrl into the child fragments when it creates them, so
        // both fields must already hold their values at this point.
        initViews();
    }

    private void initViews() {
         mHeader=(NoteSimpleHeader)findView(R.id.header);
        mTabLayout = (TabLayout)findView(R.id.tl_my_note_book);
        mViewPager =(NoteViewPager)findView( R.id.vp);

        mHeader.getCenterView().setText(R.string.ele_note_header_title);
        // The right view is the search icon. Its click passes the current target id and biz url to
        // NoteSearchActivity.
        mHeader.bindRightView(R.drawable.ele_note_ic_search, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteSearchActivity.launch(v.getContext(), mTargetId,mBizUrl);
            }
        });
        mMyNoteFragment = MyNoteFragment.newInstance(mTargetId, mBizUrl);
        mAllNoteFragment = AllNoteFragment.newInstance(mTargetId, null, mBizUrl);
        // The order of insertion sets the tab order: index 0 is the own-notes list and index 1 is
        // the all-notes list. The tab listener below depends on these positions.
        mChildFragments.add(mMyNoteFragment);
        mChildFragments.add(mAllNoteFragment);

        // The child fragment manager makes both pages nested fragments of this one.
        mViewPagerAdaptor = new MyAndAllViewPagerAdaptor(getChildFragmentManager(), getContext(), mChildFragments);

        mViewPager.setAdapter(mViewPagerAdaptor);
        doSkinLoader(mTabLayout);

        // The tabs are created from the adapter, so their titles come from each child's getTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        // Tab 0 makes the search icon INVISIBLE, so it keeps its layout space, and tab 1 shows it.
        // The pager is then moved to the selected position.
        mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition()==0){
                    mHeader.getRightView().setVisibility(View.INVISIBLE);
                }else if(tab.getPosition()==1){
                    mHeader.getRightView().setVisibility(View.VISIBLE);
                }
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the view is torn down, so the TabLayout stops calling
        // back into this fragment.
        mTabLayout.removeOnTabSelectedListener(mOnTabSelectedListener);
        super.onDestroyView();
    }

    /**
     * The parameter shadows the field of the same name. Skin colours go to the indicator, and the
     * two text colours are the normal and the selected tab text.
     */
    protected void doSkinLoader(TabLayout mTabLayout) {
        if (mTabLayout != null) {
            mTabLayout.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color));
            mTabLayout.setTabTextColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color),
                    CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        }
    }
}
