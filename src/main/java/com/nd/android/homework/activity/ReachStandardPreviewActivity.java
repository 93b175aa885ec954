/*
 * Lists the reach-standard objects already chosen, grouped into one pager tab per object type, and
 * shows the total number of questions at the top. It reuses the list page's layout, hides its
 * preview button and puts the question total in the count text view. One presenter call loads the
 * chosen details. Its success handler groups them by type name, adds up questionNum over every
 * demand and builds one preview fragment per group. Each fragment reports deletions through a
 * callback that lowers the running total.
 */
package com.nd.android.homework.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.ReachStandardPreviewActivityView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.fragment.ReachStandardPreviewFragment;
import com.nd.android.homework.model.dto.ReachStandardObjDemands;
import com.nd.android.homework.model.dto.ReachStandardObjDetail;
import com.nd.android.homework.model.dto.ReachStandardObjDetailSum;
import com.nd.android.homework.presenter.ReachStandardPreviewActivityPresenter;
import com.nd.android.homework.view.adapter.ReachStandardPreviewPagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 达标练习预览：已选的达标对象按类型分页，可删除或改条件；顶部为总题数
 */
public class ReachStandardPreviewActivity extends BaseMvpActivity<ReachStandardPreviewActivityView, ReachStandardPreviewActivityPresenter>
        implements ReachStandardPreviewActivityView {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private TextView mQuestionNumTextView;
    private TextView mNoDataTextView;
    private String mSubjectCode;
    /**
     * Running question total, rebuilt from zero on every load and lowered by each delete callback.
     */
    private int mQuestionNum;

    @Override
    public void inject(AppComponent appComponent) {
        DaggerHomeworkComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_reach_standard_list);
        mSubjectCode = getIntent().getStringExtra("subject_code_tag");
        QuestionPagerTitle.init(this, getString(R.string.hkc_reach_standard_preview_title));
        mViewPager = (ViewPager) findViewById(R.id.vp_reach_standard);
        mTabLayout = (TabLayout) findViewById(R.id.tl_reach_standard);
        mQuestionNumTextView = (TextView) findViewById(R.id.tv_reach_standard_choose_count);
        mNoDataTextView = (TextView) findViewById(R.id.tv_no_data);
        // The shared layout's preview button has no use on the preview page itself.
        findViewById(R.id.btn_reach_standard_preview).setVisibility(View.GONE);
        mPresenter.getReachStandardPreview();
    }

    @Override
    public void getReachStandardPreviewSuccess(ReachStandardObjDetailSum reachStandardObjDetailSum) {
        // Keyed by type name; LinkedHashMap keeps the order in which each name first appears, and
        // that order becomes the tab order.
        Map<String, ArrayList<ReachStandardObjDetail>> byType = new LinkedHashMap<>();
        // Keeps the type id of the first detail seen for each name; later details with the same
        // name but another id do not change it.
        Map<String, String> typeIds = new LinkedHashMap<>();
        mQuestionNum = 0;
        if (reachStandardObjDetailSum != null && reachStandardObjDetailSum.reachStandardObjDetailList != null) {
            for (ReachStandardObjDetail detail : reachStandardObjDetailSum.reachStandardObjDetailList) {
                // Details with no type name share a single page keyed by the empty string.
                String name = detail.reachStandardObjTypeName == null ? "" : detail.reachStandardObjTypeName;
                // For details A(type X), B(type Y), C(type X) this gives pages X with [A, C] and Y
                // with [B].
                if (!byType.containsKey(name)) {
                    byType.put(name, new ArrayList<ReachStandardObjDetail>());
                    typeIds.put(name, detail.reachStandardObjTypeId);
                }
                byType.get(name).add(detail);
                if (detail.reachStandardObjDemandsList != null) {
                    for (ReachStandardObjDemands demands : detail.reachStandardObjDemandsList) {
                        // Adds questionNum over every demand of every detail, so demands of 5 and
                        // 3 on one detail and 2 on another give 10.
                        mQuestionNum += demands.questionNum;
                    }
                }
            }
        }
        List<ReachStandardPreviewFragment> fragments = new ArrayList<>();
        for (Map.Entry<String, ArrayList<ReachStandardObjDetail>> entry : byType.entrySet()) {
            ReachStandardPreviewFragment fragment = ReachStandardPreviewFragment.newInstance(entry.getValue(),
                    entry.getKey(), typeIds.get(entry.getKey()), mSubjectCode);
            fragment.setDeleteCallback(new ReachStandardPreviewFragment.DeleteCallback() {
                @Override
                public void deleteCallback(int questionNum) {
                    // The fragment passes the number of questions removed. A delete of 3 from a
                    // total of 10 shows 7 without reloading.
                    mQuestionNum -= questionNum;
                    showQuestionNum();
                }
            });
            fragments.add(fragment);
        }
        // With no details, or a null result, no fragments are built and the no-data text is shown.
        mNoDataTextView.setVisibility(fragments.isEmpty() ? View.VISIBLE : View.GONE);
        // Tab titles come from the map's key set, whose order matches the fragment list, since
        // both come from the same map.
        mViewPager.setAdapter(new ReachStandardPreviewPagerAdapter(getSupportFragmentManager(), fragments, byType.keySet()));
        mTabLayout.setupWithViewPager(mViewPager);
        showQuestionNum();
    }

    @Override
    public void getReachStandardPreviewFailed() {
        Toast.makeText(this, R.string.hkc_load_failed, Toast.LENGTH_SHORT).show();
    }

    private void showQuestionNum() {
        mQuestionNumTextView.setText(getString(R.string.hkc_reach_standard_question_num, mQuestionNum));
    }
}
