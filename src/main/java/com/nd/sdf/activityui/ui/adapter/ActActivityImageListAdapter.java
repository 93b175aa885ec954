/*
 * Pages a list of activity images, including entries still uploading, and draws each one as an
 * ActActivityImageItemView of a fixed height. addData merges incoming entries into the list. An
 * entry whose image id matches an existing id, or whose paired file path does, updates that entry
 * in place; the rest are appended or inserted at a given index. An entry whose image id still
 * equals a local file path is found by refreshProgress and refreshData, and refreshData then
 * overwrites that id with the entity's id. Every view handed out is kept so that doDestroy can
 * destroy them all.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activityui.base.widget.pagination.ActComPageCtrlAdapter;
import com.nd.sdf.activityui.base.widget.pagination.IActPageInfo;
import com.nd.sdf.activityui.ui.view.ActActivityImageItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ActActivityImageListAdapter extends ActComPageCtrlAdapter<ActActivityImageModule> {

    private Context mContext;
    private List<ActActivityImageModule> mActivityImageList;
    private int mItemWidth;
    /**
     * Row height given to item views only when they are first created. It must therefore be set
     * through setItemSize before rows are drawn.
     */
    private int mItemHeight;
    /**
     * Every view returned by getView, appended on each call with recycled ones included. doDestroy
     * walks this list.
     */
    private ArrayList<ActActivityImageItemView> mViews = new ArrayList<ActActivityImageItemView>();

    public ActActivityImageListAdapter(Activity activity, IActPageInfo page) {
        super(activity, page);
        mContext = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setItemSize(int w, int h) {
        mItemWidth = w;
        mItemHeight = h;
    }

    public void addData(boolean clear, final List<ActActivityImageModule> entitys) {

        // Appends at the end with no file paths, so entries are matched by image id alone.
        addData(clear, entitys, -1, null);
    }

    /**
     * nType is an insert index, where -1 means append at the end. filePaths, when given, pairs
     * with entitys by position.
     */
    public void addData(boolean clear, final List<ActActivityImageModule> entitys, int nType, List<String> filePaths) {

        if (entitys != null) {

            if (mActivityImageList == null) {
                mActivityImageList = new ArrayList<>();
            }

            if (clear) {
                mActivityImageList.clear();
            }

            ArrayList<ActActivityImageModule> temp = new ArrayList<>();

            // When the list is empty, whether on first load or after clear, nothing can match, so
            // all entries are taken as new.
            if (mActivityImageList.isEmpty()) {
                temp.addAll(entitys);
            } else {
                int tsize = mActivityImageList.size();
                int len = entitys.size();
                for (int i = 0; i < len; i++) {

                    ActActivityImageModule entity = entitys.get(i);
                    String filePath = "";

                    if (filePaths != null && i < filePaths.size()) {
                        filePath = filePaths.get(i);
                    }

                    int index = -1;
                    // Only the tsize entries present before this call are searched. Entries
                    // gathered in temp are not, so repeats inside entitys are all added. Example:
                    // the list holds id a and entitys is [a, b]; a is updated in place and b is
                    // added.
                    for (int j = 0; j < tsize; j++) {
                        if (mActivityImageList.get(j).getImage_id() != null && (mActivityImageList.get(j).getImage_id().equals(entity.getImage_id()) || mActivityImageList.get(j).getImage_id().equals(filePath))) {
                            index = j;
                            break;
                        }
                    }

                    // Copies each field onto the existing object rather than replacing it, so the
                    // entry keeps its position and identity.
                    if (index != -1) {
                        mActivityImageList.get(index).setImage_id(entity.getImage_id());
                        mActivityImageList.get(index).setActivity_id(entity.getActivity_id());
                        mActivityImageList.get(index).setCreated_at(entity.getCreated_at());
                        mActivityImageList.get(index).setDataState(entity.getDataState());
                        mActivityImageList.get(index).setFilePath(entity.getFilePath());
                        mActivityImageList.get(index).setProgress(entity.getProgress());
                        mActivityImageList.get(index).setUid(entity.getUid());
                    } else {
                        temp.add(entity);
                    }
                }
            }


            if (nType == -1) {
                mActivityImageList.addAll(temp);
            } else {
                // Inserts the new entries starting at index nType; for example, 0 puts them before
                // all existing images. List.addAll throws IndexOutOfBoundsException for an index
                // beyond the size.
                mActivityImageList.addAll(nType, temp);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Finds the first entry whose image id equals filePath, copies the given entity's ids, uid and
     * time onto it, and sets state 275. The view redraws even if nothing matched.
     */
    public void refreshData(String filePath, ActActivityImageModule entity) {

        for (ActActivityImageModule temp : mActivityImageList) {

            if (temp.getImage_id() != null && temp.getImage_id().equals(filePath)) {

                temp.setActivity_id(entity.getActivity_id());
                temp.setImage_id(entity.getImage_id());
                temp.setUid(entity.getUid());
                temp.setCreated_at(entity.getCreated_at());
                temp.setDataState(275);

                break;
            }
        }

        notifyDataSetChanged();
    }

    public void refreshProgress(String filePath, long offset, long total) {

        for (ActActivityImageModule temp : mActivityImageList) {

            if (temp.getImage_id() != null && temp.getImage_id().equals(filePath)) {

                // The percentage is truncated to an int: an offset of 512 out of a total of 2048
                // gives 25.
                int progress = (int) (((float) offset / total) * 100f);

                // State 274 is set at 0 percent and 273 between 0 and 100. At 100 percent the
                // state is left unchanged and only the progress is stored.
                if (progress == 0) {
                    temp.setDataState(274);
                } else if (progress < 100) {
                    temp.setDataState(273);
                }
                temp.setProgress(progress);

                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return mActivityImageList != null ? mActivityImageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return position >= 0 && position < getCount() && mActivityImageList != null ? mActivityImageList.get(position) : null;
    }

    public List getData() {

        return mActivityImageList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires any recycled view to be an ActActivityImageItemView from this adapter.
        ActActivityImageItemView mChildView = (ActActivityImageItemView) convertView;
        final ActActivityImageModule userModule = (ActActivityImageModule) getItem(position);

        if (mChildView == null) {
            mChildView = new ActActivityImageItemView(mContext);

            // Whether or not the new view already has params, the width ends as -1 (match parent)
            // and the height as mItemHeight.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) mChildView.getLayoutParams();
            if (params == null) {
                params = new AbsListView.LayoutParams(-1, mItemHeight);
            } else {
                params.width = -1;
                params.height = mItemHeight;
            }
            mChildView.setLayoutParams(params);
        }

        // Empty placeholder entries show the empty state and skip setData.
        if (userModule.isEmptyData()) {
            mChildView.isEmptyData(true);
        } else {
            mChildView.isEmptyData(false);
            mChildView.setData(userModule);
        }

        mViews.add(mChildView);

        return mChildView;
    }

    /**
     * Destroys every kept view, then drops the list, the context and the sizes. getCount returns 0
     * afterwards.
     */
    public void doDestroy() {

        mContext = null;
        for (ActActivityImageItemView v : mViews) {
            if (v != null) {
                v.destroy();
            }
        }
        mViews.clear();

        if (mActivityImageList != null) {
            mActivityImageList.clear();
        }
        mActivityImageList = null;
        mItemWidth = 0;
        mItemHeight = 0;
        mViews = null;
    }

    /**
     * No pair of entries is reported as a duplicate.
     */
    @Override
    protected boolean isDuplicate(ActActivityImageModule a, ActActivityImageModule b) {
        return false;
    }
}
