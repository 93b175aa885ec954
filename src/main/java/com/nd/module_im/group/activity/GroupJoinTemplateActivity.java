/*
 * Shows one join policy template in a JoinConfigFragment for editing and hands the edited policy
 * back to the caller. The two start() overloads send the policy under GROUP_JOIN_POLICY from an
 * activity or a fragment. onCreate titles the toolbar with the policy name and adds the fragment,
 * or finds the restored one after recreation. The confirm item puts the fragment's policy back
 * under the same key with RESULT_OK and finishes.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.group.fragment.JoinConfigFragment;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * 群参与策略模版Activity
 */
public class GroupJoinTemplateActivity extends BaseIMCompatActivity {

    /** 群参与策略模型 */
    public static final String GROUP_JOIN_POLICY = "group_join_policy";
    private Toolbar mToolbar;

    /**
     * Set when the fragment is added, or looked up again after recreation; onSelectPolicy reads
     * the edited policy from it.
     */
    private JoinConfigFragment mGroupJoinFragment;
    private FragmentManager mFragmentManager;

    public GroupJoinTemplateActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 跳转到群参与策略模版页面
     *
     * @param activity activity
     * @param policy   页面传递参数：群模板策略模型
     * @param requestCode 跳转请求标志
     */
    public static void start(Activity activity, GroupJoinPolicy policy, int requestCode) {
        Intent intent = new Intent(activity, GroupJoinTemplateActivity.class);
        // Read back in initData with getSerializableExtra under the same key.
        intent.putExtra(GROUP_JOIN_POLICY, policy);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 支持Fragment返回结果
     *
     * @param fragment    发起跳转的Fragment
     * @param policy      页面传递参数：群模板策略模型
     * @param requestCode 跳转请求标志
     */
    public static void start(Fragment fragment, GroupJoinPolicy policy, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), GroupJoinTemplateActivity.class);
        intent.putExtra(GROUP_JOIN_POLICY, policy);
        // The result is delivered to the calling fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_join_template);
        initView();
        initData(savedInstanceState);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    private void initData(Bundle savedInstanceState) {
        GroupJoinPolicy policy = (GroupJoinPolicy) getIntent().getSerializableExtra(GROUP_JOIN_POLICY);
        // With no policy, the toolbar is not set as action bar, so there is no title and no up
        // button; the fragment is still created.
        if (policy != null) {
            mToolbar.setTitle(policy.getName());
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        // After recreation the fragment manager restores the fragment itself, so it is looked up
        // instead of adding a second one.
        if (savedInstanceState == null) {
            mGroupJoinFragment = JoinConfigFragment.newInstance(policy);
            mFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, mGroupJoinFragment)
                    .commit();
        } else {
            mGroupJoinFragment = (JoinConfigFragment) mFragmentManager.findFragmentById(R.id.fl_container);
        }
    }

    /**
     * 策略模版选择
     */
    private void onSelectPolicy() {
        // Without a fragment or policy nothing is returned and the screen stays open.
        if (mGroupJoinFragment != null && mGroupJoinFragment.getPolicy() != null) {
            Intent intent = new Intent();
            // Uses the input key, so the caller reads the result with GROUP_JOIN_POLICY.
            intent.putExtra(GROUP_JOIN_POLICY, mGroupJoinFragment.getPolicy());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.im_chat_create_group, menu);
        MenuItem createItem = menu.findItem(R.id.chat_menu_create);
        ThemeUtils.setMenuIconFromSkin(createItem, R.drawable.general_top_icon_confirm);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // Home leaves without setting a result; only the confirm item returns the policy.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.chat_menu_create) {
            onSelectPolicy();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
