/*
 * Shows one pager tab per reach-standard object type for the subject and chapter passed in the
 * intent, and keeps a footer total of chosen items across all tabs. Work runs as a chain of
 * presenter calls. onCreate asks for the type list. Its success handler builds one content
 * fragment per type, wires up the tabs and then asks for the already-chosen items. That result is
 * handed to every fragment before the count is summed. Coming back from the preview page triggers
 * a refresh through the same fragments, and each fragment's callback updates the footer count.
 */
package com.nd.android.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.ReachStandardListActivityView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.fragment.ReachStandardContentFragment;
import com.nd.android.homework.model.dto.ReachStandardObjDetailSum;
import com.nd.android.homework.model.dto.ReachStandardObjectType;
import com.nd.android.homework.presenter.ReachStandardListActivityPresenter;
import com.nd.android.homework.view.adapter.ReachStandardListFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 达标练习：按达标对象类型分页，勾选某章节的达标对象与标准；底部显示已选数，可去预览
 * （由教材章节页或用户上次的操作进入，extra 为 subject_code_tag、chapter_id_tag、t_material_id_tag）
 */
public class ReachStandardListActivity extends BaseMvpActivity<ReachStandardListActivityView, ReachStandardListActivityPresenter>
        implements ReachStandardListActivityView {

    /**
     * Read from the intent in onCreate; used for the type-list request and passed on to the
     * preview page.
     */
    private String mSubjectCode;
    /**
     * Read from the intent and given to every content fragment; the activity itself makes no
     * request with it.
     */
    private String mChapterId;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private TextView mChooseCountTextView;
    /**
     * One fragment per object type, in the order the type list arrived; the same list backs the
     * pager adapter and is the only source for the chosen count.
     */
    private final List<ReachStandardContentFragment> mFragmentList = new ArrayList<>();

    @Override
    public void inject(AppComponent appComponent) {
        DaggerHomeworkComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_reach_standard_list);
        mSubjectCode = getIntent().getStringExtra("subject_code_tag");
        mChapterId = getIntent().getStringExtra("chapter_id_tag");
        QuestionPagerTitle.init(this, getString(R.string.hkc_reach_standard_title));
        mViewPager = (ViewPager) findViewById(R.id.vp_reach_standard);
        mTabLayout = (TabLayout) findViewById(R.id.tl_reach_standard);
        mChooseCountTextView = (TextView) findViewById(R.id.tv_reach_standard_choose_count);
        findViewById(R.id.btn_reach_standard_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReachStandardListActivity.this, ReachStandardPreviewActivity.class);
                intent.putExtra("subject_code_tag", mSubjectCode);
                startActivity(intent);
            }
        });
        // Starts the chain; the chosen-items request is sent only from the success handler below,
        // never directly from here.
        mPresenter.getReachStandardObjectTypeList(mSubjectCode);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 预览页里可能删了已选的对象
        if (!mFragmentList.isEmpty()) {
            // The list is empty when the type list failed or has not arrived yet, and a refresh
            // would then have no page to update.
            mPresenter.refreshData();
        }
    }

    @Override
    public void getReachStandardObjectTypeListSuccess(List<ReachStandardObjectType> reachStandardObjectTypeList) {
        // Cleared so that a second success replaces the pages instead of appending a duplicate
        // set.
        mFragmentList.clear();
        // A null result is treated as no types: the pager gets an empty adapter and the count
        // shows 0.
        List<ReachStandardObjectType> types = reachStandardObjectTypeList == null
                ? new ArrayList<ReachStandardObjectType>() : reachStandardObjectTypeList;
        for (ReachStandardObjectType type : types) {
            ReachStandardContentFragment fragment = ReachStandardContentFragment.newInstance(mChapterId,
                    type.reachStandardObjTypeName, type.reachStandardObjTypeId);
            // Each fragment reports selection changes through this callback so the footer total is
            // recomputed over all pages.
            fragment.setReachStandardContentCallback(new ReachStandardContentFragment.ReachStandardContentCallback() {
                @Override
                public void callback() {
                    updateChooseCount();
                }
            });
            mFragmentList.add(fragment);
        }
        mViewPager.setAdapter(new ReachStandardListFragmentAdapter(getSupportFragmentManager(), mFragmentList, types));
        mTabLayout.setupWithViewPager(mViewPager);
        // Requested only after the fragments exist, because the success handler can only pass the
        // chosen list to fragments already in mFragmentList.
        mPresenter.getReachStandardChosen();
    }

    @Override
    public void getReachStandardObjectTypeListFailed() {
        Toast.makeText(this, R.string.hkc_load_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshDataSuccess(ReachStandardObjDetailSum reachStandardObjDetailSum) {
        for (ReachStandardContentFragment fragment : mFragmentList) {
            // A null sum hands null to every fragment rather than skipping them; how null is
            // handled is up to the fragment.
            fragment.refreshData(reachStandardObjDetailSum == null ? null : reachStandardObjDetailSum.reachStandardObjDetailList);
        }
        updateChooseCount();
    }

    @Override
    public void refreshDataFailed() {
        Toast.makeText(this, R.string.hkc_load_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getReachStandardChosenSuccess(ReachStandardObjDetailSum reachStandardObjDetailSum) {
        for (ReachStandardContentFragment fragment : mFragmentList) {
            fragment.setReachStandardChosenObjDetailList(
                    reachStandardObjDetailSum == null ? null : reachStandardObjDetailSum.reachStandardObjDetailList);
        }
        updateChooseCount();
    }

    @Override
    public void getReachStandardChosenFailed() {
        Toast.makeText(this, R.string.hkc_load_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sums getChooseCount over every page, so 2 chosen on one tab and 3 on another shows 5.
     */
    private void updateChooseCount() {
        int count = 0;
        for (ReachStandardContentFragment fragment : mFragmentList) {
            count += fragment.getChooseCount();
        }
        mChooseCountTextView.setText(getString(R.string.hkc_reach_standard_choose_count, count));
    }
}
