/*
 * Hosts the registrations screen: a header with a back action and a title, above tabs bound to a
 * ViewPager whose pages come from the tab adapter. afterCreate finds the views first because the
 * header and tab setup both use them.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.enroll.adapter.EleMyStudyMyEnrollTabFragmentAdapter;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;

public class EleMyStudyMyEnrollFragment extends BaseFragment {

    private SimpleHeader mSimpleHeader;
    private TabLayout mTabLayout;
    private ViewPager mVpEnroll;

    /**
     * Optional title, taken from the argument that newInstance writes under the same key.
     */
    @Restore("my_enroll_act_header_title_from_external")
    private String headerTitle;

    private EleMyStudyMyEnrollTabFragmentAdapter mFragmentPageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_my_enroll_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initHeaderView();
        initTabView();

    }

    /**
     * tab view 相关
     */
    private void initTabView() {
        // Pages use the child fragment manager so they are nested in this fragment, and
        // setupWithViewPager then builds the tabs from the adapter.
        mFragmentPageAdapter = new EleMyStudyMyEnrollTabFragmentAdapter(getActivity(), getChildFragmentManager());
        mVpEnroll.setAdapter(mFragmentPageAdapter);
        mTabLayout.setupWithViewPager(mVpEnroll);

        //换肤
        doSkinLoader(mTabLayout);
    }

    /**
     * header view 设置
     */
    private void initHeaderView() {

        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });


        // A null or empty title falls back to the string resource, so passing null to newInstance
        // is allowed.
        if (TextUtils.isEmpty(headerTitle)){
            mSimpleHeader.setCenterText(getString(R.string.ele_mystudy_my_enroll_hearder_title));
        }else {
            mSimpleHeader.setCenterText(headerTitle);
        }
    }

    private void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.sh_ele_my_study_my_enroll_header);
        mTabLayout = (TabLayout) findViewCall(R.id.tab_layout_my_enroll);
        mVpEnroll = (ViewPager) findViewCall(R.id.vp_ele_my_enroll);
    }

    public static EleMyStudyMyEnrollFragment newInstance(String headerTitle) {

        EleMyStudyMyEnrollFragment fragment = new EleMyStudyMyEnrollFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("my_enroll_act_header_title_from_external",headerTitle);
        fragment.setArguments(bundle);
        return fragment;
    }
}
