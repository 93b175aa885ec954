/*
 * Builds and updates the row view for one area in the expandable area tree. The tree library calls
 * createNodeView to inflate the row, fill in the area name and keep the expand icon, and later
 * calls toggle to swap that icon between its shrink and unfold images. Icon clicks are not handled
 * here but passed with their node to the ToggleListener, so the host decides whether to expand.
 * Item carries the AreaTreeNode that the row shows.
 */
package com.nd.sdf.activityui.ui.area_tree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 树节点
 */
class AreaItemHolder extends TreeNode.BaseNodeViewHolder<AreaItemHolder.Item> {

    /**
     * Set only in createNodeView, so toggle relies on the row having been created first; each
     * holder instance serves a single node.
     */
    private ImageView mIvIcon;
    private final Context mContext;
    /**
     * May be null, in which case icon clicks do nothing.
     */
    private final ToggleListener mOnClickListener;

    AreaItemHolder(Context context, ToggleListener pOnClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = pOnClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createNodeView(final TreeNode node, final Item value) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.act_item_area_tree, null);
        final TextView tvCurrentArea = (TextView) view.findViewById(R.id.tvCurrentArea);
        tvCurrentArea.setText(value.mAreaTreeNode.getAreaName());

        mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // Passes the node captured at creation time, so the listener knows which row's
                    // icon was tapped.
                    mOnClickListener.onToggle(v, node);
                }
            }
        });
        // Leaves have nothing to expand, so their icon is removed from the layout rather than left
        // showing an unused arrow.
        if (node.isLeaf()) {
            mIvIcon.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void toggle(boolean active) {
        final Drawable dUnfold = ContextCompat.getDrawable(mContext,
                R.drawable.act_activity_location_button_unfold);
        final Drawable dShrink = ContextCompat.getDrawable(mContext,
                R.drawable.act_activity_location_button_shrink);
        // true means the node is now expanded and shows the shrink image; false shows the unfold
        // image.
        final Drawable icon = active ? dShrink : dUnfold;
        mIvIcon.setImageDrawable(icon);
    }

    @Override
    public int getContainerStyle() {
        return R.style.act_TreeNodeStyleCustom;
    }

    public static class Item {
        final AreaTreeNode mAreaTreeNode;

        public Item(AreaTreeNode pAreaTreeNode) {
            mAreaTreeNode = pAreaTreeNode;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Receives icon clicks together with the tree node they belong to; AreaTreeActivity implements
     * it to expand or collapse that node.
     */
    interface ToggleListener {
        void onToggle(View v, TreeNode node);
    }
}
