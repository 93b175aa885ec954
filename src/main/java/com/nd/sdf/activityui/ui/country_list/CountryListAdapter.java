/*
 * ListView adapter that shows one row per AreaTreeNode, displaying its area name. It owns a single
 * backing list given at construction, and setAreaTreeNodes replaces that list's contents in place.
 * The caller must call notifyDataSetChanged afterwards for the ListView to redraw. Rows are
 * recycled through a Holder kept in each row view's tag.
 */
package com.nd.sdf.activityui.ui.country_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class CountryListAdapter extends BaseAdapter {

    private final ArrayList<AreaTreeNode> mAreaTreeNodes;

    /**
     * The given list is used directly, so later changes the caller makes to it also change what
     * the adapter reports.
     */
    public CountryListAdapter(ArrayList<AreaTreeNode> pAreaTreeNodes) {
        mAreaTreeNodes = pAreaTreeNodes;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Clearing before adding makes this a replace rather than an append. If the caller passes the
     * backing list itself, the clear empties it and nothing is added back.
     */
    public void setAreaTreeNodes(ArrayList<AreaTreeNode> pAreaTreeNodes) {
        mAreaTreeNodes.clear();
        mAreaTreeNodes.addAll(pAreaTreeNodes);
    }

    @Override
    public int getCount() {
        return mAreaTreeNodes.size();
    }

    @Override
    public Object getItem(int pI) {
        return mAreaTreeNodes.get(pI);
    }

    @Override
    public long getItemId(int pI) {
        // Every row reports id 0, so ids cannot tell rows apart; the click handler selects by
        // position instead.
        return 0;
    }

    @Override
    public View getView(int pI, View pView, ViewGroup pViewGroup) {
        Holder holder;
        if (pView == null) {
            Context context = pViewGroup.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // The item layout's root must be a TextView, since it is cast directly into the
            // holder. attachToRoot false applies the parent's layout params without adding the row
            // yet.
            pView = layoutInflater.inflate(R.layout.act_item_country_choose, pViewGroup, false);
            holder = new Holder((TextView) pView);
            pView.setTag(holder);

        } else {
            // Recycled rows reuse the holder from the tag and skip inflation; only the text is
            // rebound for the new position.
            holder = (Holder) pView.getTag();
        }
        AreaTreeNode areaTreeNode = (AreaTreeNode) getItem(pI);
        holder.mTextView.setText(areaTreeNode.getAreaName());
        return pView;
    }

    public static class Holder {

        public final TextView mTextView;

        public Holder(TextView pTextView) {
            mTextView = pTextView;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
