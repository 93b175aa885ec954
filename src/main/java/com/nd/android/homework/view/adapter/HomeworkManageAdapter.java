/*
 * Shows navigation menu entries as clickable rows with an icon, a title and an optional status
 * mark, and passes taps back to a listener with the tapped entry. onCreateViewHolder attaches one
 * click handler per row view. onBindViewHolder stores the current NavigationMenu on the holder, so
 * a recycled row reports the entry it shows now. The title color follows whether the entry is
 * enabled, and the status mark shows only when the entry is marked. The data lives in the list
 * given to the constructor, which setDataList refills in place.
 */
package com.nd.android.homework.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.NavigationMenu;

import java.util.List;

public class HomeworkManageAdapter extends RecyclerView.Adapter<HomeworkManageAdapter.HomeworkManageViewHolder> {

    private Activity mContext;
    private List<NavigationMenu> mNavigationMenuList;
    /**
     * This may stay null, and clicks are then ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row view and the menu entry bound to that row at the moment of the tap.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, NavigationMenu navigationMenu);
    }


    public HomeworkManageAdapter(Activity context, List<NavigationMenu> navigationMenuList) {
        mContext = context;
        this.mNavigationMenuList = navigationMenuList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Created from the activity in the constructor and reused for every row inflation.
     */
    private LayoutInflater mInflater;



    /**
     * Returns the adapter's own list, the same object the constructor received, not a copy.
     */
    public List<NavigationMenu> getDataList(){
        return mNavigationMenuList;
    }

    /**
     * 每行的ViewHolder
     *
     */
    class HomeworkManageViewHolder extends RecyclerView.ViewHolder {

        public ImageView manageIconIv;
        public TextView manageTitleTv;
        public ImageView manageStatusIv;
        /**
         * Set on each bind and read by the click handler, so a tap reports the entry the row
         * currently shows, not the one it was created for.
         */
        public NavigationMenu navigationMenu;

        public HomeworkManageViewHolder(View itemView) {
            super(itemView);
            manageIconIv = (ImageView) itemView.findViewById(R.id.iv_manage_icon);
            manageTitleTv = (TextView) itemView.findViewById(R.id.tv_manage_title);
            manageStatusIv = (ImageView) itemView.findViewById(R.id.iv_manage_status);
        }
    }

    @Override
    public HomeworkManageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.hkc_item_homework_manage, parent, false);
        //将创建的View注册点击事件
        final HomeworkManageViewHolder vh = new HomeworkManageViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so a listener set after the rows were
                // created still gets clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, vh.navigationMenu);
                }
            }
        });

        return vh;
    }

    @Override
    public void onBindViewHolder(HomeworkManageViewHolder holder, int position) {
        NavigationMenu navigationMenu = mNavigationMenuList.get(position);
        holder.navigationMenu = navigationMenu;
        holder.manageTitleTv.setText(navigationMenu.title + "");
        // The status is added as a query parameter, so an enabled and a disabled entry with the
        // same icon URL load as two different addresses, e.g. icon.png?status=true and
        // icon.png?status=false.
        Glide.with(mContext)
                .load(navigationMenu.iconUrl + "?status=" + navigationMenu.status)
                .fitCenter()
                .into(holder.manageIconIv);
        // Both branches set a color because rows are recycled; setting only one would leave the
        // previous entry's color on the row.
        if (!navigationMenu.status) {
            //未启用时使用不可用的文字颜色
            holder.manageTitleTv.setTextColor(mContext.getResources().getColor(R.color.hkc_homework_menu_negative));
        } else {
            holder.manageTitleTv.setTextColor(mContext.getResources().getColor(R.color.hkc_homework_menu_active));
        }

        // The same applies to visibility: GONE removes the mark and its space when the entry is
        // not marked.
        if (navigationMenu.mark) {
            holder.manageStatusIv.setVisibility(View.VISIBLE);
        } else {
            holder.manageStatusIv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mNavigationMenuList.size();
    }

    /**
     * 刷新适配器的ui
     */
    public void setDataList(List<NavigationMenu> navigationMenuList) {
        // Clear and addAll keep the constructor's list object, and the whole list is redrawn.
        this.mNavigationMenuList.clear();
        this.mNavigationMenuList.addAll(navigationMenuList);
        notifyDataSetChanged();
    }
}
