/*
 * Lets a user who belongs to several org nodes pick the current one. Nodes load on the network
 * executor and fill a simple list. Tapping a row saves that node on the current user through
 * UcTask. Then the after-login flow runs, and its listener closes this page.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后用户属于多个节点时选择当前身份(节点)，选好后继续登录后的流程
 */
public class UcChooseIdentityActivity extends UcBaseActivity {

    /**
     * Stays index-aligned with the adapter's rows, since both are filled in the same loop, so a
     * clicked position maps straight to its node.
     */
    private final List<OrgNode> mNodes = new ArrayList<OrgNode>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_choose_identity);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after loading, so any clicked position already has its node.
                choose(mNodes.get(position));
            }
        });
        setContentView(listView);
        // Runs on the same network executor UcTask uses. Exceptions thrown here are not caught by
        // this task.
        new AsyncTask<Void, Void, List<OrgNode>>() {
            @Override
            protected List<OrgNode> doInBackground(Void... params) {
                return UcComponentUtils.getNodeItems();
            }

            @Override
            protected void onPostExecute(List<OrgNode> nodes) {
                // With no nodes there is nothing to choose, so the flow goes straight on without
                // showing a list.
                if (nodes == null || nodes.isEmpty()) {
                    afterChoose();
                    return;
                }
                mNodes.addAll(nodes);
                for (OrgNode node : nodes) {
                    // Labels fall back to the short name when the full name is null.
                    mAdapter.add(node.getNodeFullName() == null ? node.getNodeName() : node.getNodeFullName());
                }
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    private void choose(final OrgNode node) {
        // Any exception from setCurrentNode shows the network error toast and keeps the page open
        // for another try.
        new UcTask<Boolean>(this, R.string.uc_component_network_error) {
            @Override
            protected Boolean run() throws Exception {
                CurrentUser user = UCManager.getInstance().getCurrentUser();
                // With no current user nothing is saved, but the step still counts as success.
                if (user != null) {
                    user.setCurrentNode(node.getNodeId());
                }
                return true;
            }

            @Override
            protected void onSuccess(Boolean result) {
                afterChoose();
            }
        }.start();
    }

    /**
     * Finishes only from the listener callback, so the page stays until afterLogin reports back.
     */
    private void afterChoose() {
        UcComponentUtils.afterLogin(this, new OnAfterLoginListener() {
            @Override
            public void onAfterLogin(Context context) {
                finish();
            }
        });
    }
}
