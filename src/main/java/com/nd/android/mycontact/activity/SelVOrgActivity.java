/*
 * Lists the organizations of the virtual organization level by level. BaseOrgPresenter supplies
 * the data and this activity is its VOrgView. onCreate builds a progress bar and a list in code
 * and asks the presenter for the root. The presenter calls back onInitVOrgComplete,
 * onExpandVOrgNode or onSearchVOrg with nodes, and showNodes puts them into mNodes and the adapter
 * in the same order. mLevels stacks the lists left behind when a level is entered, so back can
 * restore them. onOrganizationSelected ends the flow and is the hook that subclasses override.
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.VOrgTreeManager;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.orgtree.VOrgPresenter;
import com.nd.android.mycontact.orgtree2.BaseOrgPresenter;
import com.nd.android.mycontact.tree.node.OrganizationNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 虚拟组织列表：逐级浏览虚拟组织下的组织。点击有子组织的组织进入下一级，点击没有子组织的组织
 * （或长按任一组织）选中它：选择模式下带着组织返回，查看模式下打开该组织的通讯录。
 */
public class SelVOrgActivity extends AppCompatActivity implements VOrgPresenter.VOrgView {

    /**
     * Read from the intent, with SEL_VORG_MODE_SEL_SINGLE as the default. Only
     * SEL_VORG_MODE_SEL_VIEW opens the contact tree; every other mode returns a result.
     */
    protected int mMode;
    /**
     * Created in onCreate and released in onDestroy. onSearchVOrg casts it to BaseOrgPresenter.
     */
    protected VOrgPresenter mPresenter;
    private ProgressBar mProgress;
    private ArrayAdapter<String> mAdapter;
    /**
     * Kept in the same order as the adapter rows, so a click position maps to its node.
     */
    private final List<OrganizationNode> mNodes = new ArrayList<>();
    /** 已进入的各级组织及其列表，用于返回上一级 */
    private final Stack<List<OrganizationNode>> mLevels = new Stack<>();

    /**
     * With no title, onCreate uses the default list title.
     */
    public static void startVOrgActivity(Activity activity, int mode, int requestCode) {
        startVOrgActivity(activity, mode, requestCode, null);
    }

    public static void startVOrgActivity(Activity activity, int mode, int requestCode, String title) {
        Intent intent = new Intent(activity, SelVOrgActivity.class);
        intent.putExtra(VOrgTreeManager.SEL_VORG_MODE_KEY, mode);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(VOrgTreeManager.SEL_VORG_TITLE_KEY, title);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This form puts no title, and the result goes to the fragment's onActivityResult.
     */
    public static void startVOrgActivity(Fragment fragment, int mode, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SelVOrgActivity.class);
        intent.putExtra(VOrgTreeManager.SEL_VORG_MODE_KEY, mode);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * This form asks for no result. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
     * to start an activity.
     */
    public static void startVOrgActivity(Context context, int mode) {
        Intent intent = new Intent(context, SelVOrgActivity.class);
        intent.putExtra(VOrgTreeManager.SEL_VORG_MODE_KEY, mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMode = getIntent().getIntExtra(VOrgTreeManager.SEL_VORG_MODE_KEY, VOrgTreeManager.SEL_VORG_MODE_SEL_SINGLE);
        String title = getIntent().getStringExtra(VOrgTreeManager.SEL_VORG_TITLE_KEY);
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.tree_vorg_list) : title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mProgress = new ProgressBar(this);
        mProgress.setVisibility(View.GONE);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The presenter answers through onExpandVOrgNode with the children, which either
                // enters the level or selects the node when it has none.
                mPresenter.expand(position, mNodes.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press selects directly, even an organization that has children.
                onOrganizationSelected(mNodes.get(position));
                return true;
            }
        });
        root.addView(mProgress);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // loadRoot comes after setContentView, because the presenter's callbacks write to the
        // progress bar and the adapter.
        mPresenter = new BaseOrgPresenter(this);
        mPresenter.loadRoot();
    }

    @Override
    public void onBackPressed() {
        // Back restores one saved level at a time. Only at the root does it call
        // VOrgTreeManager.clear and close.
        if (!mLevels.isEmpty()) {
            showNodes(mLevels.pop());
        } else {
            VOrgTreeManager.getInstance().clear();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.release();
        super.onDestroy();
    }

    /**
     * 选中组织：选择模式下返回结果并通知 VOrgTreeManager 的监听，查看模式下打开组织的通讯录
     */
    protected void onOrganizationSelected(OrganizationNode node) {
        Organization org = node.getOrganization();
        // View mode only opens the org tree and leaves this list open to return to.
        if (mMode == VOrgTreeManager.SEL_VORG_MODE_SEL_VIEW) {
            OrgTreeManager.getInstance().openOrgTree(this, node.getOrgId(), node.getName());
            return;
        }
        Intent data = new Intent();
        data.putExtra(VOrgTreeManager.SEL_VORG_RESULT_KEY_ORG_ID, node.getOrgId());
        data.putExtra(VOrgTreeManager.SEL_VORG_RESULT_KEY_ORG_NAME, node.getName());
        // The org id and name are always put, and the Organization extra only when the node
        // carries one.
        if (org != null) {
            data.putExtra(VOrgTreeManager.SEL_VORG_RESULT_ORG, org);
        }
        // The selection is also passed to VOrgTreeManager.OnVOrgSelcallBack before the result is
        // set.
        VOrgTreeManager.getInstance().OnVOrgSelcallBack(node.getOrgId(), node.getName(), org);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showNodes(List<OrganizationNode> nodes) {
        mNodes.clear();
        mAdapter.clear();
        // A null list leaves the rows empty.
        if (nodes != null) {
            mNodes.addAll(nodes);
            for (OrganizationNode node : nodes) {
                mAdapter.add(node.getName());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    // ---- VOrgPresenter.VOrgView

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void toast(int resId) {
        CommonUtil.showToast(this, resId);
    }

    @Override
    public void onInitVOrgComplete(List<OrganizationNode> nodes) {
        // A new root drops any saved levels, so back then closes the screen.
        mLevels.clear();
        showNodes(nodes);
    }

    @Override
    public void onExpandVOrgNode(int position, OrganizationNode node, List<OrganizationNode> children) {
        // No children means a leaf, so it is selected instead of opened. Otherwise a copy of the
        // current rows is pushed, because showNodes clears mNodes in place.
        if (children == null || children.isEmpty()) {
            onOrganizationSelected(node);
        } else {
            mLevels.push(new ArrayList<>(mNodes));
            showNodes(children);
        }
    }

    @Override
    public void onSearchVOrg(VOrgPresenter.VOrgSearchParams params) {
        // Search results are shown as one flat list, and mLevels is not touched, so back from the
        // results restores the top saved level if there is one.
        List<OrganizationNode> nodes = new ArrayList<>();
        if (params.organizations != null) {
            BaseOrgPresenter presenter = (BaseOrgPresenter) mPresenter;
            for (Organization org : params.organizations) {
                nodes.add(presenter.buildOrganizationNode(0, org));
            }
        }
        showNodes(nodes);
    }
}
