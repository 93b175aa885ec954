/*
 * Teacher home screen for appraisals. It fetches the teacher's classes in the background, then
 * shows a daily-appraisal or a statistics fragment for those classes, depending on the checked
 * tab. mClassInfoList acts as the ready flag: tab changes are ignored until a load succeeds with
 * at least one class, and meanwhile mTip shows the loading, empty or failure state. Both fragments
 * get the same class list, and a fragment already registered under a tab's tag is reused.
 */
package com.nd.sdp.appraise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.sdp.appraise.AppraiseInstance;
import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.activity.base.BaseAppraiseActivity;
import com.nd.sdp.appraise.dao.SchoolInfoDao;
import com.nd.sdp.appraise.entity.ClassInfo;
import com.nd.sdp.appraise.entity.ClassListEntity;
import com.nd.sdp.appraise.fragment.AppraiseDailyFragment;
import com.nd.sdp.appraise.fragment.AppraiseStatisticalFragment;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价首页（老师）：任教班级的日常评价与评价统计两个页签
 */
public class AppraiseListActivity extends BaseAppraiseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The tags also decide which fragment to build when none is found.
     */
    private static final String TAG_DAILY = "appraise_daily";
    private static final String TAG_STATISTICAL = "appraise_statistical";
    /**
     * Request parameter under which the signed-in user's id is sent.
     */
    private static final String UID_KEY = "uid";

    private RadioGroup mTabs;
    private TextView mTip;
    /**
     * Null until classes load; non-null means the tabs may show content.
     */
    private ArrayList<ClassInfo> mClassInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appraise_activity_list);
        mTabs = (RadioGroup) findViewById(R.id.appraise_list_tabs);
        mTip = (TextView) findViewById(R.id.appraise_list_tip);
        mTabs.setOnCheckedChangeListener(this);
        // The tab listener is set first, but it ignores checks until the class list exists.
        loadClasses();
    }

    @Override
    protected void addTitleView() {
        TextView title = new TextView(this);
        title.setText(R.string.appraise_list_title);
        ((android.view.ViewGroup) getToolbar()).addView(title);
    }

    /**
     * 读取老师任教的班级，之后显示当前页签
     */
    private void loadClasses() {
        showTip(R.string.appraise_list_loading);
        CommandHandler.postCommand(new RequestCommand<ClassListEntity>() {
            @Override
            public ClassListEntity execute() throws Exception {
                Map<String, Object> params = new HashMap<>();
                // The uid is read from AppraiseInstance when the request runs, so it must be set
                // before this screen opens.
                params.put(UID_KEY, AppraiseInstance.instance().getUid());
                return SchoolInfoDao.getInstance().getClassByTeacherId(params);
            }
        }, new CommandCallback<ClassListEntity>() {
            @Override
            public void onSuccess(ClassListEntity result) {
                // A result that arrives after the activity began finishing is dropped, so no views
                // or fragments are touched.
                if (isFinishing()) {
                    return;
                }
                // A null result, a null list and an empty list all end at the same no-class tip.
                List<ClassInfo> items = result == null ? null : result.getmItems();
                if (items == null || items.isEmpty()) {
                    showTip(R.string.appraise_list_no_class);
                    return;
                }
                // Copied into a new ArrayList, so the fragments get their own list apart from the
                // entity.
                mClassInfoList = new ArrayList<>(items);
                mTip.setVisibility(View.GONE);
                // Shows whichever tab is checked now that data exists. If no button is checked the
                // id is -1, and showTab falls back to the daily tab.
                showTab(mTabs.getCheckedRadioButtonId());
            }

            @Override
            public void onFail(Exception e) {
                if (!isFinishing()) {
                    showTip(R.string.appraise_list_load_failed);
                }
            }
        });
    }

    private void showTip(int textRes) {
        mTip.setText(textRes);
        mTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (mClassInfoList != null) {
            showTab(checkedId);
        }
    }

    private void showTab(int checkedId) {
        // Any id other than the statistics button, including -1, picks the daily tab.
        String tag = checkedId == R.id.appraise_list_tab_statistical ? TAG_STATISTICAL : TAG_DAILY;
        // A fragment already under the tag is reused with its state; only a missing one is created
        // with the current class list.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = TAG_DAILY.equals(tag)
                    ? AppraiseDailyFragment.createAppraiseDailyFragment(mClassInfoList)
                    : AppraiseStatisticalFragment.createAppraiseStatisticalFragment(mClassInfoList);
        }
        // replace swaps out whatever the container holds. commitAllowingStateLoss lets this run
        // from the async callback even after state was saved, at the cost that the change may not
        // survive a restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.appraise_list_container, fragment, tag)
                .commitAllowingStateLoss();
    }
}
