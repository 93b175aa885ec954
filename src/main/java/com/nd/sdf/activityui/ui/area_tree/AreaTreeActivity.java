/*
 * Screen where the user picks an activity area from a tree and returns the choice to the caller
 * through setResult. Starting from a country id supplied by the caller, it asks AreaTreePresenter
 * for that country's area tree. Each showTree call rebuilds an AndroidTreeView of AreaItemHolder
 * rows. Tapping a row ends the screen with the chosen node, its tree level and the current country
 * id, while tapping a row's icon only expands or collapses it. The user can also switch country
 * through CountryListActivity, which reloads the tree, or choose no limit, which returns an empty
 * result.
 */
package com.nd.sdf.activityui.ui.area_tree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ent.EntMobClickAgentUtil;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.ui.country_list.CountryListActivity;
import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.enterprise_android.treeview.view.AndroidTreeView;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * 区域树选择界面
 */

public class AreaTreeActivity extends BaseActivity implements AreaTreeMVPView, AreaItemHolder.ToggleListener {

    /**
     * Request code for CountryListActivity; onActivityResult checks it before reading the chosen
     * country.
     */
    public static final int REQUEST_CODE_CHOOSE_COUNTRY = 43;
    private static final String KEY_AREA_NAME = "key_area_name";
    private static final String KEY_COUNTRY_CODE = "key_country_code";

    /**
     * Result extras read by callers after RESULT_OK; the node key is also read back from
     * CountryListActivity's result.
     */
    public static final String KEY_CHOSEN_AREA_NODE = "key_chosen_area_node";
    public static final String KEY_CHOSEN_COUNTRY_ID = "key_chosen_country_id";
    public static final String KEY_LEVEL = "key_level";

    @Inject
    AreaTreePresenter mPresenter;

    private FrameLayout mContainer;
    private TextView mTvCurrentArea;
    private AndroidTreeView mAndroidTreeView;
    /**
     * Country whose tree is shown and echoed back in the result; it stays 0 until an intent extra
     * or a country choice sets it.
     */
    private long mCurrentCountryId;

    public AreaTreeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the screen with no current area; onCreate then shows the unknown label and loads no
     * tree until a country is chosen.
     */
    public static void start(Activity pActivity, int pRequestCode) {
        final Intent starter = new Intent(pActivity, AreaTreeActivity.class);
        pActivity.startActivityForResult(starter, pRequestCode);
    }

