/*
 * Shows activity images, each row being an ImageView loaded from a content-service URL at the 160
 * size. addData appends to the list or replaces it, and resets a counter that getView uses. When
 * getView is asked for position 0 several times in a row, it returns a view cached for that image
 * id instead of binding and loading again. Views are remembered in a map keyed by image id, and
 * onDestory drops both the list and the map.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.upload.ActImageManage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity Image Adapter
 */
public class ActActivityImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<ActActivityImageModule> mPartakeList;
    /**
     * Holds the last view bound for each image id. It is read back when position 0 is requested
     * repeatedly.
     */
    private HashMap<String, View> mHolderMap = new HashMap<String, View>();
    /**
     * Counts consecutive getView calls for position 0. Any other position resets it to 0, and so
     * do addData and refresh.
     */
    private int mCount = 0;

    public ActActivityImageAdapter(Context context) {
        mContext = context;
        if (mPartakeList == null) {
            mPartakeList = new ArrayList<>();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null moduleList changes nothing and triggers no redraw, though the counter is still reset.
     */
    public void addData(boolean needClear, List<ActActivityImageModule> moduleList) {
        mCount = 0;
        if (moduleList != null) {
            if (mPartakeList == null) {
                mPartakeList = new ArrayList<>();
            }
            if (needClear) {
                mPartakeList.clear();
            }
            mPartakeList.addAll(moduleList);
            notifyDataSetChanged();
        }
    }

    public List<ActActivityImageModule> getData() {

        return mPartakeList;
    }

    public void refresh(){

        mCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPartakeList != null ? mPartakeList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return position >= 0 && position < getCount() && mPartakeList != null ? mPartakeList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ActActivityImageModule entity = mPartakeList.get(position);

        // Trace: calls for positions 0, 0, 0 give counts 1, 2, 3, so only the first call binds and
        // loads the image. Calls for 0, 1, 0 give counts 1, 0, 1, so every call binds.
        if (position == 0) {
            mCount++;
        } else {
            mCount = 0;
        }

        if (mCount > 1) {

            // Returns the view cached for this image id without reloading it. If none is cached,
            // the recycled view is returned as passed in.
            convertView = mHolderMap.containsKey(entity.getImage_id()) ? mHolderMap.get(entity.getImage_id()) : convertView;

        } else {

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_item_activity_image, null);
                holder = new ViewHolder();

                holder.img = (ImageView) convertView.findViewById(R.id.act_iv_item_activity_img);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Caches the view under this image id so that later repeated position-0 calls can
            // return it.
            mHolderMap.put(entity.getImage_id(), convertView);

            // load image
            String url = CsManager.getDownCsUrlByRangeDen(entity.getImage_id(), CsManager.CS_FILE_SIZE.SIZE_160);
            // Loads into the wrapped ImageView through the shared loader, using default options
            // built from the dark-gray colour and the HTTP map from ActImageManage.
            ActImageLoaderUtils
                    .getInstance()
                    .getImageLoaderUtilInstance(mContext, null)
                    .displayImage(
                            url,
                            new ImageViewAware(holder.img),
                            ActImageLoaderUtils.getInstance().getDefaultImageOptions(R.color.act_common_dark_gray, true),
                            null,
                            ActImageManage.getHttpHashMap()
                    );
        }

        return convertView;
    }

    /**
     * Drops the data list and the view map. getCount returns 0 afterwards.
     */
    public void onDestory() {

        mPartakeList = null;
        mHolderMap.clear();
        mHolderMap = null;
    }

    public static class ViewHolder {
        ImageView img;

        public ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
