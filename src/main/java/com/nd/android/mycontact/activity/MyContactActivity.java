/*
 * Lets the user pick people from an organisation tree, either one person by tapping or several by
 * checking and pressing OK. onCreate reads the options from the launch intent: multi-select, a
 * count limit, blocked users and their tip, already-checked users, the title and the org. It then
 * starts the tree view with a presenter. The view reports check changes through onDataChange,
 * which maintains mChecked, and taps through onSingleClick. finishWithUsers looks up the picked
 * ids in the user DAO off the main thread, passes the users to OrgTreeManager's callback, sets the
 * ids as the activity result and finishes.
 */
package com.nd.android.mycontact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.inter.OnOrgTreeDataChangeListener;
import com.nd.android.mycontact.orgtree2.OrgTreePresenter2;
import com.nd.android.mycontact.view.OrgTreeView_New;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通讯录（组织机构树）页面：浏览部门与人员，搜索人员；单选模式下点击人员即返回该人员，
 * 多选模式下勾选人员后点“确定”返回。结果交给 OrgTreeManager 的监听，并作为 Activity 结果返回。
 */
public class MyContactActivity extends AppCompatActivity implements OnOrgTreeDataChangeListener {

    /**
     * This is the id of the OK menu item, which is added only in multi-select mode.
     */
    private static final int MENU_OK = 1;

