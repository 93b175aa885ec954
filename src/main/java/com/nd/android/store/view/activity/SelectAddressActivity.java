/*
 * Lets the user drill down through district levels and returns the chosen ones to the caller
 * through setResult. onCreate asks AreaPresenter for the children of a root district. Each answer
 * comes back through addAreas, which shows the list and pushes a node pairing the parent district
 * with its children onto mDistrictStack. Item clicks go to SelectAddressItemClickListener, and
 * back or Up pops one level until the root is reached. When a final load returns an empty list,
 * setFinishData reads the province and city from stack positions 1 and 2, and the activity
 * finishes.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ListView;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.store.view.activity.presenter.AreaPresenter;
import com.nd.android.store.view.activity.view.SelectedAddressView;
import com.nd.android.store.view.adapter.DistrictAdapter;
import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.android.storesdk.bean.address.DistrictList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Stack;

public class SelectAddressActivity extends NewStoreBaseActivity implements SelectedAddressView {

    /**
     * Stack depth at which isLastLevel reports true: the root plus two pushed levels.
     */
    private static final int MAX_LEVEL = 3;
    private ListView mListView;
    private Toolbar mToolbar;

    DistrictAdapter mAdapter;

    AreaPresenter mAreaPresenter;

    /**
     * The bottom entry is the root node, index 1 the chosen province and index 2 the chosen city.
     * The top node's list is what the adapter shows.
     */
    private Stack<DistrictNode> mDistrictStack;

    /**
     * Handed to the presenter through getHandler; created with the activity, so it binds to the
     * looper of the thread that constructs it.
     */
    private Handler mHandler = new Handler();

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only names the Hack
     * class.
     */
    public SelectAddressActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_select_address_activity);
        initView();
        DistrictInfo districtInfo = new DistrictInfo();
        // Root district whose children form the first list; the id is passed as is.
        districtInfo.setId(100000);
        mAreaPresenter.loadAreas(districtInfo);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_select_address);

        mListView = (ListView) findViewById(R.id.list_view);

        mDistrictStack = new Stack<>();

        mAreaPresenter = new AreaPresenter();
        mAreaPresenter.onViewAttach(this);

        mAdapter = new DistrictAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new SelectAddressItemClickListener(this));
    }

    private void pushNode(DistrictInfo districtInfo, DistrictList districtList) {
        DistrictNode districtNode = new DistrictNode();
        districtNode.districtInfo = districtInfo;
        districtNode.districtList = districtList;
        mDistrictStack.push(districtNode);
    }

    /**
     * With stack [root, P, C] and lastInfo D, the result is province P, city C, county D and
     * IS_ONLY_TWO_LEVEL false. With [root, P] and lastInfo C, it is province P, city C and
     * two-level true. With only [root] and lastInfo X, X fills both province and city. A null
     * lastInfo on a short stack leaves those keys out.
     */
    final void setFinishData(DistrictInfo lastInfo) {
        Intent intent = new Intent();
        if (mDistrictStack.size() > 1) {
            intent.putExtra("SELECT_PROVINCE", mDistrictStack.get(1).districtInfo);
        } else if (lastInfo != null) {
            intent.putExtra("SELECT_PROVINCE", lastInfo);
        }

        if (mDistrictStack.size() > 2) {
            intent.putExtra("SELECT_CITY", mDistrictStack.get(2).districtInfo);
        } else if (lastInfo != null) {
            intent.putExtra("SELECT_CITY", lastInfo);
        }

        if (mDistrictStack.size() > 2 && lastInfo != null) {
            intent.putExtra("SELECT_COUNTY", lastInfo);
            intent.putExtra("IS_ONLY_TWO_LEVEL", false);
        } else {
            intent.putExtra("IS_ONLY_TWO_LEVEL", true);
        }
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDistrictStack.empty();
    }

    final boolean isLastLevel() {
        return mDistrictStack.size() == MAX_LEVEL;
    }

    private boolean isFirstLevel() {
        // An empty stack and a stack holding only the root both count as the top level, where Up
        // or back finishes.
        return mDistrictStack.isEmpty() || mDistrictStack.size() == 1;
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (isFirstLevel()) {
            finish();
            return super.onSupportNavigateUp();
        }
        // Deeper levels step back one list instead of closing, and Up reports the event as
        // handled.
        returnLastLevelArea();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // A non-repeated back press goes through the same level-by-level path as Up; repeated back
        // events get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onSupportNavigateUp();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void returnLastLevelArea() {
        if (isFirstLevel()) {
            return;
        }
        // Drops the current level and re-shows the parent's children, scrolled to the top; a node
        // with a null list leaves the adapter unchanged.
        mDistrictStack.pop();
        DistrictNode districtNode = mDistrictStack.peek();
        if (districtNode.districtList != null) {
            mAdapter.setDistricts(districtNode.districtList.getItems());
            mListView.setSelection(0);
        }
    }

    private boolean isEmpty(DistrictList districtList) {
        return districtList == null || districtList.getItems() == null || districtList.getItems().isEmpty();
    }

    @Override
    public void addAreas(DistrictInfo districtInfo, DistrictList districtList, boolean isFinal) {
        if (!isFinishing()) {
            // A result is shown when it has children or is marked final.
            if (isFinal || !isEmpty(districtList)) {
                mAdapter.setDistricts(districtList.getItems());
                mListView.setSelection(0);
                // The first result becomes the root node. A different district object with
                // children pushes a new level, and the same object reloaded with children replaces
                // the top node. Empty lists never push.
                if (mDistrictStack.isEmpty()) {
                    pushNode(districtInfo, districtList);
                } else if (mDistrictStack.peek().districtInfo != districtInfo && !isEmpty(districtList)) {
                    pushNode(districtInfo, districtList);
                } else if (!isEmpty(districtList)) {
                    mDistrictStack.pop();
                    pushNode(districtInfo, districtList);
                }
            }

            // 如果为最后一层，设置result，直接返回
            if (isFinal && districtList != null && (districtList.getItems() == null || districtList.getItems().isEmpty())) {
                setFinishData(districtInfo);
                finish();
            }
        }
    }

    @Override
    public void showLoadFailMsg(Exception e) {
        ToastUtils.showError(e);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void showProgress(boolean show) {
        // Lets the presenter toggle the base-class loading overlay.
        if (show) {
            lockLoadData();
        } else {
            unLockLoadData();
        }
    }

    /**
     * Inner, non-static holder pairing a district with its child list, so each node also
     * references the activity.
     */
    private class DistrictNode {

        DistrictInfo districtInfo;

        DistrictList districtList;

        private DistrictNode() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
