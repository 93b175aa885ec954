/*
 * Shows a list of ReachStandardStandard items as clickable text chips in a RecyclerView and passes
 * taps to an optional callback. Each holder gets one click listener when it is created.
 * onBindViewHolder stores the current item on the holder, so a tap reports whatever item that
 * recycled holder shows at that moment. The item's isChoose flag picks between a chosen style with
 * white text and an unchosen style. The adapter only reads that flag and never changes it, so the
 * caller must update the list and notify the adapter to redraw a selection.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.ReachStandardStandard;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ReachStandardStandardAdapter extends RecyclerView.Adapter<ReachStandardStandardAdapter.ReachStandardStandardViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference and not copied: the caller's edits to this list appear only after the
     * adapter is notified. The list must not be null, because getItemCount calls size on it
     * directly.
     */
    private List<ReachStandardStandard> mReachStandardStandardList;

    /**
     * Optional; while it is null, taps do nothing. It can be set or replaced at any time, because
     * the click listener reads this field on each tap.
     */
    private ReachStandardStandardCallBack mReachStandardStandardCallBack;

    public void setReachStandardStandardCallBack(ReachStandardStandardCallBack reachStandardStandardCallBack) {
        mReachStandardStandardCallBack = reachStandardStandardCallBack;
    }

    public ReachStandardStandardAdapter(Context context, List<ReachStandardStandard> reachStandards) {
        mContext = context;
        mReachStandardStandardList = reachStandards;
        mInflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ReachStandardStandardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        ReachStandardStandardViewHolder viewHolder = new ReachStandardStandardViewHolder(mInflater.inflate(R.layout.hkc_item_reach_standard_standard, parent, false));
        viewHolder.reachStandardStandardTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Reads the holder's item field at tap time instead of capturing a position, so
                // the report stays correct after the holder is rebound to another row.
                if(mReachStandardStandardCallBack != null){
                    mReachStandardStandardCallBack.callBack(viewHolder.reachStandardStandard);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReachStandardStandardViewHolder holder, int position) {
        ReachStandardStandard reachStandardStandard = mReachStandardStandardList.get(position);
        // Saved on the holder so the click listener made in onCreateViewHolder can report this
        // row's item.
        holder.reachStandardStandard = reachStandardStandard;
        holder.reachStandardStandardTv.setText(reachStandardStandard.reachStandardDemandName);
        // Both branches set the text color and the background, because a recycled holder may still
        // carry the other style from its previous row.
        if(reachStandardStandard.isChoose){
            holder.reachStandardStandardTv.setTextColor(mContext.getResources().getColor(R.color.hkc_color_white));
            holder.reachStandardStandardTv.setBackgroundResource(R.drawable.hkc_bg_reach_standard_requirement_item_choose);
        }else{
            holder.reachStandardStandardTv.setTextColor(mContext.getResources().getColor(R.color.hkc_color1));
            holder.reachStandardStandardTv.setBackgroundResource(R.drawable.hkc_bg_reach_standard_requirement_item_unchoose);
        }
    }

    @Override
    public int getItemCount() {
        return mReachStandardStandardList.size();
    }

    /**
     * The host implements this to receive the tapped item; the click listener calls it on the UI
     * thread.
     */
    public interface ReachStandardStandardCallBack{
        void callBack(ReachStandardStandard reachStandardStandard);
    }


    /**
     * Finds the chip TextView once at creation and keeps the item last bound, which
     * onBindViewHolder writes and the click listener reads.
     */
    public class ReachStandardStandardViewHolder extends RecyclerView.ViewHolder{
        public TextView reachStandardStandardTv;
        public  ReachStandardStandard reachStandardStandard;

        public ReachStandardStandardViewHolder(View itemView) {
            super(itemView);
            reachStandardStandardTv = (TextView) itemView.findViewById(R.id.tv_reach_standard_standard);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
