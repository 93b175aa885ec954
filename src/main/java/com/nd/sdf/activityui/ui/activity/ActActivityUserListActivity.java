/*
 * Hosts a list view that loads the users of one activity. The intent may supply an item-view
 * implementation as a Parcelable, falling back to NormalActivityUserItemViewImp, and an activity
 * id. initData hands both to the list view and starts the initial load. The page registers for
 * login broadcasts under "act_login_logout_broadcast" in onCreate and unregisters under the same
 * key in onDestroy, and a login reruns initData.
 */
package com.nd.sdf.activityui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.ent.EntMobClickAgentUtil;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.ui.view.ActActivityUserListView;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityUserItemViewImp;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityUserItemView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

public class ActActivityUserListActivity extends BaseActivity implements ISocialLoginListener {

    // View层
    private ActActivityUserListView mActActivityUserListView;

    // 数据层
    private ICreateActivityUserItemView mItemView; // item回调接口
    /**
     * Stays null when the intent has no "ACTIVITY_ID" and is passed to the load task as is.
     */
    private String activity_id;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Map<String, String> ipMap = new ConcurrentHashMap<>();
        ipMap.put("ip", ActUICfg.getHostIP());
        EntMobClickAgentUtil.triggerEventValue(this, "ACT_BuriedPoint_skim_activity_user_list", ipMap);

        setContentView(R.layout.act_activity_user_list_activity);
        getWindow().setBackgroundDrawable(null);

        // Intent data must be read and the view found before initData uses mItemView and
        // mActActivityUserListView.
        getIntentData();
        initComponent();
        initData();

        SocialLoginListenerUtils.getInstance().register("act_login_logout_broadcast", this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra("ACTIVITY_USER_ITEM")) {
                // The Parcelable extra is cast to the item-view interface, so the sender has to
                // pass an object that implements it.
                mItemView = (ICreateActivityUserItemView) intent.getParcelableExtra("ACTIVITY_USER_ITEM");
            }

            // The default applies both when the extra is absent and when it holds null.
            if (null == mItemView) {
                mItemView = new NormalActivityUserItemViewImp();
            }

            if (intent.hasExtra("ACTIVITY_ID")) {
                activity_id = intent.getStringExtra("ACTIVITY_ID");
            }
        }
    }

    private void initComponent() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_activity_user);

        // 列表视图
        mActActivityUserListView = (ActActivityUserListView) findViewById(R.id.act_activity_user_list);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Gives the list view the item-view implementation before asking it to load with the initial
     * call style; also rerun after a login.
     */
    private void initData() {
        mActActivityUserListView.setData(this, mItemView);
        mActActivityUserListView.doGetActivityUserListTask(ActCallStyle.CALL_STYLE_INIT, activity_id);
    }

    /**
     * Releases the list view, drops references and unregisters with the same key used in onCreate.
     */
    protected void onDestroy() {
        super.onDestroy();

        // 列表视图
        mActActivityUserListView.onDestroy();
        mActActivityUserListView = null;

        // 数据层
        mItemView = null;

        activity_id = null;

        SocialLoginListenerUtils.getInstance().unregister("act_login_logout_broadcast", this);
    }

    /**
     * Reloads the list once the user has logged in.
     */
    @Override
    public void onLogin() {
        //登陆成功后
        initData();
    }

    /**
     * A cancelled login leaves the page unchanged.
     */
    @Override
    public void onLoginCancel() {

    }

    protected void onResume() {
        super.onResume();
        EntMobClickAgentUtil.triggerEvent(this, "onResume", "");
        EntMobClickAgentUtil.triggerEvent(this, "onPageStart", this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        EntMobClickAgentUtil.triggerEvent(this, "onPause", "");
        EntMobClickAgentUtil.triggerEvent(this, "onPageEnd", this.getClass().getSimpleName());
        super.onPause();
    }
}
