/*
 * Feeds a grid with share menu items and reports taps. setMenuList copies the items in and
 * redraws, getView binds one item's icon and title into a GridCell, and a tap on a cell goes to
 * the listener with that cell's item. The listener is looked up at tap time, so it can be set
 * before or after the list.
 */
package com.nd.android.socialshare.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件分享菜单的网格
 */
public class ShareMenuAdapter extends BaseAdapter {

    /** 菜单项被点 */
    public interface OnMenuClickListener {
        void onMenuClick(SocialShareMenu item);
    }

    private final Context mContext;
    /**
     * Holds its own copy of the items; changes to the caller's list show only after setMenuList is
     * called again.
     */
    private final List<SocialShareMenu> mMenus = new ArrayList<>();
    private OnMenuClickListener mListener;

    public ShareMenuAdapter(Context context) {
        mContext = context;
    }

    public void setMenuList(List<SocialShareMenu> menus) {
        mMenus.clear();
        // A null list clears the grid instead of failing.
        if (menus != null) {
            mMenus.addAll(menus);
        }
        notifyDataSetChanged();
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mMenus.size();
    }

    @Override
    public SocialShareMenu getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a GridCell; any other view is replaced by a new
        // cell.
        GridCell cell = convertView instanceof GridCell ? (GridCell) convertView : new GridCell(mContext);
        final SocialShareMenu menu = getItem(position);
        // Icon 0 means no icon, so setImageResource is skipped.
        if (menu.getIcon() != 0) {
            cell.icon.setImageResource(menu.getIcon());
        }
        cell.name.setText(menu.getTitle(mContext));
        // The click listener is set again on every bind, so a recycled cell reports the item now
        // at this position, not the one it showed before.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMenuClick(menu);
                }
            }
        });
        return cell;
    }
}
