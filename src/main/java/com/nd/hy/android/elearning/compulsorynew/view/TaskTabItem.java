/*
 * Builds one tab's view from a layout and keeps references to its title and unread marker, so a
 * tab host can set the title, toggle selected styling and show or hide the marker.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;

/**
 * Custom view of one task tab: the title, bold while selected, and a red dot for unread tasks.
 */
public class TaskTabItem {

    private final View mTabView;
    private final TextView mTvTitle;
    private final View mUnreadDot;

    public TaskTabItem(Context context) {
        // Inflated with a null parent, so the layout root's own layout params are dropped; the
        // container that adds getTabView() supplies them.
        mTabView = LayoutInflater.from(context).inflate(R.layout.ele_fnew_task_tab_item, null);
        mTvTitle = (TextView) mTabView.findViewById(R.id.tv_tab_title);
        mUnreadDot = mTabView.findViewById(R.id.v_tab_unread);
    }

    public View getTabView() {
        return mTabView;
    }

    public void setTabTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTextSelect(boolean selected) {
        mTvTitle.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        // Besides switching the typeface, this marks the view selected so that selected-state
        // resources apply.
        mTvTitle.setSelected(selected);
    }

    public void setUnReadVisibility() {
        mUnreadDot.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden dot takes no space.
     */
    public void setUnReadInVisibility() {
        mUnreadDot.setVisibility(View.GONE);
    }
}
