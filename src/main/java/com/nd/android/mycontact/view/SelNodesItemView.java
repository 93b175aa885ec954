/*
 * A list row for picking users and departments from the organization tree. bind chooses one of
 * three layouts by node type: user rows show a user info group view and a checkbox, DepartNode
 * rows show the name and user count, and all other nodes show the name and an id. Checkbox state
 * is read from IOnSelectUserListener, and clicks go to separate listener classes that receive this
 * row and the node. Child views are found in onFinishInflate, so the row must be inflated from its
 * layout before bind is called. bind also indents the row by tree depth and picks a divider by
 * comparing with the previous node.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.model.CheckState;
import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.android.mycontact.tree.node.OrganizationNode;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.smartcan.accountclient.core.User;

public class SelNodesItemView extends RelativeLayout {

    protected ImageView icon;
    protected TextView label;
    protected RelativeLayout container;

    protected FrameLayout userLayout;
    protected CustCheckBox checkBox;
    protected TextView userCount;
    protected RelativeLayout contentLayout;
    protected View userDivider, nodeDivider;

    /**
     * Obtained through UserInfoGroupDagger when the row is constructed; groupView is created on
     * the first user bind and reused on later binds.
     */
    private IGroupViewManager groupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
    protected IUserInfoGroupView groupView;

    public SelNodesItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelNodesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelNodesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * {@inheritDoc}
     *
     * init the view item
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        icon = (ImageView) findViewById(R.id.id_treenode_icon);
        label = (TextView) findViewById(R.id.id_treenode_label);

        userLayout = (FrameLayout) findViewById(R.id.treenode_user_layout);
        container = (RelativeLayout) findViewById(R.id.container);
        checkBox = (CustCheckBox) findViewById(R.id.item_check_box);
        userCount = (TextView) findViewById(R.id.id_treenode_usercount);
        userDivider = findViewById(R.id.v_user_divider);
        nodeDivider = findViewById(R.id.v_node_divider);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
    }

    /**
     * The click listener is cleared first because rows are reused and an earlier bind may have
     * attached one; forced users then keep no listener.
     */
    private void bindUser(Context context, TreeNode userNode, IOnSelectUserListener onSelectUserListener) {

        User user = ((UserNode) userNode).getUser();
        userLayout.setVisibility(VISIBLE);
        container.setVisibility(VISIBLE);
        checkBox.setVisibility(VISIBLE);
        label.setVisibility(GONE);
        userCount.setVisibility(GONE);
        checkBox.setOnClickListener(null);

        // The first user bind creates the group view and adds it to userLayout; later binds rebind
        // the same view to the new uid, so this method adds at most one view to the layout.
        if(groupView == null) {
            groupView = groupViewManager.getGroupView(context, OrgConfig.getOrgTreeConfigName(),user.getUid(), OrgConfig.getUserInfoConfigParam(), 0, null);
            userLayout.addView(groupView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            groupViewManager.bindGroupView(groupView, OrgConfig.getOrgTreeConfigName(),user.getUid(), OrgConfig.getUserInfoConfigParam(), 0, null);
        }

        String uid = String.valueOf(user.getUid());

        // Forced users show a disabled, checked box and get no click listener.
        if(onSelectUserListener.isForceUserCheck(uid)){
            checkBox.setEnabled(false);
            checkBox.setState(CheckState.check);
        } else {
            checkBox.setEnabled(true);
            checkBox.setState(onSelectUserListener.isUserCheck(uid) ? CheckState.check : CheckState.uncheck);
            checkBox.setOnClickListener(new SelNodesUserClickListener(this, onSelectUserListener, user));
        }
    }

    /**
     * Leaf nodes hide the checkbox. For other nodes the box state comes from getNodeState, where
     * disable only turns the box off without setting its state, and any unlisted state hides the
     * box.
     */
    private void bindNode(TreeNode departmentNode, IOnSelectUserListener onSelectDptListener) {

        userLayout.setVisibility(GONE);
        container.setVisibility(GONE);

        String dptName = departmentNode.getName();
        label.setVisibility(VISIBLE);
        label.setText(dptName);

        long userCnt = ((DepartNode) departmentNode).getUserCount();
        userCount.setVisibility(VISIBLE);
        userCount.setText(String.valueOf(userCnt));

        if (departmentNode.isLeaf()) {
            checkBox.setVisibility(GONE);
        } else {
            checkBox.setVisibility(VISIBLE);
            checkBox.setEnabled(true);
            checkBox.setOnClickListener(new SelNodesNodeClickListener(this, onSelectDptListener, departmentNode));

            IOnSelectUserListener.NodeState ns = onSelectDptListener.getNodeState(departmentNode);

            switch (ns){
                case disable:
                    checkBox.setEnabled(false);
                    break;
                case check:
                    checkBox.setState(CheckState.check);
                    break;
                case soncheck:
                    checkBox.setState(CheckState.soncheck);
                    break;
                case uncheck:
                    checkBox.setState(CheckState.uncheck);
                    break;
                default:
                    checkBox.setVisibility(GONE);
                    break;
            }
        }

    }

    /**
     * Used for nodes that are neither UserNode nor DepartNode. The count text shows the
     * organization id for an OrganizationNode and 0 for any other node.
     */
    private void bindDepartment(Context context, TreeNode orgNode, IOnSelectUserListener onSelectDptListener) {

        userLayout.setVisibility(GONE);
        container.setVisibility(GONE);

        String organizationName = orgNode.getName();
        label.setVisibility(VISIBLE);
        label.setText(organizationName);

        long orgId = orgNode instanceof OrganizationNode ? ((OrganizationNode) orgNode).getOrgId() : 0;
        userCount.setVisibility(VISIBLE);
        userCount.setText(String.valueOf(orgId));

        if (orgNode.isLeaf()) {
            checkBox.setVisibility(GONE);
        } else {
            checkBox.setVisibility(VISIBLE);
            checkBox.setEnabled(true);
            checkBox.setOnClickListener(new SelNodesCheckClickListener(this, onSelectDptListener, orgNode));

            IOnSelectUserListener.NodeState ns = onSelectDptListener.getNodeState(orgNode);

            switch (ns){
                case disable:
                    checkBox.setEnabled(false);
                    break;
                case check:
                    checkBox.setState(CheckState.check);
                    break;
                case soncheck:
                    checkBox.setState(CheckState.soncheck);
                    break;
                case uncheck:
                    checkBox.setState(CheckState.uncheck);
                    break;
                default:
                    checkBox.setVisibility(GONE);
                    break;
            }
        }
    }


    /**
     * set the user or organization's name and set the organization's users count
     * @param context used to build the user info view
     * @param treeNode the node to show
     * @param lastTreeNode the previous node that current node compare with
     * @param onSelectUserListener refer to model changes
     */
    public void bind(Context context, TreeNode treeNode, TreeNode lastTreeNode, IOnSelectUserListener onSelectUserListener) {

        // Level -1 hides the icon; any other level picks its drawable through
        // CommonUtil.setImageViewDrawable.
        if(treeNode.getLevel() == -1) {
            icon.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
            CommonUtil.setImageViewDrawable(icon, treeNode.getLevel());
        }

        if (treeNode instanceof UserNode) {
            bindUser(context, treeNode, onSelectUserListener);
        } else if (treeNode instanceof DepartNode) {
            bindNode(treeNode, onSelectUserListener);
        } else {
            bindDepartment(context, treeNode, onSelectUserListener);
        }

        // Indents 30 px per depth level on the leading side, so depth 2 gives 60 px on the left in
        // left-to-right layouts and on the right otherwise.
        if(CommonUtil.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            contentLayout.setPadding(treeNode.getDepth() * 30, 0, 0, 0);
        } else {
            contentLayout.setPadding(0, 0, treeNode.getDepth() * 30, 0);
        }

        // A user with no previous node gets no divider, a user after another user gets the user
        // divider, and every other pairing gets the node divider.
        if(treeNode instanceof UserNode && lastTreeNode == null) {
            userDivider.setVisibility(GONE);
            nodeDivider.setVisibility(GONE);
        } else if(treeNode instanceof UserNode && lastTreeNode instanceof UserNode) {
            userDivider.setVisibility(VISIBLE);
            nodeDivider.setVisibility(GONE);
        } else {
            userDivider.setVisibility(GONE);
            nodeDivider.setVisibility(VISIBLE);
        }
    }
}
