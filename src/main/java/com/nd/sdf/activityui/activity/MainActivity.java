/*
 * Before building the screen, onCreate stores the scope id and type on the shared
 * ActActivityInstance, reads the area parent id and decides whether the issue entry is offered.
 * The list fragment is placed once without a location. Then the location presenter is attached and
 * asked for a position. Its callbacks rebuild the list for the address found, or clear the toolbar
 * subtitle when the area is unknown. The presenter is detached in onDestroy.
 */
package com.nd.sdf.activityui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.ent.error.IError;
import com.nd.sdf.activity.service.lbs.IActLocation;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.fragment.MainActivityFragment;
import com.nd.sdf.activityui.ui.activity.ActMyActivity;
import com.nd.sdf.activityui.ui.activity.IssueActivity;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter;
import com.nd.sdf.activityui.ui.view.IActActivityView;
import com.nd.smartcan.accountclient.UCManager;

import javax.inject.Inject;

import utils.EventAspect;

/**
 * 活动首页（actList）：活动列表（MainActivityFragment），菜单可发布活动、看我的活动；
 * 进入时定位，把所在位置交给列表
 */
public class MainActivity extends ActMainBaseActivity implements IActActivityView {

    private static final int MENU_ISSUE = 1;
    private static final int MENU_MY = 2;

    @Inject
    IError mError;
    @Inject
    ActLocationPresenter mLocationPresenter;

    private String mAreaParentId;
    private boolean mShowCreate = true;

    @Override
    protected void setupComponent(ActCmp actCmp) {
        actCmp.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ActActivityInstance.instance().setScopeId(intent.getStringExtra(ActiveComponent.PROPERTY_SCOPE_ID));
        ActActivityInstance.instance().setScopeType(intent.getStringExtra(ActiveComponent.PROPERTY_SCOPE_TYPE));
        mAreaParentId = intent.getStringExtra("ACTIVITY_AREA_PARENT_ID");
        String showCreate = intent.getStringExtra(ActiveComponent.KEY_SHOW_CREATE_IN_URL);
        // A flag from the launching URL wins and is parsed strictly: only "true", in any letter
        // case, shows the entry, so "1" or "yes" hides it. Without that flag the component setting
        // decides, and a missing or empty setting shows the entry.
        if (!TextUtils.isEmpty(showCreate)) {
            mShowCreate = Boolean.parseBoolean(showCreate);
        } else {
            String configured = ActiveComponent.componentDataMap.get(ActiveComponent.PROPERTY_ACT_CREATE_ACTIVITY);
            mShowCreate = TextUtils.isEmpty(configured) || Boolean.parseBoolean(configured);
        }
        setupContentWithToolbar(getString(R.string.act_activity));
        EventAspect.statisticsEvent(this, ActiveComponent.BURIED_POINT_SKIM_ACT_ACTIVITY, null);
        // After a restore the fragment manager brings the list back by itself, so a fresh one is
        // added only on first creation.
        if (savedInstanceState == null) {
            showList(null);
        }
        // With no presenter injected, the list keeps no location.
        if (mLocationPresenter != null) {
            mLocationPresenter.onViewAttach(this);
            mLocationPresenter.getLocation();
        }
    }

    private void showList(String genLocation) {
        // commitAllowingStateLoss lets a late location callback replace the list even after the
        // state has been saved; the cost is that this change can be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(CONTENT_ID, MainActivityFragment.newInstance(mAreaParentId, -1, genLocation))
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Guests never get the issue entry, while the MENU_MY entry is always added.
        if (mShowCreate && !UCManager.getInstance().isGuest()) {
            menu.add(Menu.NONE, MENU_ISSUE, Menu.NONE, R.string.act_issue_activity);
        }
        menu.add(Menu.NONE, MENU_MY, Menu.NONE, R.string.act_activity_filter_my);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ISSUE) {
            startActivity(new Intent(this, IssueActivity.class));
            return true;
        }
        if (item.getItemId() == MENU_MY) {
            Intent intent = new Intent(this, ActMyActivity.class);
            intent.putExtra(ActiveComponent.PARAM_UID, UCManager.getInstance().getCurrentUserId());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showCurrentArea(IActLocation currentPosition) {
        // Each reported position replaces the whole list with a new fragment for that address; a
        // null position changes neither the list nor the subtitle.
        if (currentPosition != null) {
            showList(currentPosition.getAddress());
        }
        if (currentPosition != null && getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(currentPosition.getAddress());
        }
    }

    @Override
    public void showUnknownArea() {
        // Only the subtitle is cleared; the list already shown is kept.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before destruction so a late location result does not reach a finished
        // activity.
        if (mLocationPresenter != null) {
            mLocationPresenter.onViewDetach();
        }
        super.onDestroy();
    }
}
