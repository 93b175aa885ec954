/*
 * Feeds CustomPlatform entries to a grid as GridCell views. setData copies the list and stores the
 * entity and post listener that every cell click passes on. A tap calls that platform's own click
 * listener with the adapter's context, which starts the link lookup and then the platform's post.
 * Until setData runs the grid is empty.
 */
package com.nd.android.socialshare.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.socialshare.sdk.bean.CustomPlatform;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享平台的网格：点一格交给该平台的点击处理
 */
public class PlatformGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CustomPlatform> mPlatforms = new ArrayList<>();
    private SocializeEntity mEntity;
    private SocializeListeners.SnsPostListener mPostListener;

    public PlatformGridAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CustomPlatform> platforms, SocializeEntity entity,
                        SocializeListeners.SnsPostListener postListener) {
        // Copies the given list, so later changes to the caller's list do not reach the grid; null
        // gives an empty grid.
        mPlatforms.clear();
        if (platforms != null) {
            mPlatforms.addAll(platforms);
        }
        mEntity = entity;
        mPostListener = postListener;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPlatforms.size();
    }

    @Override
    public CustomPlatform getItem(int position) {
        return mPlatforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a GridCell; any other view is replaced by a new cell.
        GridCell cell = convertView instanceof GridCell ? (GridCell) convertView : new GridCell(mContext);
        final CustomPlatform platform = getItem(position);
        // 0 means no icon resource, so setImageResource is skipped.
        if (platform.icon != 0) {
            cell.icon.setImageResource(platform.icon);
        }
        cell.name.setText(platform.showWord);
        // A new listener is set on every bind, so a recycled cell always acts for its current
        // platform.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener is read at tap time, so one set after binding is still used,
                // and a null one makes the tap do nothing.
                if (platform.mClickListener != null) {
                    // Passes the entity and post listener from the latest setData call, not those
                    // present when the cell was bound.
                    platform.mClickListener.onClick(mContext, mEntity, mPostListener);
                }
            }
        });
        return cell;
    }
}
