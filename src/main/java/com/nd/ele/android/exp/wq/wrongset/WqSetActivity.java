/*
 * Hosts the wrong-question set screen: a header, a tab strip and a pager whose pages are
 * WqSetFragment instances, one per component. launch passes the requested type in the intent
 * extras under the same key that mType is restored from. afterCreate finds the views first and
 * then builds the pages, because getData uses the pager, tab strip and loading view that initViews
 * assigns. The type decides which of the homework and course tabs exist, and the tab strip is
 * shown only when there is more than one tab.
 */
package com.nd.ele.android.exp.wq.wrongset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.adapter.WqPagerAdapter;
import com.nd.ele.android.exp.wq.adapter.WqTabItem;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题集主界面
 */
public class WqSetActivity extends BaseCoreCompatActivity {
    private static final String TYPE = "type";
    private static final String TYPE_INDEX = "index";
    private static final String TYPE_HOMEWORK = "homework";
    private static final String TYPE_COURSE = "course";
    private TabLayout mTlTab;
    private ViewPager mVpWrongQuestions;
    /**
     * Read under the TYPE key, the same key launch writes; it may be null or empty, which
     * createTabItem treats the same as "index".
     */
    @Restore(TYPE)
    private String mType;
    private LoadingAndTipView mViewLoadingAndTip;

    /**
     * 启动错题集首页
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, WqSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_activity_wrong_question_set;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        getData();
    }

    private void initViews() {
        ExpComSimpleHeader mEshHeader = (ExpComSimpleHeader) findView(R.id.esh_header);
        mEshHeader.setCenterText(R.string.ele_exp_wq_title_wq_set);
        mEshHeader.bindBackAction(this);
        mTlTab = (TabLayout) findView(R.id.tl_tab);
        mVpWrongQuestions = (ViewPager) findView(R.id.vp_wrong_questions);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void getData(){
        // The tabs are built synchronously with no fetch here, so the loading view is dismissed
        // before the pages are set; each page shows its own loading state.
        showLoadingIndicator(false);
        List<WqTabItem> tabItems = createTabItem();
        mVpWrongQuestions.setAdapter(new WqPagerAdapter(
                this,
                getSupportFragmentManager(),
                tabItems));
        // Called after setAdapter so the tab strip takes its tab titles from the pager's adapter.
        mTlTab.setupWithViewPager(mVpWrongQuestions);
        // With one tab, e.g. type "course", the strip is hidden and the pager shows that single
        // page; an unrecognised type yields zero tabs and also hides the strip.
        if (tabItems != null && tabItems.size() > 1) {
            mTlTab.setVisibility(View.VISIBLE);
        } else {
            mTlTab.setVisibility(View.GONE);
        }
    }

    /**
     * 创建tab的列表
     */
    private List<WqTabItem> createTabItem() {
        // Matching is case-insensitive: an empty type or "index" gives both tabs in the order
        // homework then course, "homework" or "course" gives one, and any other value, e.g.
        // "exam", matches neither and returns an empty list.
        List<WqTabItem> result = new ArrayList<>();
        Bundle args;
//        在外系统调用时根据传入的参数显示手机端页签
//        例如参数应用类型为homework，则显示作业；
//        参数应用类型为course，则显示网课。
        if (TextUtils.isEmpty(mType) || TYPE_INDEX.equalsIgnoreCase(mType) || TYPE_HOMEWORK.equalsIgnoreCase(mType))
        {
            args = new Bundle();
            // The component goes into the page arguments under WqSetFragment.COMPONENT, the key
            // that fragment restores mComponent from.
            args.putSerializable(WqSetFragment.COMPONENT, Component.HOMEWORK);
            WqTabItem item = new WqTabItem(R.string.ele_exp_wq_tab_homework,
                    WqSetFragment.class, args);
            result.add(item);
        }

        if (TextUtils.isEmpty(mType) || TYPE_INDEX.equalsIgnoreCase(mType) || TYPE_COURSE.equalsIgnoreCase(mType))
        {
            // A fresh Bundle, so the course page does not share or overwrite the homework page's
            // arguments.
            args = new Bundle();
            args.putSerializable(WqSetFragment.COMPONENT, Component.COURSE);
            WqTabItem item1 = new WqTabItem(R.string.ele_exp_wq_tab_study_online,
                    WqSetFragment.class, args);
            result.add(item1);
        }

        return result;
    }

    private void showLoadingIndicator(boolean show) {
        if (show) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }
}