    private OrgTreeView_New mTreeView;
    private boolean mMultiSelect;
    /**
     * The maximum number of checked users; the default of -1, like any value of 0 or below, means
     * there is no limit.
     */
    private int mNumLimit;
    private String mLimitTips;
    /**
     * Ids that cannot be chosen; picking one shows mLimitTips instead.
     */
    private final Set<Long> mLimitUsers = new LinkedHashSet<>();
    /**
     * Ids currently checked, in the order they were checked. It starts with the intent's
     * CHECKED_USERS and becomes the multi-select result.
     */
    private final Set<Long> mChecked = new LinkedHashSet<>();
    /**
     * Non-null while a result lookup is running, so a second call to finishWithUsers does nothing.
     */
    private Subscription mResultSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMultiSelect = intent.getBooleanExtra(OrgTreeManager.IS_MULTISELECTED, false);
        mNumLimit = intent.getIntExtra(OrgTreeManager.NUM_LIMIT, -1);
        mLimitTips = intent.getStringExtra(OrgTreeManager.LIMIT_TIPS);
        long[] limitUsers = intent.getLongArrayExtra(OrgTreeManager.LIMIT_USERS);
        if (limitUsers != null) {
            for (long uid : limitUsers) {
                mLimitUsers.add(uid);
            }
        }
        long[] checkedUsers = intent.getLongArrayExtra(OrgTreeManager.CHECKED_USERS);
        List<Long> checked = new ArrayList<>();
        if (checkedUsers != null) {
            for (long uid : checkedUsers) {
                checked.add(uid);
                mChecked.add(uid);
            }
        }
        String title = intent.getStringExtra(OrgTreeManager.TREE_TITLE);
        // The title falls back from TREE_TITLE to the org name, and then to the app name string.
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra(OrgTreeManager.KEY_ORG_NAME);
        }
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.tree_app_name) : title);

        setContentView(R.layout.org_tree_activity_my_contact);
        mTreeView = (OrgTreeView_New) findViewById(R.id.org_tree_view_new);
        long orgId = intent.getLongExtra(OrgTreeManager.KEY_ORG_ID, -1);
        // A positive org id opens the tree at that org with its name; otherwise the one-argument
        // presenter is used.
        mTreeView.setPresenter(orgId > 0
                ? new OrgTreePresenter2(mTreeView, orgId, intent.getStringExtra(OrgTreeManager.KEY_ORG_NAME), 0)
                : new OrgTreePresenter2(mTreeView));
        mTreeView.setMultiSelect(mMultiSelect);
        // The same initial ids are given to the view so that they appear checked.
        mTreeView.initCheck(null, checked);
        mTreeView.setOnOrgTreeDataChangeListener(this);
        mTreeView.start();
        mTreeView.reset();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mMultiSelect) {
            menu.add(Menu.NONE, MENU_OK, 1, android.R.string.ok);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_OK) {
            finishWithUsers(new ArrayList<>(mChecked));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back clears OrgTreeManager before leaving, and no result is set.
        OrgTreeManager.getInstance().clear();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels a running lookup so that onNext cannot set a result on a destroyed activity.
        if (mResultSubscription != null) {
            mResultSubscription.unsubscribe();
        }
        // ListenersManager is cleared on every destroy, whichever way the page is left.
        ListenersManager.getInstance().clear();
        super.onDestroy();
    }

    // ---- OnOrgTreeDataChangeListener

    @Override
    public void onDataChange(long uid, boolean add) {
        // A blocked user is unchecked again in the view through ListenersManager, and the tip is
        // shown if one was given.
        if (add && mLimitUsers.contains(uid)) {
            ListenersManager.getInstance().setCheck(uid, false);
            if (!TextUtils.isEmpty(mLimitTips)) {
                CommonUtil.showToast(this, mLimitTips);
            }
        } else if (add && mNumLimit > 0 && mChecked.size() >= mNumLimit) {
            // The limit is checked before adding: with a limit of 5 and 5 already checked, a sixth
            // is unchecked again and the limit toast is shown.
            ListenersManager.getInstance().setCheck(uid, false);
            CommonUtil.showToast(this, getString(R.string.tree_select_user_limit, mNumLimit));
        } else if (add) {
            // A set ignores duplicates, so adding or removing the same id twice changes nothing.
            mChecked.add(uid);
        } else {
            mChecked.remove(uid);
        }
    }

    @Override
    public void onSingleClick(long uid) {
        // Blocked users are refused in single mode too, and the page stays open.
        if (mLimitUsers.contains(uid)) {
            if (!TextUtils.isEmpty(mLimitTips)) {
                CommonUtil.showToast(this, mLimitTips);
            }
            return;
        }
        List<Long> one = new ArrayList<>();
        one.add(uid);
        finishWithUsers(one);
    }

    /**
     * 取出所选人员的信息，交给 OrgTreeManager 的监听后带着结果关闭页面
     */
    private void finishWithUsers(final List<Long> uids) {
        if (mResultSubscription != null) {
            return;
        }
        mResultSubscription = Observable.fromCallable(new Callable<List<User>>() {
            @Override
            public List<User> call() throws Exception {
                List<User> users = new ArrayList<>();
                for (Long uid : uids) {
                    // Users the DAO doesn't find are dropped, so the users list can be shorter
                    // than uids.
                    User user = UCDaoFactory.getInstance().newUserDao().get(uid, null);
                    if (user != null) {
                        users.add(user);
                    }
                }
                return users;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<User>>() {
                    @Override
                    public void onCompleted() {
                        // The subscription is cleared on completion or error, so a failed lookup
                        // can be started again.
                        mResultSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mResultSubscription = null;
                        CommonUtil.showToast(MyContactActivity.this, R.string.tree_data_load_faild);
                    }

                    @Override
                    public void onNext(List<User> users) {
                        Intent data = new Intent();
                        // The result ids come from uids, not from the users found, so every
                        // requested id is returned.
                        long[] ids = new long[uids.size()];
                        for (int i = 0; i < ids.length; i++) {
                            ids[i] = uids.get(i);
                        }
                        // Multi-select passes the whole list to the callback. Single-select passes
                        // only the first found user, or null when none was found, and puts only
                        // the first id in the result.
                        if (mMultiSelect) {
                            data.putExtra(OrgTreeManager.KEY_RESULT_USERIDS, ids);
                            OrgTreeManager.getInstance().callBack(users);
                        } else {
                            if (ids.length > 0) {
                                data.putExtra(OrgTreeManager.KEY_RESULT_USERID, ids[0]);
                            }
                            OrgTreeManager.getInstance().callBack(users.isEmpty() ? null : users.get(0));
                        }
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
    }
}