    /**
     * pCountryCode is the id handed to getAreaTreeNode to load that country's tree; both extras
     * must be present for the tree to load.
     */
    public static void start(Activity pActivity, int pRequestCode, String pAreaName, long pCountryCode) {
        final Intent starter = new Intent(pActivity, AreaTreeActivity.class);
        starter.putExtra(KEY_AREA_NAME, pAreaName);
        starter.putExtra(KEY_COUNTRY_CODE, pCountryCode);
        pActivity.startActivityForResult(starter, pRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Map<String, String> ipMap = new ConcurrentHashMap<>();
        ipMap.put("ip", ActUICfg.getHostIP());
        EntMobClickAgentUtil.triggerEventValue(this, "ACT_Buried_skim_area_tree_activity", ipMap);

        setContentView(R.layout.act_activity_area_tree);
        // Attached before the getAreaTreeNode call further down, so the presenter has a view to
        // deliver the tree to.
        mPresenter.onViewAttach(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_choose_area);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final TextView tvOtherCountry = (TextView) findViewById(R.id.tvOtherCountry);
        tvOtherCountry.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                CountryListActivity.start(AreaTreeActivity.this, REQUEST_CODE_CHOOSE_COUNTRY);
            }
        });
        final View tvNoLimit = findViewById(R.id.tvNoLimit);
        tvNoLimit.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // RESULT_OK with no extras means no area restriction; callers find no
                // KEY_CHOSEN_AREA_NODE in it.
                final Intent data = new Intent();
                setResult(RESULT_OK, data);
                finish();
            }
        });

        mTvCurrentArea = (TextView) findViewById(R.id.tvCurrentArea);
        mContainer = (FrameLayout) findViewById(R.id.container);

        if (getIntent().hasExtra(KEY_AREA_NAME) && getIntent().hasExtra(KEY_COUNTRY_CODE)) {
            final String name = getIntent().getStringExtra(KEY_AREA_NAME);
            mTvCurrentArea.setText(getString(R.string.act_current_area_xx, name));
            // -1 is only the fallback, because hasExtra was checked just above.
            mCurrentCountryId = getIntent().getLongExtra(KEY_COUNTRY_CODE, -1);
            mPresenter.getAreaTreeNode(mCurrentCountryId);
        } else {
            mTvCurrentArea.setText(getString(R.string.act_current_area_xx, getString(R.string.act_unknown)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice, or a result without a node, leaves the current tree and country
        // unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_COUNTRY && resultCode == RESULT_OK && data != null && data.hasExtra(KEY_CHOSEN_AREA_NODE)) {
            final AreaTreeNode areaTreeNode = (AreaTreeNode) data.getParcelableExtra(KEY_CHOSEN_AREA_NODE);
            mCurrentCountryId = areaTreeNode.getAreaId();
            // The presenter ignores this if an earlier load is still running.
            mPresenter.getAreaTreeNode(areaTreeNode.getAreaId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops any pending tree load, so showTree is never called on a destroyed
        // screen.
        mPresenter.onViewDetach();
        mPresenter = null;
    }

    @Override
    protected void setupComponent(ActCmp pActCmp) {
        pActCmp.inject(this);
    }

    /**
     * Builds a fresh tree on every call and swaps it into mContainer; a null pAreaTreeNode yields
     * a root with no children.
     */
    @Override
    public void showTree(AreaTreeNode pAreaTreeNode) {
        final TreeNode root = TreeNode.root();
        final AndroidTreeView androidTreeView = new AndroidTreeView(this, root);
        getTree(root, pAreaTreeNode);

        androidTreeView.setDefaultAnimation(true);
        androidTreeView.setDefaultContainerStyle(R.style.act_TreeNodeStyleDivided);
        // With auto toggle turned off below, a row click selects the area and ends the screen;
        // expansion happens only through the icon and onToggle.
        androidTreeView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(TreeNode node, Object value) {
                if (value instanceof AreaItemHolder.Item) {
                    final AreaItemHolder.Item item = (AreaItemHolder.Item) value;
                    final AreaTreeNode areaTreeNode = item.mAreaTreeNode;

                    final Intent data = new Intent();
                    data.putExtra(KEY_CHOSEN_AREA_NODE, areaTreeNode);
                    // The level comes from the tree library's depth for this node.
                    data.putExtra(KEY_LEVEL, node.getLevel());
                    data.putExtra(KEY_CHOSEN_COUNTRY_ID, mCurrentCountryId);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        androidTreeView.setUseAutoToggle(false);

        final int childCount = mContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mContainer.removeView(mContainer.getChildAt(i));
        }
        mContainer.addView(androidTreeView.getView());

        mAndroidTreeView = androidTreeView;
    }

    /**
     * Walks pAreaTreeNode depth-first, creating one holder and one TreeNode per child. Each new
     * node is added to pParentNode before the recursion into that child, so those addChild calls
     * attach the whole hierarchy. A null node, or one with a null or empty child list, ends the
     * recursion.
     */
    private TreeNode getTree(TreeNode pParentNode, AreaTreeNode pAreaTreeNode) {
        if (pAreaTreeNode == null || pAreaTreeNode.getAreaTreeNodes() == null || pAreaTreeNode.getAreaTreeNodes().isEmpty()) {
            return null;
        }
        final ArrayList<AreaTreeNode> areaTreeNodes = pAreaTreeNode.getAreaTreeNodes();
        for (AreaTreeNode areaTreeNode : areaTreeNodes) {
            final AreaItemHolder viewHolder = new AreaItemHolder(this, this);
            final AreaItemHolder.Item item = new AreaItemHolder.Item(areaTreeNode);
            final TreeNode treeNode = new TreeNode(item).setViewHolder(viewHolder);
            pParentNode.addChild(treeNode);
            final TreeNode tree = getTree(treeNode, areaTreeNode);
            if (tree != null) {
                treeNode.addChild(treeNode);
            }
        }
        return null;
    }

    @Override
    public void onToggle(View v, TreeNode node) {
        if (mAndroidTreeView != null) {
            mAndroidTreeView.toggleNode(node);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and end events pair up across onResume and onPause for analytics.
        EntMobClickAgentUtil.triggerEvent(this, "onResume", "");
        EntMobClickAgentUtil.triggerEvent(this, "onPageStart", getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        EntMobClickAgentUtil.triggerEvent(this, "onPause", "");
        EntMobClickAgentUtil.triggerEvent(this, "onPageEnd", getClass().getSimpleName());
        super.onPause();
    }
}
