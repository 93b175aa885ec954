/*
 * Lists activity types in a RecyclerView, each row with a radio button, and keeps at most one type
 * selected or none. The selection is held in three places that onClick keeps in step:
 * mSelectedPos, mCurrentType, and each ActivityType's checked flag, which onBindViewHolder uses to
 * draw the radio. Both the row and its radio route clicks to the same onClick, which finds the row
 * from a position tag. Clicking the selected visible row clears the selection, and clicking
 * another row moves it. Every click then reports mCurrentType, possibly null, to the listener.
 * setCurrentType marks the entry matching a given type without refreshing the view.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;

import java.util.ArrayList;
import java.util.List;

public class ActSelectActTypeAdapter extends RecyclerView.Adapter<ActSelectActTypeAdapter.TypeViewHolder> implements View.OnClickListener {


    private Context mContext;
    private List<ActivityType> mActivityTypes;
    /**
     * -1 means nothing is selected.
     */
    private int mSelectedPos = -1;
    private ActivityType mCurrentType;
    /**
     * Used in onClick to reach holders on screen, so their radios can change directly without a
     * rebind.
     */
    private RecyclerView mRecyclerView;
    private OnTypeSelectedListener mTypeSelectedListener;
    public ActSelectActTypeAdapter(Context context, OnTypeSelectedListener listener, RecyclerView recyclerView){
        mContext = context;
        mRecyclerView = recyclerView;
        mActivityTypes = new ArrayList<ActivityType>();
        mTypeSelectedListener = listener;
    }

    public interface OnTypeSelectedListener{
        void onItemClick(ActivityType typeModel);
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_select_act_type_item, parent, false);
        // Row clicks share the radio's handler; both views carry the same position tag.
        v.setOnClickListener(this);
        return new TypeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        final ActivityType activityType = mActivityTypes.get(position);
        if (activityType != null) {
            // Tags are reset on every bind because holders are reused for other positions.
            holder.itemView.setTag(position);
            holder.mRbType.setOnClickListener(this);
            holder.mRbType.setTag(position);
            holder.mTvTypeName.setText(activityType.getTypeName());
            if(activityType.isChecked()){
                holder.mRbType.setChecked(true);
            }else{
                holder.mRbType.setChecked(false);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mActivityTypes.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the boxed position stored in onBindViewHolder.
        int pos = ((int) v.getTag());
        if (mActivityTypes.size() > pos) {
            // Null when the row is not currently laid out.
            TypeViewHolder viewHolder = (TypeViewHolder) mRecyclerView.findViewHolderForLayoutPosition(pos);
            if (viewHolder != null) {
                // A second click on the selected row unselects it and leaves mCurrentType null.
                if (mSelectedPos == pos) {
                    viewHolder.mRbType.setChecked(false);
                    mActivityTypes.get(pos).setChecked(false);
                    mCurrentType = null;
                    mSelectedPos = -1;
                } else {
                    // The old selection is cleared directly if its row is visible; otherwise
                    // notifyItemChanged makes it rebind from its cleared flag.
                    if (mSelectedPos != -1) {
                        TypeViewHolder viewHolderSelect = (TypeViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectedPos);
                        mActivityTypes.get(mSelectedPos).setChecked(false);
                       if (viewHolderSelect != null) {
                            viewHolderSelect.mRbType.setChecked(false);
                        }else{
                           notifyItemChanged(mSelectedPos);
                       }
                    }
                    mSelectedPos = pos;
                    viewHolder.mRbType.setChecked(true);
                    mActivityTypes.get(pos).setChecked(true);
                    mCurrentType = mActivityTypes.get(pos);
                }
            }else{
                // The row is not laid out, so the flags are set here and the scheduled rebind
                // draws it from them; for example, with row 2 selected, clicking row 5 clears flag
                // 2 and sets flag 5.
                notifyItemChanged(pos);
                if (mSelectedPos != -1) {
                    mActivityTypes.get(mSelectedPos).setChecked(false);
                }
                mSelectedPos = pos;
                mActivityTypes.get(pos).setChecked(true);
                mCurrentType = mActivityTypes.get(pos);
            }
        }

        // Called on every click, including an out-of-range position, with whatever mCurrentType
        // holds.
        if(mTypeSelectedListener != null){
            mTypeSelectedListener.onItemClick(mCurrentType);
        }

    }

    /**
     * Replaces the list reference; mSelectedPos and mCurrentType stay as they were.
     */
    public void setActivityTypes(List<ActivityType> data){
        mActivityTypes = data;
        notifyDataSetChanged();
    }

    /**
     * Checks every entry that isEquals the model, leaving mSelectedPos at the last match; other
     * flags are not cleared, and the radios change only on the next bind.
     */
    public void setCurrentType(ActivityType model){
        mCurrentType = model;
        if(mActivityTypes == null || mActivityTypes.isEmpty()){
            return;
        }
        for(int i = 0;i < mActivityTypes.size(); i ++){
            ActivityType activityType = mActivityTypes.get(i);
            if(activityType.isEquals(mCurrentType)){
                mSelectedPos = i;
                mActivityTypes.get(i).setChecked(true);
            }
        }
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder{
        TextView mTvTypeName;
        RadioButton mRbType;
        TypeViewHolder(View itemView) {
            super(itemView);
            mTvTypeName = (TextView) itemView.findViewById(R.id.tv_type_title);
            mRbType = (RadioButton) itemView.findViewById(R.id.btn_type_selected);
        }
    }

}
