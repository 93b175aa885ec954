/*
 * Supplies the rows of a recommendation list to a header/footer RecyclerView adapter. Each row is
 * one RecommendInfo group shown as a title, a "more" button and a horizontal nested RecyclerView
 * of the group's contents. setDatas copies the groups, and Notify resets a per-group list of saved
 * scroll values to zeros sized to the current item count, so Notify belongs after setDatas. Each
 * row's ScrollRecordListner writes the nested list's reported value into that list at its group
 * position. populateViewHolder reads the value back to restore the horizontal position when a
 * recycled holder is bound again.
 */
package com.nd.sdp.android.module.fine.view.recommend;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.nd.sdp.android.module.fine.util.LayoutDirectionUtil;
import com.nd.sdp.android.module.fine.widget.AutoLeftJustifidRecyclerView;
import com.nd.sdp.android.module.fine.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页面中间人
 */
public class FineRecommendIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<FineRecommendIntermediary.ViewHolder>{

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<RecommendInfo> datas;
    private FineRecommendOnClickListener click;
    /**
     * One entry per group, indexed by group position; it stays empty until Notify runs, and while
     * empty no scroll position is restored.
     */
    private List<Integer> mScrollDistanceList;
    public FineRecommendIntermediary(Context context,FineRecommendOnClickListener click) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        datas=new ArrayList<>();
        mScrollDistanceList = new ArrayList<>();
        this.click=click;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder viewHolder;
            if(EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()){
                viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.elevrl_fr_item_recommend_channel,null));
            }else {
                viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.ele_fr_item_recommend_channel,null));
            }
        return viewHolder;
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        holder.populateViewHolder(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // datas is null after setDatas(null), which gives zero rows.
        return datas==null?0:datas.size();
    }


    @Override
    public RecommendInfo getItem(int position){
        // No bounds or null check, so callers must pass a position below getItemCount.
        return datas.get(position);
    }
    //设置所有数据
    public void setDatas(List<RecommendInfo> datas) {
        if(datas==null){
            this.datas=null;
        }else {
            this.datas = new ArrayList<>(datas);
        }

    }

    /**
     * Discards every saved value and fills the list with zeros, one per row, e.g. 3 groups give
     * [0, 0, 0]; it does not refresh the adapter itself.
     */
    public void Notify(){
        mScrollDistanceList = new ArrayList<>();
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            mScrollDistanceList.add(0);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvChannelName;
        private AutoLeftJustifidRecyclerView recyclerView;
        private FineRecommenAdapter recyleAdapter;
        private TextView tv_more;
        private CustomLinearLayout linearLayoutManager;
        private ScrollRecordListner mScrollRecordListner;
        public ViewHolder(View itemView) {
            super(itemView);
                this.tvChannelName=(TextView)itemView.findViewById(R.id.ele_tv_channel_name);
                this.tv_more=(TextView)itemView.findViewById(R.id.tv_more);
                this.recyclerView=(AutoLeftJustifidRecyclerView) itemView.findViewById(R.id.ele_recommend_recyle);
                // The layout manager is built once per holder and attached on the first bind only.
                linearLayoutManager = new CustomLinearLayout(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        public void populateViewHolder(final int position){
            final RecommendInfo recommendsItem=getItem(position);
            List<RecommendContent> courses=recommendsItem.getRecommendContentList();
            tvChannelName.setText(recommendsItem.getRecommendConfig().getTitle());
            if (LayoutDirectionUtil.isRtl(mContext)) {
                // setTextDirection needs API 17 (JELLY_BEAN_MR1), so older devices keep the
                // default direction.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    tvChannelName.setTextDirection(View.TEXT_DIRECTION_RTL);
                }
            }

            // A new listener is set on each bind so it captures the group now shown in this
            // holder.
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onGroupMoreClick(recommendsItem);
                }
            });
            // The first bind creates the nested adapter and attaches it; later binds of a recycled
            // holder only swap in the new group's contents and position.
            if(recyleAdapter==null){
                recyleAdapter=new FineRecommenAdapter(mContext,courses,recommendsItem.getRecommendConfig().getCustomType(),click,position);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(recyleAdapter);
            }else {
                recyleAdapter.setData(courses,recommendsItem.getRecommendConfig().getCustomType(),position);
            }

            // The listener is reused but retargeted, so a recycled holder records into the slot of
            // the group it now shows, not the old one.
            if(mScrollRecordListner==null){
                mScrollRecordListner=new ScrollRecordListner(position);
                recyclerView.setScrollRecordListner(mScrollRecordListner);
            }else {
                mScrollRecordListner.setGroupPosition(position);
            }

            // The saved value is used as an item index: with 6 courses a saved 4 scrolls item 4 to
            // the start, while a saved 6 or more is skipped.
            if(!(mScrollDistanceList.isEmpty())&&position<mScrollDistanceList.size()){
                int scrollDistance=(mScrollDistanceList.get(position)==null?0:mScrollDistanceList.get(position));
                if(scrollDistance<courses.size()) {
                    linearLayoutManager.scrollToPositionWithOffset(scrollDistance, 0);
                }
            }

        }

    }

    public class ScrollRecordListner implements AutoLeftJustifidRecyclerView.ScrollRecordListner {

        private int groupPosition;

        public ScrollRecordListner(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }


        @Override
        public void setRecord(int recordDistance,AutoLeftJustifidRecyclerView autoLeftJustifidRecyclerView) {
            // Positions outside the list, for example when rows were added without calling Notify,
            // are ignored instead of throwing.
            if (mScrollDistanceList != null
                    && groupPosition < mScrollDistanceList.size()) {
                mScrollDistanceList.set(groupPosition, recordDistance);
            }
        }
    }


}
