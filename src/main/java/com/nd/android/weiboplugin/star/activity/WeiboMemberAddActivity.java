/*
 * The activity acts as the view of a presenter. onCreate reads the group id and the current
 * members from the intent, attaches the presenter, hands it the members to leave out, and then
 * asks it for the following list. The presenter's callbacks fill the adapter through
 * onMemberFollowingGot or onSearchResult, or show a toast through onError. Pressing done asks the
 * presenter to add the picks, which onGetToAddUsers exposes from the adapter. onMembersAdded then
 * returns the uids and closes the screen. The presenter is detached in onDestroy.
 */
package com.nd.android.weiboplugin.star.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.nd.android.weiboplugin.star.activity.presenter.WeiboMemberAddPresenter;
import com.nd.android.weiboplugin.star.activity.viewInterface.IMemberAdd;
import com.nd.android.weiboplugin.star.adapter.MemberAddFollowingAdapter;
import com.nd.android.weiboplugin.star.bussiness.IntentConstants;
import com.nd.android.weiboplugin.star.utils.WeiboPluginErrorMsgUtil;
import com.nd.android.weiboui.R;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adds members to a follow group: the people the user follows, grouped by initial; the ones
 * already in the group are left out. The chosen uids go back to the caller under
 * INTENT_DATA_WEIBOGROUP_TO_ADD_USERS.
 */
public class WeiboMemberAddActivity extends WeiboPluginBaseActivity implements IMemberAdd {

    /**
     * Item id of the done button, checked in onOptionsItemSelected.
     */
    private static final int MENU_DONE = 1;

    private WeiboMemberAddPresenter presenter;
    private MemberAddFollowingAdapter adapter;
    /**
     * The group to add members to, read from the intent. It is null if the extra is missing, and
     * it is passed unchanged to the presenter.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_relationship_group_add_member);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        groupId = getIntent().getStringExtra(IntentConstants.INTENT_DATA_WEIBOGROUP_ID);
        // The extra is read as Serializable and cast unchecked, so a list of another element type
        // fails only when its items are used.
        @SuppressWarnings("unchecked")
        List<Long> members = (List<Long>) getIntent().getSerializableExtra(IntentConstants.INTENT_DATA_WEIBOGROUP_USER_LIST);

        presenter = new WeiboMemberAddPresenter();
        presenter.attach(this);
        // A missing list becomes an empty one, so the presenter always gets a list and leaves
        // nobody out.
        presenter.setAlreadyFollowedList(members == null ? new ArrayList<Long>() : members);
        adapter = new MemberAddFollowingAdapter(this);

        // The list is built in code and added to the container of the shared main layout.
        FrameLayout root = (FrameLayout) findViewById(R.id.fl_weibo_main_container);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        root.addView(list);

        // Loading is requested only after attach and setAlreadyFollowedList, so the results have a
        // view to reach and the exclusion list is already in place.
        presenter.getFollowingMemberList(0);
    }

    @Override
    public android.content.Context onGetContext() {
        return this;
    }

    @Override
    public void onMemberFollowingGot(List<String> categoryList, Map<String, List<User>> datas) {
        adapter.setDatas(categoryList, datas);
    }

    @Override
    public void onError(DaoException e) {
        // A null exception is skipped instead of being shown as a toast.
        if (e != null) {
            WeiboPluginErrorMsgUtil.toastDaoErrorMsg(this, e);
        }
    }

    @Override
    public void onSearchResult(String input, List<User> result) {
        adapter.setSearchResult(result);
    }

    @Override
    public void onMembersAdded(ArrayList<Long> uids) {
        // Returns the added uids under the to-add key with RESULT_OK, then closes.
        Intent data = new Intent();
        data.putExtra(IntentConstants.INTENT_DATA_WEIBOGROUP_TO_ADD_USERS, uids);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, MENU_DONE, Menu.NONE, android.R.string.ok);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DONE) {
            // With nothing picked, done just closes without setting a result, so the caller gets
            // RESULT_CANCELED.
            if (adapter.getSelectedUsers().isEmpty()) {
                finish();
            } else {
                // The screen stays open until the presenter answers: onMembersAdded closes it,
                // while onError leaves it open with a toast.
                presenter.addRelationshipGroupUser(groupId);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Ends the attach made in onCreate, so the two calls pair over the activity's life.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public List<User> onGetToAddUsers() {
        return adapter.getSelectedUsers();
    }
}
