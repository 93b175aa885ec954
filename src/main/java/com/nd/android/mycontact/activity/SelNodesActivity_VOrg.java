/*
 * Extends the node pick-list with a virtual-department menu item, shown only when
 * OrgConfig.isSupportVOrg() allows it. Tapping it opens SelVOrgActivity_CheckSubOrgUser with the
 * current forced list, selection, limit and tip. When that screen returns RESULT_OK for
 * REQUEST_SUB_ORG_CODE, its uid list replaces the selection here.
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 勾选列表（勾选单位节点+人员节点）+虚拟部门
 */
public class SelNodesActivity_VOrg extends SelNodesActivity {
    /** 子群选择请求码 */
    public static final int REQUEST_SUB_ORG_CODE = 10002;
    /** 虚拟部门 MenuItem */
    protected MenuItem mVOrgItem;

    public SelNodesActivity_VOrg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initMenu(Menu menu) {
        // The parent inflates the menu first, so the virtual-department item must exist in that
        // same menu resource for findItem to return it.
        super.initMenu(menu);
        mVOrgItem = menu.findItem(R.id.orgtree_menu_vorglist);
        mVOrgItem.setVisible(OrgConfig.isSupportVOrg());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.orgtree_menu_vorglist) {
            // The same limit and forced uids are passed on, so that screen starts from the current
            // selection.
            SelVOrgActivity_CheckSubOrgUser.start(this, mForceCheckUids, mCurrSelUids, mLimit, REQUEST_SUB_ORG_CODE, getIntent().getStringExtra(KEY_REACH_LIMIT_TIP));
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_SUB_ORG_CODE:{
                    ArrayList<String> selUids = data.getStringArrayListExtra(KEY_SELECT_UIDS);
                    // ArrayList.equals compares elements in order, so an identical returned list
                    // skips the refresh.
                    if(selUids != null && !selUids.equals(mCurrSelUids)){
                        // 替换为返回的勾选列表
                        mCurrSelUids = selUids;
                        mAdapter.notifyDataSetChanged();
                        mOrgTreeView.refreshAdapters();
                        mBtnFinish.setEnabled(!mCurrSelUids.isEmpty());
                    }
                }
                default:{

                }
            }
        }
    }

    /**
     * Same extras as the parent's start, but launches this class.
     */
    public static void start(Activity activity, int limit, ArrayList<String> forceUids, ArrayList<String> selUids, int requestCode, String reachTip){
        Intent intent = new Intent(activity, SelNodesActivity_VOrg.class);
        intent.putExtra(KEY_LIMIT, limit);
        if(forceUids != null){
            intent.putStringArrayListExtra(KEY_FORCE_SELECT_UIDS, forceUids);
        }
        if(selUids != null){
            intent.putStringArrayListExtra(KEY_SELECT_UIDS, selUids);
        }
        if(!TextUtils.isEmpty(reachTip)){
            intent.putExtra(KEY_REACH_LIMIT_TIP, reachTip);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
