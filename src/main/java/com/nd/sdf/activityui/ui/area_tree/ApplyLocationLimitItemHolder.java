/*
 * Builds and drives one row of the area tree. createNodeView inflates the row, shows the area
 * name, sets the checkbox from the wrapped SelectAreaTreeNode and wires two callbacks back to the
 * host: a checkbox click reports the new state, and a row click asks for expand or collapse. The
 * checked state lives in the SelectAreaTreeNode held by the node's Item. setChecked updates it and
 * mirrors it onto the checkbox, and isChecked reads the model, so it answers even before any view
 * exists.
 */
package com.nd.sdf.activityui.ui.area_tree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

class ApplyLocationLimitItemHolder extends TreeNode.BaseNodeViewHolder<ApplyLocationLimitItemHolder.Item> {
    private final Context mContext;
    private final ToggleListener mOnClickListener;
    private ImageView mIvIconLeft;
    private CheckBox mCheckBox;
    private final CheckListener mOnCheckListener;

    ApplyLocationLimitItemHolder(Context context, ToggleListener pOnClickListener, CheckListener checkListener) {
        super(context);
        mContext = context;
        mOnClickListener = pOnClickListener;
        this.mOnCheckListener = checkListener;
    }

    @Override
    public View createNodeView(final TreeNode node, final Item item) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.act_item_apply_location_limit_tree, null);
        TextView textView = (TextView) root.findViewById(R.id.tvCurrentArea);
        textView.setText(item.mAreaTreeNode.getAreaName());
        mIvIconLeft = (ImageView) root.findViewById(R.id.ivLeftIcon);
        mCheckBox = (CheckBox) root.findViewById(R.id.cbIcon);
        mCheckBox.setChecked(item.mAreaTreeNode.isChecked());
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already flipped by the time onClick runs, so its state is
                // copied into the model before the listener cascades the change through related
                // nodes.
                setChecked(mCheckBox.isChecked());
                if (mOnCheckListener != null) {
                    mOnCheckListener.onCheckChanged(item.mAreaTreeNode, node, mCheckBox.isChecked());
                }
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onToggle(v, node);
                }
            }
        });

        // Leaves have nothing to expand, so the expand icon is hidden.
        if (node.isLeaf()) {
            mIvIconLeft.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public void toggle(boolean active) {
        Drawable dUnfold = ContextCompat.getDrawable(mContext, R.drawable.act_chat_chatlist_stop_icon);
        Drawable dShrink = ContextCompat.getDrawable(mContext, R.drawable.act_chat_chatlist_open_icon);
        // An expanded node (active) gets the open-icon drawable, and a collapsed one gets the
        // stop-icon drawable.
        Drawable drawable = active ? dShrink : dUnfold;
        mIvIconLeft.setImageDrawable(drawable);
    }

    public void setChecked(boolean checked) {
        Item item = getItem();
        item.mAreaTreeNode.setChecked(checked);
        // The checkbox is null until createNodeView has run; the model is still updated, so a view
        // built later starts from it.
        if (mCheckBox != null) {
            mCheckBox.setChecked(checked);
        }
    }

    public boolean isChecked() {
        return getItem().mAreaTreeNode.isChecked();
    }

    @Override
    public int getContainerStyle() {
        return R.style.act_TreeNodeStyleCustom;
    }

    public Item getItem() {
        // Relies on the node's value being the Item passed to the TreeNode constructor when the
        // tree was built.
        return (Item) mNode.getValue();
    }


    public static class Item {
        final SelectAreaTreeNode mAreaTreeNode;

        public Item(SelectAreaTreeNode pAreaTreeNode) {
            mAreaTreeNode = pAreaTreeNode;
        }
    }

    interface ToggleListener {
        void onToggle(View v, TreeNode node);
    }

    interface CheckListener {
        void onCheckChanged(AreaTreeNode areaTreeNode, TreeNode treeNode, boolean isChecked);
    }

}
