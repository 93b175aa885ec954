/*
 * Lists object details and, for each one, shows the condition of its demand that matches one
 * demand id. A condition is either a score or a correct rate, and the correct rate is adjusted in
 * steps of 5 percent. Each holder keeps the detail and its matched demand. The preview, delete and
 * set-condition listeners are attached once per holder and forward that pair to a
 * PreviewOnClickListener. The plus and minus listeners are attached on each bind; they rewrite the
 * condition's value string in place and then notify the listener. Drag moves and swipe dismissals
 * arrive through ItemTouchHelperAdapter.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.ReachStandardObjDemands;
import com.nd.android.homework.model.dto.ReachStandardObjDetail;
import com.nd.android.homework.view.adapter.draghelper.ItemTouchHelperAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ReachStandardPreviewAdapter extends
        RecyclerView.Adapter<ReachStandardPreviewAdapter.ReachStandardPreviewViewHolder> implements
        ItemTouchHelperAdapter {
    private List<ReachStandardObjDetail> mReachStandardObjDetailList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Compared with each demand's id in onBindViewHolder by calling equals on this value, so it
     * must not be null once rows are bound.
     */
    private String mReachStandardDemandId;
    /**
     * Optional; each handler checks it for null before forwarding.
     */
    private PreviewOnClickListener mPreviewOnClickListener;

    public void setPreviewOnClickListener(PreviewOnClickListener previewOnClickListener) {
        mPreviewOnClickListener  = previewOnClickListener;
    }

    public ReachStandardPreviewAdapter(Context context,
            List<ReachStandardObjDetail> reachStandardObjDetailList,
            String reachStandardDemandId) {
        this.mContext = context;
        this.mReachStandardObjDetailList = reachStandardObjDetailList;
        this.mReachStandardDemandId = reachStandardDemandId;
        this.mInflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ReachStandardPreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.hkc_item_reach_standard_preview, parent, false);
        final ReachStandardPreviewViewHolder viewHolder = new ReachStandardPreviewViewHolder(itemView);
        // Preview forwards the detail even when no demand matched this row.
        viewHolder.toPreviewTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mPreviewOnClickListener != null) {
                    mPreviewOnClickListener.preview(viewHolder.reachStandardObjDetail);
                }
            }
        });
        // Delete forwards the matched demand, which is null when the row had no matching demand.
        viewHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mPreviewOnClickListener != null) {
                    mPreviewOnClickListener.delete(viewHolder.reachStandardObjDetail,
                            viewHolder.reachStandardObjDemands);
                }
            }
        });
        // Setting a condition needs a matched demand; without one the tap does nothing.
        viewHolder.setConditionScoreTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mPreviewOnClickListener != null && viewHolder.reachStandardObjDemands != null) {
                    mPreviewOnClickListener.setCondition(viewHolder.reachStandardObjDetail,
                            viewHolder.reachStandardObjDemands);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ReachStandardPreviewViewHolder holder, int position) {
        final ReachStandardObjDetail reachStandardObjDetail = mReachStandardObjDetailList.get(position);
        holder.reachStandardObjDetail = reachStandardObjDetail;
        // Without this reset, a recycled holder would let delete and set-condition act on the
        // demand of the row it showed before.
        holder.reachStandardObjDemands = null;
        holder.reachStandardContentTv.setText(reachStandardObjDetail.reachStandardObjName);
        if (reachStandardObjDetail.reachStandardObjDemandsList != null) {
            for (final ReachStandardObjDemands reachStandardObjDemands : reachStandardObjDetail.reachStandardObjDemandsList) {
                // A demand matches only if its id equals this adapter's id and it has a condition
                // with a non-null type. The loop does not break, so if several match, the last one
                // sets the holder's demand and the views.
                if (mReachStandardDemandId.equals(reachStandardObjDemands.reachStandardDemandId)
                        && reachStandardObjDemands.reachStandardCondition != null
                        && reachStandardObjDemands.reachStandardCondition.reachStandardConditionType != null) {
                    String conditionType = reachStandardObjDemands.reachStandardCondition.reachStandardConditionType;
                    String conditionValue = reachStandardObjDemands.reachStandardCondition.reachStandardConditionValue;
                    String detailContent = "";
                    // The holder's demand is cleared at each bind and only set when a match is
                    // found.
                    holder.reachStandardObjDemands = reachStandardObjDemands;
                    // Type "0" takes the correct-rate path; any other non-null type is shown as a
                    // score.
                    if ("0".equals(conditionType)) {
                        // With at most one question the rate is fixed at 100%. The text is shown
                        // in the score row, and both the set-condition button and the rate row are
                        // hidden.
                        if (reachStandardObjDemands.questionNum <= 1) {
                            detailContent = mContext.getString(R.string.hkc_string_correct_rate)
                                    + ":100%";
                            holder.setConditionScoreTv.setVisibility(View.GONE);
                            holder.conditionCorrectRateTr.setVisibility(View.GONE);
                            holder.conditionScoreTr.setVisibility(View.VISIBLE);
                        } else {
                            holder.conditionCorrectRateTr.setVisibility(View.VISIBLE);
                            holder.conditionScoreTr.setVisibility(View.GONE);
                            // The stored value is a fraction string shown as a whole percent. For
                            // example, "0.8" becomes 80. The value must parse as a float.
                            holder.correctRateConditionTv
                                    .setText((int) (Float
                                            .valueOf(holder.reachStandardObjDemands.reachStandardCondition.reachStandardConditionValue) * 100)
                                            + "");
                            // These listeners are replaced on each bind. They read the current
                            // value through the holder but pass the detail and demand captured at
                            // this bind to the callback. They do not update
                            // correctRateConditionTv; the new percent shows only when the row is
                            // bound again.
                            holder.correctRateMinusIbt.setOnClickListener(new View.OnClickListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onClick(View v) {
                                    if (holder.reachStandardObjDemands == null) {
                                        return;
                                    }
                                    int correctRate = (int) (Float
                                            .valueOf(holder.reachStandardObjDemands.reachStandardCondition.reachStandardConditionValue) * 100);
                                    // At 0 the tap is ignored and no callback is sent.
                                    if (correctRate == 0) {
                                        return;
                                    }
                                    // The value is lowered by 5 and clamped at 0. For example, 3
                                    // becomes 0, and 40 becomes 35, stored as "0.35".
                                    if (correctRate < 5) {
                                        correctRate = 0;
                                    } else {
                                        correctRate = correctRate - 5;
                                    }
                                    holder.reachStandardObjDemands.reachStandardCondition.reachStandardConditionValue = ""
                                            + (float) correctRate / 100;
                                    if (mPreviewOnClickListener != null) {
                                        mPreviewOnClickListener.minusCorrectRate(
                                                reachStandardObjDetail, reachStandardObjDemands);
                                    }
                                }
                            });
                            holder.correctRatePlusIbt.setOnClickListener(new View.OnClickListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onClick(View v) {
                                    if (holder.reachStandardObjDemands == null) {
                                        return;
                                    }
                                    int correctRate = (int) (Float
                                            .valueOf(holder.reachStandardObjDemands.reachStandardCondition.reachStandardConditionValue) * 100);
                                    // At 100 the tap is ignored and no callback is sent.
                                    if (correctRate == 100) {
                                        return;
                                    }
                                    // The value is raised by 5 and capped at 100. For example, 97
                                    // becomes 100, stored as "1.0", and 80 becomes 85, stored as
                                    // "0.85".
                                    if (correctRate > 95) {
                                        correctRate = 100;
                                    } else {
                                        correctRate = correctRate + 5;
                                    }
                                    holder.reachStandardObjDemands.reachStandardCondition.reachStandardConditionValue = ""
                                            + (float) correctRate / 100;
                                    if (mPreviewOnClickListener != null) {
                                        mPreviewOnClickListener.plusCorrectRate(
                                                reachStandardObjDetail, reachStandardObjDemands);
                                    }
                                }
                            });
                        }

                    } else {
                        // A score condition shows its value in the score row and shows the button
                        // for changing it.
                        detailContent = "score " + conditionValue;
                        holder.setConditionScoreTv.setVisibility(View.VISIBLE);
                        holder.conditionCorrectRateTr.setVisibility(View.GONE);
                        holder.conditionScoreTr.setVisibility(View.VISIBLE);
                    }
                    // In the correct-rate path with more than one question, detailContent stays
                    // empty, so any text left from an earlier bind is cleared.
                    holder.conditionDetailScoreTv.setText(detailContent);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mReachStandardObjDetailList.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Reports the move to RecyclerView and returns true so the drag is accepted.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Signals removal of the row at this position to RecyclerView.
        notifyItemRemoved(position);
    }

    /**
     * Besides the views, holds the detail and matched demand of the current bind; the click
     * listeners read these when tapped.
     */
    public class ReachStandardPreviewViewHolder extends RecyclerView.ViewHolder {
        TextView reachStandardContentTv;
        TextView toPreviewTv;
        TextView deleteTv;
        TextView conditionDetailScoreTv;
        TextView setConditionScoreTv;
        TableRow conditionScoreTr;
        TableRow conditionCorrectRateTr;
        ImageButton correctRateMinusIbt;
        ImageButton correctRatePlusIbt;
        TextView correctRateConditionTv;
        ReachStandardObjDetail reachStandardObjDetail;
        ReachStandardObjDemands reachStandardObjDemands;

        public ReachStandardPreviewViewHolder(View itemView) {
            super(itemView);
            reachStandardContentTv = (TextView) itemView
                    .findViewById(R.id.tv_reach_standard_content);
            toPreviewTv = (TextView) itemView.findViewById(R.id.tv_to_preview);
            deleteTv = (TextView) itemView.findViewById(R.id.tv_delete);
            conditionDetailScoreTv = (TextView) itemView
                    .findViewById(R.id.tv_condition_detail_score);
            setConditionScoreTv = (TextView) itemView.findViewById(R.id.tv_set_condition_score);
            conditionScoreTr = (TableRow) itemView.findViewById(R.id.tr_score_type);
            conditionCorrectRateTr = (TableRow) itemView.findViewById(R.id.tr_correct_rate_type);
            correctRateMinusIbt = (ImageButton) itemView.findViewById(R.id.ibt_minus);
            correctRatePlusIbt = (ImageButton) itemView.findViewById(R.id.ibt_plus);
            correctRateConditionTv = (TextView) itemView.findViewById(R.id.tv_condition_correct);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * minusCorrectRate and plusCorrectRate are called after the new value has already been written
     * into the demand's condition.
     */
    public interface PreviewOnClickListener {
        void delete(ReachStandardObjDetail reachStandardObjDetail, ReachStandardObjDemands reachStandardObjDemands);

        void preview(ReachStandardObjDetail reachStandardObjDetail);
        
        void setCondition(ReachStandardObjDetail reachStandardObjDetail, ReachStandardObjDemands reachStandardObjDemands);
        
        void minusCorrectRate(ReachStandardObjDetail reachStandardObjDetail, ReachStandardObjDemands reachStandardObjDemands);
        
        void plusCorrectRate(ReachStandardObjDetail reachStandardObjDetail, ReachStandardObjDemands reachStandardObjDemands);
    }
}
