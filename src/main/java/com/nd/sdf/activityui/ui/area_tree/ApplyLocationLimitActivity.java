/*
 * Lets the user pick a set of areas, per country, as a location limit. The presenter loads a
 * country's area tree and hands it to showTree, which rebuilds a checkbox tree view and keeps its
 * root under that country's id. Check changes spread through onCheckChanged to descendants and
 * ancestors. Switching country goes out to CountryListActivity and comes back in onActivityResult.
 * Starting selections and the confirmed result both pass through the ActActivityInstance
 * singleton's apply-location-limit map, and the result Intent itself is empty.
 */
package com.nd.sdf.activityui.ui.area_tree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.ui.country_list.CountryListActivity;
import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.enterprise_android.treeview.view.AndroidTreeView;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ApplyLocationLimitActivity extends BaseActivity implements AreaTreeMVPView, ApplyLocationLimitItemHolder.ToggleListener, ApplyLocationLimitItemHolder.CheckListener, View.OnClickListener {
    private static final String KEY_COUNTRY_CODE = "key_country_code";

    /**
     * The same value is hard-coded as 43 in onClick when CountryListActivity is opened, and both
     * must match for onActivityResult to accept the chosen country.
     */
    public static final int REQUEST_CODE_CHOOSE_COUNTRY = 43;
    private FrameLayout mContainer;
    private AndroidTreeView mAndroidTreeView;
    private TreeNode mTreeRoot;
    private static final int INVALID_INDEX = -1;
    /**
     * Area id of the country whose tree is shown; when it is 0, onCreate requests no tree.
     */
    private long mCurrentCountryId;

    /**
     * Maps a country id to the root TreeNode built for it in showTree. Once a key is here, that
     * tree's check states, not mSelectedAreaNodes, decide the selection for that country.
     */
    private HashMap<Long, TreeNode> mSelectedTreeNode = new HashMap<>();

    private HashMap<Long, ArrayList<AreaTreeNode>> mCurrentTreeNodeSelectedAreaNodes = new HashMap<>();

    /**
     * Selections per country brought in from the shared instance. They pre-check a country's tree
     * the first time it is shown, and they pass through unchanged for countries never opened on
     * this screen.
     */
    private HashMap<Long, ArrayList<AreaTreeNode>> mSelectedAreaNodes = new HashMap<>();

    private static final String KEY_AREA_NAME = "key_area_name";

    @Inject
    AreaTreePresenter mPresenter;

    public static void start(Activity activity, int pRequestCode) {
        Intent starter = new Intent(activity, ApplyLocationLimitActivity.class);
        activity.startActivityForResult(starter, pRequestCode);
    }

    public static void start(Activity activity, int pRequestCode, String pAreaName, long pCountryCode) {
        Intent starter = new Intent(activity, ApplyLocationLimitActivity.class);
        starter.putExtra(KEY_AREA_NAME, pAreaName);
        starter.putExtra(KEY_COUNTRY_CODE, pCountryCode);
        activity.startActivityForResult(starter, pRequestCode);
    }

    /**
     * 获取当前选中国家的所选的TreeNode
     *
     * @return 如果为null则表示没有选择 国家
     */
    private TreeNode getCurrentTreeNode() {
        // Null when no tree has been built yet for mCurrentCountryId, which is how showTree tells
        // a first visit from a return visit.
        return mSelectedTreeNode != null && mSelectedTreeNode.size() > 0 ? mSelectedTreeNode.get(mCurrentCountryId) : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_apply_location_limit);
        // Attached before getAreaTreeNode is called below, so the presenter has a view to deliver
        // showTree to.
        mPresenter.onViewAttach(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_apply_location_limit_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvOtherCountry = (TextView) findViewById(R.id.tvOtherCountry);
        tvOtherCountry.setOnClickListener(this);
        findViewById(R.id.tvNoLimit).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        mContainer = (FrameLayout) findViewById(R.id.container);
        // The shared instance supplies the default country, and a saved state overrides it so a
        // recreated screen reloads the same country.
        mCurrentCountryId = ActActivityInstance.instance().getCurrentCountryId();
        if (savedInstanceState != null) {
            mCurrentCountryId = savedInstanceState.getLong("currentCountryId");
        }

        if (mCurrentCountryId != 0) {
            mPresenter.getAreaTreeNode(mCurrentCountryId);
        }
        HashMap<Long, ArrayList<AreaTreeNode>> selects = ActActivityInstance.instance().getApplyLocationLimitMap();
        // A null or empty shared map leaves the field's own empty map in place.
        if (selects != null && !selects.isEmpty()) {
            mSelectedAreaNodes = selects;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the country id is kept, and onCreate requests that country's tree again after
        // recreation.
        outState.putLong("currentCountryId", mCurrentCountryId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CHOOSE_COUNTRY && resultCode == RESULT_OK && data != null && data.hasExtra("key_chosen_area_node")) {

            AreaTreeNode node = data.getParcelableExtra("key_chosen_area_node");
            // The chosen node's id becomes the current country before the request, so showTree
            // files the new tree under that id.
            mCurrentCountryId = node.getAreaId();
            mPresenter.getAreaTreeNode(node.getAreaId());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onViewDetach();
        mPresenter = null;
    }

    @Override
    protected void setupComponent(ActCmp pActCmp) {
        pActCmp.inject(this);
    }

    @Override
    public void showTree(AreaTreeNode areaRoot) {
        // On a first visit the pre-checks come from mSelectedAreaNodes, where a missing entry just
        // means nothing is pre-checked. On a return visit they are read from the old tree's
        // checked nodes, so changes made before switching country survive the rebuild.
        ArrayList<AreaTreeNode> currentSelectedAreaTreeNodes;
        if (getCurrentTreeNode() == null) {//如果为null，则当前国家尚未选择过
            currentSelectedAreaTreeNodes = mSelectedAreaNodes.get(mCurrentCountryId);
        } else {//当前国家已经选择过
            if (getCurrentTreeNode() != null) {
                currentSelectedAreaTreeNodes = getCurrentTreeNodeSelectedAreaTreeNodeList(getCurrentTreeNode());
            } else {
                currentSelectedAreaTreeNodes = new ArrayList<AreaTreeNode>();
            }
        }
        // A fresh root is made on every call; the old tree is dropped and only its selections
        // carry over.
        mTreeRoot = TreeNode.root();
        // root 不会被添加进去
        AndroidTreeView androidTreeView = new AndroidTreeView(this, mTreeRoot);
        setupTree(mTreeRoot, areaRoot, false, currentSelectedAreaTreeNodes);
        androidTreeView.setDefaultAnimation(true);
        androidTreeView.setDefaultContainerStyle(R.style.act_TreeNodeStyleDivided);
        androidTreeView.setUseAutoToggle(false);

        int childCount = mContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mContainer.removeView(mContainer.getChildAt(i));
        }

        mContainer.addView(androidTreeView.getView());

        mAndroidTreeView = androidTreeView;

        // This replaces any earlier root for the country, and getSelectedAreaTreeNodeMap reads it
        // when the user confirms.
        mSelectedTreeNode.put(mCurrentCountryId, mTreeRoot);
    }


    /**
     * @param isParentChecked 父级是否已被选中状态
     */
    private TreeNode setupTree(TreeNode treeParent, AreaTreeNode areaTreeNode, boolean isParentChecked, ArrayList<AreaTreeNode> selectedAreaNodes) {
        // Builds one level per call: each child area becomes a TreeNode under treeParent, and the
        // recursive call attaches that area's own children beneath it. An area without children
        // ends the recursion.
        if (areaTreeNode == null || areaTreeNode.getAreaTreeNodes() == null || areaTreeNode.getAreaTreeNodes().isEmpty()) {
            return null;
        }
        ArrayList<AreaTreeNode> areas = areaTreeNode.getAreaTreeNodes();
        for (AreaTreeNode area : areas) {
            boolean isSelected = false;

            int index = getIndexInList(area.getAreaId(), selectedAreaNodes);
            if (index > INVALID_INDEX) {//表示当区域之前已被选中过
                isSelected = true;
            }
            SelectAreaTreeNode areaNode = new SelectAreaTreeNode(area);
            // A checked parent forces every descendant to start checked. Example: if a province id
            // is in selectedAreaNodes, all its cities start checked even though only the province
            // was stored, which matches how getSelectedTreeNode reports a fully checked branch by
            // its top node.
            if (isSelected || isParentChecked) {
                isSelected = true;
                areaNode.setChecked(isSelected);
            }
            // Each node gets its own holder, with this activity as both the toggle listener and
            // the check listener.
            ApplyLocationLimitItemHolder viewHolder = new ApplyLocationLimitItemHolder(this, this,this);
            TreeNode treeNode = new TreeNode(new ApplyLocationLimitItemHolder.Item(areaNode)).setViewHolder(viewHolder);

            treeParent.addChild(treeNode);
            TreeNode tree = setupTree(treeNode, area, isSelected, selectedAreaNodes);
            if (tree != null) {
                treeNode.addChild(treeNode);
            }
        }
        return null;
    }

    @Override
    public void onToggle(View v, TreeNode node) {
        // Row clicks arrive here from each holder to expand or collapse that node;
        // mAndroidTreeView stays null until the first showTree.
        if (mAndroidTreeView != null)
            mAndroidTreeView.toggleNode(node);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvOtherCountry) {
            mCurrentTreeNodeSelectedAreaNodes.put(mCurrentCountryId, getCurrentTreeNodeSelectedAreaTreeNodeList(mTreeRoot));
            CountryListActivity.start(this, 43);
        } else if (id == R.id.tvNoLimit) {
            // No-limit empties the shared selection map and returns RESULT_OK.
            Intent resultIntent = new Intent();
            ActActivityInstance.instance().setApplyLocationLimitMap(new HashMap<Long, ArrayList<AreaTreeNode>>());
            setResult(RESULT_OK, resultIntent);
            finish();
        } else if (id == R.id.btn_ok) {
            // The result Intent carries no data; the merged per-country selection goes into the
            // shared instance for the caller to read.
            Intent resultIntent = new Intent();
            ActActivityInstance.instance().setApplyLocationLimitMap(getSelectedAreaTreeNodeMap());
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void onCheckChanged(AreaTreeNode areaTreeNode, TreeNode treeNode, boolean isChecked) {
        // Descendants always follow the clicked node. When checking, an ancestor becomes checked
        // only once every sibling at that level is checked. When unchecking, every ancestor
        // collected by TreeUtil.setupAncestors is unchecked. Example: unchecking one city of a
        // fully checked province unchecks the province too.
        handleChildChecking(treeNode, isChecked);
        if (isChecked) {
            handleAncestorChecking(treeNode);
        } else {
            ArrayList<TreeNode> ancestors = new ArrayList<>();
            TreeUtil.setupAncestors(ancestors, treeNode);
            for (TreeNode ancestor : ancestors) {
                ApplyLocationLimitItemHolder holder = (ApplyLocationLimitItemHolder) ancestor.getViewHolder();
                holder.setChecked(false);
            }
        }
    }

    private ArrayList<AreaTreeNode> getSelectedAreaTreeNodeList() {
        ArrayList<AreaTreeNode> selectedList = new ArrayList<>();

        ArrayList<TreeNode> selectedTreeNodeList = new ArrayList<>();

        for (Map.Entry<Long, TreeNode> entry : mSelectedTreeNode.entrySet()) {
            TreeNode treeNode = entry.getValue();
            getSelectedTreeNode(treeNode, selectedTreeNodeList);
        }
        if (!selectedTreeNodeList.isEmpty()) {
            StringBuilder sele = new StringBuilder();
            for (TreeNode treeNode : selectedTreeNodeList) {
                ApplyLocationLimitItemHolder holder = (ApplyLocationLimitItemHolder) treeNode.getViewHolder();
                if (holder.getItem().mAreaTreeNode != null) {
                    selectedList.add(holder.getItem().mAreaTreeNode);
                    sele.append(holder.getItem().mAreaTreeNode.getAreaName());
                }
            }
        }
        return selectedList;
    }

    private HashMap<Long, ArrayList<AreaTreeNode>> getSelectedAreaTreeNodeMap() {
        HashMap<Long, ArrayList<AreaTreeNode>> selectedAreaTreeNode = new HashMap<>();

        // Each country with a built tree reports the top-most checked nodes of that tree, or an
        // empty list if none are checked.
        for (Map.Entry<Long, TreeNode> entry : mSelectedTreeNode.entrySet()) {
            TreeNode treeNode = entry.getValue();
            selectedAreaTreeNode.put(entry.getKey(), getCurrentTreeNodeSelectedAreaTreeNodeList(treeNode));
        }

        // Countries never opened here keep their incoming selection. Example: incoming {1:[A],
        // 3:[B]} with trees built for 1 and 2 gives 1 and 2 from their trees' checks, plus 3:[B]
        // unchanged.
        for (Map.Entry<Long, ArrayList<AreaTreeNode>> entry : mSelectedAreaNodes.entrySet()) {
            if (mSelectedTreeNode.get(entry.getKey()) == null) {
                selectedAreaTreeNode.put(entry.getKey(), entry.getValue());
            }
        }

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Long, ArrayList<AreaTreeNode>> entry : selectedAreaTreeNode.entrySet()) {
            for (AreaTreeNode areaTreeNode : entry.getValue()) {
                sb.append(areaTreeNode.getAreaName());
            }
        }

        return selectedAreaTreeNode;
    }

    /**
     * 获取当前TreeNode下的选中的Node集合
     */
    private ArrayList<AreaTreeNode> getCurrentTreeNodeSelectedAreaTreeNodeList(TreeNode currentTreeNode) {
        ArrayList<AreaTreeNode> selectedList = new ArrayList<>();
        ArrayList<TreeNode> selectedTreeNodeList = new ArrayList<>();

        getSelectedTreeNode(currentTreeNode, selectedTreeNodeList);
        if (!selectedTreeNodeList.isEmpty()) {
            for (TreeNode treeNode : selectedTreeNodeList) {
                ApplyLocationLimitItemHolder holder = (ApplyLocationLimitItemHolder) treeNode.getViewHolder();
                if (holder.getItem().mAreaTreeNode != null) {
                    selectedList.add(holder.getItem().mAreaTreeNode);
                }
            }
        }
        return selectedList;
    }

    /**
     * 递归深度遍历获取所选中的地区
     *
     * @param treeNode     当前地区根节点，有可能有树状结构的子节点
     * @param selectedList 所选的地区的集合
     */
    private void getSelectedTreeNode(TreeNode treeNode, ArrayList<TreeNode> selectedList) {
        // A checked node is added and its subtree is skipped; an unchecked node is searched
        // further, and the root, having no holder, is never added. Example: province P with cities
        // C1 and C2 both checked, so P is checked as well, yields [P]; if only C1 is checked, P is
        // unchecked and the walk yields [C1].
        if (treeNode != null) {
            ApplyLocationLimitItemHolder holder = null;
            if (!treeNode.isRoot()) {
                holder = (ApplyLocationLimitItemHolder) treeNode.getViewHolder();
            }
            if (holder != null && holder.isChecked()) {
                selectedList.add(treeNode);
            } else if (treeNode.getChildren() != null && !treeNode.getChildren().isEmpty()) {
                List<TreeNode> children = treeNode.getChildren();
                for (TreeNode childNode : children) {
                    getSelectedTreeNode(childNode, selectedList);
                }
            }
        }
    }

    /**
     * 当前区域是否在已选的集合中，若在，则返回其在集合中的位置，如果不在，则返回-1。
     *
     * @param areaId           当前选中区域id
     * @param selectedAreaNode 已选区域集合
     */
    private int getIndexInList(long areaId, ArrayList<AreaTreeNode> selectedAreaNode) {
        // Linear scan by area id that skips null entries and stops at the first match; a null list
        // yields -1, so nothing is pre-checked.
        int index = INVALID_INDEX;
        if (selectedAreaNode != null) {
            for (int i = 0; i < selectedAreaNode.size(); i++) {
                AreaTreeNode areaTreeNode = selectedAreaNode.get(i);
                if (areaTreeNode == null) {
                    continue;
                }
                if (areaId == areaTreeNode.getAreaId()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }


    // viewHolder 的实现逻辑

    /**
     * 子集处理逻辑
     *
     * @param treeNode 父节点
     * @param isChecked 是否选中状态
     */
    private void handleChildChecking(TreeNode treeNode, boolean isChecked) {
        // Sets every descendant, not just the direct children, to the same state, recursing depth
        // first; a leaf changes nothing.
        if (!treeNode.isLeaf()) {
            List<TreeNode> children = treeNode.getChildren();
            for (TreeNode child : children) {
                ApplyLocationLimitItemHolder holder = (ApplyLocationLimitItemHolder) child.getViewHolder();
                holder.setChecked(isChecked);
                handleChildChecking(child, isChecked);
            }
        }
    }

    private void handleAncestorChecking(TreeNode treeNode) {
        // Stops when the parent is the tree root, which has no item holder to check. Example:
        // checking the last unchecked of three cities checks their province, then the same test
        // runs for the province among its own siblings.
        if (!treeNode.getParent().isRoot() && isAllSiblingsChecked(treeNode)) {
            TreeNode parent = treeNode.getParent();
            ApplyLocationLimitItemHolder holder = (ApplyLocationLimitItemHolder) parent.getViewHolder();
            holder.setChecked(true);
            handleAncestorChecking(parent);
        }
    }

    private static boolean isAllSiblingsChecked(TreeNode treeNode) {
        // Returns false at once when the node itself is unchecked; otherwise every sibling from
        // TreeUtil.getSiblings must be checked.
        if (((ApplyLocationLimitItemHolder) treeNode.getViewHolder()).isChecked()) {
            ArrayList<TreeNode> siblings = TreeUtil.getSiblings(treeNode);
            for (TreeNode sibling : siblings) {
                ApplyLocationLimitItemHolder holder = (ApplyLocationLimitItemHolder) sibling.getViewHolder();
                if (!holder.isChecked()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
