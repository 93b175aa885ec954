/*
 * Adapts an array of strings to item views in one of two modes, fixed at construction. Text mode
 * shows each string as a label. Image mode treats each string as a content-service id, turns it
 * into a download URL and loads it into a square icon. The square's side is computed once from
 * screen width, padding, spacing and a stored column count, and is reused for every item. A single
 * DisplayImageOptions is built lazily and cloned for each item with extra downloader data.
 */
package com.nd.social.component.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.social.news.R;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.PropertySp;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.HashMap;

public class NewsMenuAdapter extends BaseAdapter {

    //item有两种展现形式
    //true 文字菜单条目
    //false 图片菜单条目
    private boolean textMode = true;

    private String[] items;

    /**
     * Side length in pixels of each square icon. A value of 0 or below makes getView skip
     * resizing.
     */
    private int imageSize;

    /**
     * Built on first use by getDisplayOptions and kept for the adapter's lifetime.
     */
    private DisplayImageOptions displayOptions;

    private Context context;
    private LayoutInflater inflater;

    public NewsMenuAdapter(Context context, String[] items, boolean isTextMode) {
        this.items = items;
        this.textMode = isTextMode;

        // Must come after textMode is assigned, because computeImageSize reads it to decide
        // whether to measure anything.
        initContext(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initContext(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        computeImageSize();
    }

    private void computeImageSize() {
        if (textMode) {
            return;
        }
        // The column count is read from stored preferences under "news_menu_colunm" and defaults
        // to 3 when absent.
        int colunm = PropertySp.getInstance(context).getInt("news_menu_colunm", 3);
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int lrpadding = context.getResources().getDimensionPixelSize(R.dimen.news_menu_grid_lr_padding);
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.news_menu_grid_spacing);
        // Zero or negative counts are clamped to 1 so the division below never divides by zero.
        colunm = colunm <= 0 ? 1 : colunm;
        // Example: width 1080, padding 24, spacing 12 and 3 columns give (1080 - 48 - 24) / 3 =
        // 336 pixels. Integer division drops any remainder.
        imageSize = (screenWidth - lrpadding*2 - (colunm-1)*spacing)/colunm;
    }

    public int getCount() {
        // A null array counts as empty, so an adapter built with null shows no items.
        return items == null ? 0 : items.length;
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public String getItemAt(int position) {
        // Returns null for a null array. Otherwise position must lie within 0 to length-1, since
        // no range check is made.
        return items == null ? null : items[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each inflated view stores its ViewHolder as its tag, so findViewById runs only when a
        // view is first created and recycled views reuse the holder.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.news_tab_more_layout_item, null);
            holder.titleText = (TextView)convertView.findViewById(R.id.item_text);
            holder.icon = (ImageView)convertView.findViewById(R.id.news_item_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        String item = items[position];

        // Each branch sets the background and both visibilities every time, so a bound view never
        // keeps settings from an earlier bind.
        if (textMode) {
            convertView.setBackgroundResource(R.drawable.news_tab_more_item_bg);

            holder.titleText.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);

            holder.titleText.setText(item);
        } else {
            convertView.setBackgroundResource(R.drawable.news_tab_more_layout_bg);

            holder.titleText.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            // Layout params are rewritten only when the icon's current size differs. An icon not
            // yet laid out reports 0 by 0, so it always gets the computed size. The cast requires
            // the icon's layout params to be LinearLayout ones.
            if (imageSize > 0 && (holder.icon.getWidth() != imageSize || holder.icon.getHeight() != imageSize)) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.icon.getLayoutParams();
                lp.width = imageSize;
                lp.height = imageSize;
                holder.icon.setLayoutParams(lp);
            }

            // The item string is handed to CsManager as the id, with null for the file size
            // argument, to get the URL to load.
            String url = CsManager.getDownCsUrlByRangeDen(item, (CsManager.CS_FILE_SIZE) null);

            // Each call clones the shared options into a new builder and adds the downloader
            // extras, so the cached base options object itself is left unchanged.
            ImageLoader.getInstance().displayImage(url, holder.icon, new DisplayImageOptions.Builder().cloneFrom(getDisplayOptions(context)).extraForDownloader(getExtras()).build());
        }

        return convertView;
    }

    private DisplayImageOptions getDisplayOptions(Context context) {
        // Only image-mode items call this, so a text-mode adapter never builds the options.
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.news_menu_item_def_img)
                    .showImageOnFail(R.drawable.news_menu_item_def_img)
                    .showImageForEmptyUri(R.drawable.news_menu_item_def_img)
                    .build();

        }

        return displayOptions;
    }

    private static HashMap<String, String> getExtras() {
        // A fresh map on each call, holding one "range" entry that reaches the image downloader
        // through the display options.
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("range", "");
        return extras;
    }

    /**
     * Stored as the tag of each inflated item view and read back in getView by casting that tag.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView titleText;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
