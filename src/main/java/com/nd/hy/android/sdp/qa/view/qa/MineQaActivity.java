/*
 * Shows the user's own questions and answers as tabs in a ViewPager, filtered by the course id
 * held in targetId. afterCreate binds the views and click handlers, makes sure the module list
 * starts with an "all courses" entry, and then builds the pager. The module list, target id, tab
 * position and total count are read through @Restore keys and written back under the same keys
 * whenever the filter screen or a relaunch is opened. This keeps that state across screens. When a
 * "submit_question_success" event arrives, the activity starts a fresh copy of itself with this
 * state and finishes, so every tab page is rebuilt.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.skin.ISkinDelegate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.MineQaTabAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MineQaActivity extends BaseActivity implements ISkinDelegate {

    private MineQaTabAdapter mAdapter;
    private TabLayout tabMineQa;
    private ViewPager vpMineQa;
    private TextView tvCenter;
    private ImageView ivCancel;
    private ImageView ivFilter;
    private ImageView ivSearch;
    private TextView tvAskQuestion;

    /**
     * These keys match the bundle keys written by the filter click, by restartActivity and by
     * ModuleSelectionFragment, so the four values go out and come back under the same names.
     */
    @Restore("module_collection")
    private List<ModuleItem> moduleItemList = new ArrayList<>();
    @Restore("target_id")
    private String targetId;
    @Restore("tab_position")
    private int tabPosition;
    @Restore("total_count")
    private int totalCount;

    public MineQaActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. No extras are added,
     * so the fields start with no filter state.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MineQaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_mine_qa;
    }

    /**
     * findViews must run first because every later step uses the view fields. handleData runs
     * before the pager is built so the list is ready for the filter screen.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        initHeader();
        bindListener();
        handleData();
        initViewPager();
    }

    private void findViews() {
        tabMineQa = (TabLayout) findViewById(R.id.tab_mine_qa);
        vpMineQa = (ViewPager) findViewById(R.id.vp_mine_qa);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        ivFilter = (ImageView) findViewById(R.id.iv_filter);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        tvAskQuestion = (TextView) findViewById(R.id.tv_ask_question);
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_my_qa));
    }

    private void bindListener() {

        ivCancel.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                QuestionSearchActivity.launch(MineQaActivity.this);
            }
        });

        tvAskQuestion.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                CreateAskQuestionActivity.launch(MineQaActivity.this,new CreateQuestionVo());
            }
        });

        ivFilter.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                // The list is cast to Serializable so it fits in the bundle. The tab is read from
                // the TabLayout at click time instead of from tabPosition.
                bundle.putSerializable("module_collection",(Serializable) moduleItemList);
                bundle.putString("target_id",targetId);
                bundle.putInt("tab_position",tabMineQa.getSelectedTabPosition());
                bundle.putInt("total_count",totalCount);

                ContainerActivity.start(MineQaActivity.this, MenuFragmentTag.ModuleFilterFragment,bundle);
            }
        });

        vpMineQa.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            // tabPosition follows the visible page so that restartActivity can reopen on the same
            // tab.
            @Override public void onPageSelected(int position) {

                tabPosition = position;

            }

            @Override public void onPageScrollStateChanged(int state) {}
        });

    }

    /**
     * Makes sure index 0 is an "all courses" item with a null target id. An empty list becomes
     * [all]. A list starting with a course whose id is "x" becomes [all, course x, ...]. A list
     * whose first item already has an empty id stays as it is, so repeated relaunches do not stack
     * duplicate "all" items.
     */
    private void handleData() {

        if (moduleItemList.size() <= 0 || !TextUtils.isEmpty(moduleItemList.get(0).getTargetId())) {

            ModuleItem allItem = new ModuleItem();
            allItem.setTargetId(null);
            allItem.setTargetName(getString(R.string.ele_qa_all_course));

            moduleItemList.add(0,allItem);

        }

    }

    private void initViewPager() {

        // The adapter gets the chosen module's id, which is null when the "all" item was picked.
        mAdapter = new MineQaTabAdapter(getSupportFragmentManager(),this,targetId);
        vpMineQa.setAdapter(mAdapter);
        tabMineQa.setupWithViewPager(vpMineQa);
        // This must come after setAdapter and setupWithViewPager so that the restored tab index
        // refers to existing pages.
        vpMineQa.setCurrentItem(tabPosition);
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // while swiping.
        vpMineQa.setOffscreenPageLimit(2);

    }

    @ReceiveEvents(name = "submit_question_success")
    private void restartActivity() {

        // The sticky event is cleared first. Otherwise the new instance would receive it again and
        // relaunch in a loop.
        EventBus.clearStickyEvents("submit_question_success");

        Intent intent = new Intent(this,MineQaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("module_collection",(Serializable)moduleItemList);
        bundle.putString("target_id",targetId);
        bundle.putInt("tab_position",tabPosition);
        bundle.putInt("total_count",totalCount);
        intent.putExtras(bundle);

        // Starting a new instance and finishing this one rebuilds every tab page with the same
        // filter, tab and list.
        startActivity(intent);
        finish();

    }

}
