/*
 * Holds the screen setup shared by both group-creation flows. onCreate inflates the common layout,
 * binds the views in initView, and only then calls the subclass's initData. The toolbar menu sends
 * the confirm item to the subclass's onCreateGroup and the home item through onBackPressed. The
 * class also validates the group name and holds the shared fields the subclasses use: intent keys,
 * views, the progress dialog and the fragment manager.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.ExtendSwitchCompat;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 创建群base
 */
public abstract class CreateGroupJoinBaseActivity extends BaseIMCompatActivity {
    /**
     * Intent keys written by the subclasses' start methods and read back in their onCreateGroup.
     */
    protected static final String PARAM_MEMBERS = "members";
    protected static final String PARAM_ROLE_TEMPLATE_ID = "role_template_id";

    // UI
    protected Toolbar mToolbar;
    /**
     * Shown and hidden by the subclasses' showLoading and hideLoading.
     */
    protected LinearLayout mLlLoading;
    protected EditText mEtGroupName;
    protected LinearLayout mLlSecretMode;
    protected ExtendSwitchCompat mEscSecretMode;
    protected ScrollView mScrollView;
    protected TextView mTvVerificationMode;

    // dialog
    protected MaterialDialog mProgressDialog;

    /**
     * Left null here; each subclass sets it in initData.
     */
    protected FragmentManager mFragmentManager;

    public CreateGroupJoinBaseActivity() {
        // 热修复所需的类引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches it.
        setContentView(R.layout.im_chat_activity_create_group_join);
        initView();
        // initData runs after initView because subclasses write to mTvVerificationMode and the
        // other bound views.
        initData(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化view
     */
    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mLlLoading = (LinearLayout) findViewById(R.id.ll_loading);
        mEtGroupName = (EditText) findViewById(R.id.et_group_name);
        mLlSecretMode = (LinearLayout) findViewById(R.id.ll_secret_mode);
        mEscSecretMode = (ExtendSwitchCompat) findViewById(R.id.esc_secret_mode);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mTvVerificationMode = (TextView) findViewById(R.id.tv_verification_mode);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Caps the typed name at 64 characters.
        mEtGroupName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});

        // The secret-mode row appears only when burn-message groups are supported; when the row is
        // hidden the user cannot toggle the switch.
        if (CompPage_GroupDetail.isSupportBurnMsgGroup()) {
            mLlSecretMode.setVisibility(View.VISIBLE);
        } else {
            mLlSecretMode.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 检查输入合法性
     *
     * @return
     */
    protected boolean checkInputValid() {
        // Trimming makes a name made only of spaces, such as "   ", count as empty.
        String groupName = mEtGroupName.getText().toString().trim();

        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.display(this, R.string.im_chat_group_name_not_allow_be_empty);
            return false;
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_create_group, menu);
        MenuItem createMenuItem = menu.findItem(R.id.chat_menu_create);
        // The confirm icon is taken from the current skin.
        ThemeUtils.setMenuIconFromSkin(createMenuItem, R.drawable.general_top_icon_confirm);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        // Home goes through onBackPressed so the back event is recorded.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.chat_menu_create) {
            onCreateGroup();
        } else {
            // Only items this class does not handle reach the superclass.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes directly and does not record the back event.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // IM_group_start-返回
        EventAspect.triggerEvent("IM_group_start", "返回");
        super.onBackPressed();
    }

    /**
     * 点击完成创建群
     */
    protected abstract void onCreateGroup();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
