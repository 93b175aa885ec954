/*
 * Flattens a list of app categories into one RecyclerView row list and binds three kinds of row:
 * category titles, app tiles and separators. In that list each category is followed by its apps
 * and then a separator. setData builds the list and getItemViewType classifies each row by its
 * runtime class. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the
 * holder and routes taps on app tiles to the listener. When the RecyclerView uses a
 * GridLayoutManager, titles and separators span a whole row while app tiles take one cell each.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.appbox.model.AppBaseType;
import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppMsg;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type codes returned by getItemViewType; the span lookup treats every code other than
	 * VIEW_TYPE_APP as a full-width row.
	 */
	final private static int VIEW_TYPE_SEPARATE = 0;
    final private static int VIEW_TYPE_APP = 1;
    final private static int VIEW_TYPE_CATAGORY = 2;

    /**
     * Flat row list rebuilt by setData; it holds AppCategory headers, AppCategoryItem apps and
     * bare AppBaseType separators, and adapter positions index straight into it.
     */
    private final List<AppBaseType> items = new ArrayList<AppBaseType>();
    private final Context context;
    /**
     * Receives taps on app tiles; it may be null, in which case taps are ignored.
     */
    private final OnItemClickListener2 listener;

    public interface OnItemClickListener2 {
        void onItemClick(AppCategoryItem item);
    }

    public AppListAdapter(Context mContext, OnItemClickListener2 litener) {
        this.context = mContext;
        this.listener = litener;
    }

    /**
     * Null or empty input returns early and keeps the previous rows. Otherwise the rows are
     * rebuilt as header, apps and separator for each category, and outside search the separator
     * after the last category is dropped. Example with category A holding a1 and a2 and category B
     * holding b1: the normal result is [A, a1, a2, sep, B, b1], and the search result is [A, a1,
     * a2, sep, B, b1, sep].
     */
    public void setData(List<AppCategory> datas,boolean isSearch) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        this.items.clear();

        int index = 0;
        for(AppCategory appCategory: datas){
            this.items.add(appCategory);
            this.items.addAll(appCategory.getCategoryItemList());
            // A plain AppBaseType is neither a category nor an item, so getItemViewType maps it to
            // VIEW_TYPE_SEPARATE.
            AppBaseType appBaseType = new AppBaseType();
            this.items.add(appBaseType);
            //如果是最后一个
            if(index == datas.size() - 1 && !isSearch){
                // Removes the separator just appended, which is the last row at this point.
                this.items.remove(this.items.size()-1);
            }
            index++;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each of the three view type codes maps to one layout and holder; any other code leaves
        // this null.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == VIEW_TYPE_APP) {
            View v = LayoutInflater.from(context).inflate(R.layout.appbox_view_app_list_grid_item, parent, false);
            viewHolder = new AppViewHolder(v);

        } else if(viewType == VIEW_TYPE_CATAGORY){
            View v = LayoutInflater.from(context).inflate(R.layout.appbox_view_app_list_category_grid_item, parent, false);
            viewHolder = new CategoryViewHolder(v);
        } else if(viewType == VIEW_TYPE_SEPARATE){
        	View v = LayoutInflater.from(context).inflate(R.layout.appbox_app_list_separate, parent, false);
            viewHolder = new AppSeparatorViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The holder class, chosen through getItemViewType and onCreateViewHolder, decides how the
        // row at position is cast; separator holders need no binding.
        if (holder instanceof AppViewHolder) {
            AppViewHolder appHolder = (AppViewHolder) holder;
            AppCategoryItem app = (AppCategoryItem) this.items.get(position);

            ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(app.getIcon()), appHolder.icon, ImageCacheHelper.displayOptions);

            appHolder.name.setText(app.getName());
            AppMsg appMsg = app.getAppMsg();
            // The badge shows only when a message object exists and asks to be shown. A zero count
            // keeps the badge visible but with empty text, and INVISIBLE rather than GONE keeps
            // its space in the tile layout.
            if (appMsg != null&& appMsg.isNeedShow()) {
                int msgCount = appMsg.getMsgCount();
                if (msgCount == 0) {
                    appHolder.msgCount.setText("");
                } else {
                    appHolder.msgCount.setText(String.valueOf(msgCount));
                }
                appHolder.msgCount.setVisibility(View.VISIBLE);
            } else {
                appHolder.msgCount.setVisibility(View.INVISIBLE);
            }
            // The click re-reads the row at the bound position and checks its type before calling
            // back, so only AppCategoryItem rows reach the listener.
            appHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppBaseType appBaseType = items.get(position);
                    if(appBaseType instanceof AppCategoryItem){
                        AppCategoryItem appItem = (AppCategoryItem)appBaseType;
                        if (listener != null) {
                            listener.onItemClick(appItem);
                        }
                    }
                }
            });

        } else if(holder instanceof CategoryViewHolder){
            CategoryViewHolder groupHolder = (CategoryViewHolder)holder;
            AppCategory appCategory = (AppCategory)this.items.get(position);

            String appGroupName = appCategory.getCategoryName();
            // Text is set explicitly even for a null or empty name, so that a recycled holder does
            // not keep a previous category's title.
            if(TextUtils.isEmpty(appGroupName)){
                groupHolder.categoryName.setText("");
            }else{
                groupHolder.categoryName.setText(appGroupName);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked by runtime class: AppCategory headers first, then AppCategoryItem apps. Anything
        // else, such as the bare separators from setData, is a separator.
        if(items.get(position) instanceof AppCategory){
            return VIEW_TYPE_CATAGORY;
        }else if(items.get(position) instanceof AppCategoryItem){
            return VIEW_TYPE_APP;
        }else{
            return VIEW_TYPE_SEPARATE;
        }
    }

    /**
     * 在网格布局中，分类标题和分隔条占满整行（4 格），应用项占 1 格
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Span sizes are installed only for a GridLayoutManager present when the adapter is
        // attached; other layout managers keep their default sizing.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return AppListAdapter.VIEW_TYPE_APP != getItemViewType(position) ? 4 : 1;
                }
            });
        }
    }

    private static class AppSeparatorViewHolder extends RecyclerView.ViewHolder {
    	AppSeparatorViewHolder(View itemView){
    		super(itemView);
    	}
    }

    /**
     * Views are looked up once when the holder is created and reused on every bind.
     */
    private class AppViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;
        private final TextView msgCount;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.app_img);
            name = (TextView) itemView.findViewById(R.id.app_name);
            msgCount = (TextView) itemView.findViewById(R.id.app_msg_count);
        }
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder{
        private final TextView categoryName;

        CategoryViewHolder(View itemView) {
            super(itemView);
            categoryName = (TextView) itemView.findViewById(R.id.tvAppCategory);
        }
    }
}
