/*
 * List row that shows one tree node in one of three forms. A user is shown through a user-info
 * group view, with an optional selection checkbox. A department shows its name, user count, an
 * optional logo and an optional intro link. Any other node is treated as an organization and shows
 * its name, with its id in the count field. bind depends on the child views found in
 * onFinishInflate. Rows are indented by depth, mirrored for right-to-left layouts, and the
 * previous row decides which divider appears.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.android.mycontact.tree.node.OrganizationNode;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class TreeItemView extends RelativeLayout {

    private ImageView iconView;
    private TextView labelView;
    private FrameLayout userContainer;
    private RelativeLayout containerView;
    private CheckBox checkBox;
    private TextView userCountView;

    private View userDivider;
    private View nodeDivider;
    private RelativeLayout contentLayout;

    private ImageView logoView;
    private TextView introView;

    private IUserInfoGroupView groupView;

    /**
     * Taken from the userinfoview component's dependency graph each time a row is created.
     */
    private IGroupViewManager groupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

    /**
     * Loading, an empty URI and a failure all show the same default logo. Images are cached both
     * in memory and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.org_node_logo_default) // resource or drawable
            .showImageForEmptyUri(R.drawable.org_node_logo_default) // resource or drawable
            .showImageOnFail(R.drawable.org_node_logo_default) // resource or drawable
            .considerExifParams(true).cacheInMemory(true).
                    cacheOnDisk(true).
                    build();

    public TreeItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TreeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.id_treenode_icon);
        labelView = (TextView) findViewById(R.id.id_treenode_label);
        userContainer = (FrameLayout) findViewById(R.id.treenode_user_layout);
        containerView = (RelativeLayout) findViewById(R.id.container);
        checkBox = (CheckBox) findViewById(R.id.item_check_box);
        userCountView = (TextView) findViewById(R.id.id_treenode_usercount);
        userDivider = findViewById(R.id.v_user_divider);
        nodeDivider = findViewById(R.id.v_node_divider);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

        logoView = (ImageView) findViewById(R.id.iv_node_logo);
        introView = (TextView) findViewById(R.id.iv_node_intro);
    }

    public void bind(Context context, TreeNode node, TreeNode prevNode, boolean isMultiSelect) {
        // Level -1 hides the level icon. Any other level chooses a drawable through CommonUtil.
        if (node.getLevel() == -1) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            CommonUtil.setImageViewDrawable(iconView, node.getLevel());
        }
        // The checkbox is hidden first so a recycled row that last showed a user in multi-select
        // mode does not keep it.
        checkBox.setVisibility(GONE);
        if (node instanceof UserNode) {
            User user = ((UserNode) node).getUser();
            if (isMultiSelect) {
                checkBox.setVisibility(VISIBLE);
                // The checkbox state is delegated to ListenersManager for this user's uid.
                ListenersManager.getInstance().setAdapterCheckBox(checkBox, user.getUid());
            }
            userContainer.setVisibility(VISIBLE);
            containerView.setVisibility(VISIBLE);
            labelView.setVisibility(GONE);
            userCountView.setVisibility(GONE);

            logoView.setVisibility(GONE);
            introView.setVisibility(GONE);

            // The group view is created and added once per row. Later binds of a recycled row
            // rebind that same view to the new uid instead of adding another child.
            if (groupView == null) {
                IUserInfoGroupView view = groupViewManager.getGroupView(context, OrgConfig.getOrgTreeConfigName(),
                        user.getUid(), OrgConfig.getUserInfoConfigParam(),
                        0, null);
                userContainer.addView(view.getView(), LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                groupView = view;
            } else {
                groupViewManager.bindGroupView(groupView, OrgConfig.getOrgTreeConfigName(),
                        user.getUid(), OrgConfig.getUserInfoConfigParam(),
                        0, null);
            }
        } else {


            if (node instanceof DepartNode) {
                userContainer.setVisibility(GONE);
                containerView.setVisibility(GONE);
                DepartNode departNode = (DepartNode) node;
                String departNodeName = node.getName();
                labelView.setVisibility(VISIBLE);
                labelView.setText(departNodeName);
                long count = departNode.getUserCount();
                userCountView.setVisibility(VISIBLE);
                userCountView.setText(count + "");

                // The logo reference comes from the org node's additional properties. If it is
                // absent or empty the logo is hidden; otherwise it becomes a content-service
                // download URL at SIZE_80 and ImageLoader loads it asynchronously.
                String logo = getNodeProperty(departNode.getOrgNode(), "org.es_logo_image");
                if (TextUtils.isEmpty(logo)) {
                    logoView.setVisibility(GONE);
                } else {
                    logoView.setVisibility(VISIBLE);
                    String url = CsManager.getDownCsUrlByRangeDen(logo, CsManager.CS_FILE_SIZE.SIZE_80);
                    ImageLoader.getInstance().displayImage(url, logoView, imageOptions);
                }

                String tailUrl = getNodeProperty(departNode.getOrgNode(), "org.es_tail_cmp");
                // The intro link appears only when a tail URL is present and AppFactory reports it
                // as available. Its click listener receives this row and the URL.
                if (!TextUtils.isEmpty(tailUrl) && AppFactory.instance().urlAvailable(tailUrl)) {
                    introView.setVisibility(VISIBLE);
                    introView.setOnClickListener(new TreeItemGoPageClickListener(this, tailUrl));
                } else {
                    introView.setVisibility(GONE);
                }

            } else {
                userContainer.setVisibility(GONE);
                containerView.setVisibility(GONE);
                String departNodeName = node.getName();
                labelView.setVisibility(VISIBLE);
                labelView.setText(departNodeName);
                // Any node that is neither a user nor a department is cast to OrganizationNode
                // here, and its org id fills the count field.
                long orgId = ((OrganizationNode) node).getOrgId();
                userCountView.setVisibility(VISIBLE);
                userCountView.setText(orgId + "");

            }
        }

        // Indentation is 30 pixels per depth level on the start side, so depth 3 gives 90 px of
        // left padding in LTR and 90 px of right padding otherwise.
        if (CommonUtil.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            contentLayout.setPadding(node.getDepth() * 30, 0, 0, 0);
        } else {
            contentLayout.setPadding(0, 0, node.getDepth() * 30, 0);
        }


        // A user row with no previous row gets no divider, and a user after a user gets the user
        // divider. Every other row, including a user after a non-user node, gets the node divider.
        if (node instanceof UserNode && prevNode == null) {
            userDivider.setVisibility(GONE);
            nodeDivider.setVisibility(GONE);
        } else if (node instanceof UserNode && prevNode instanceof UserNode) {
            userDivider.setVisibility(VISIBLE);
            nodeDivider.setVisibility(GONE);
        } else {
            userDivider.setVisibility(GONE);
            nodeDivider.setVisibility(VISIBLE);
        }

    }

    /**
     * Returns null when the key is absent. A value that is present must be a String, or the cast
     * throws ClassCastException.
     */
    private String getNodeProperty(OrgNode node, String key) {
        Map<String, Object> additionalProperties = node.getAdditionalProperties();
        if (!additionalProperties.containsKey(key)) {
            return null;
        }
        return (String) additionalProperties.get(key);
    }
}
