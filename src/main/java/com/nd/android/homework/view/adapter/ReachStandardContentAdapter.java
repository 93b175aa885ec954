/*
 * Shows a list of objects, each with a name, a choose button and a nested grid of its standards,
 * which a ReachStandardStandardAdapter renders. A tap on the choose button asks the listener to
 * delete a chosen object; for an unchosen one it asks the listener to add it only when at least
 * one of its standards is marked chosen, and otherwise shows a toast. A tap on a nested standard
 * flips that standard's isChoose flag. For a chosen object it then reports a per-standard add or
 * delete, or removes the whole object once no standard is left chosen. The adapter stores no
 * selection of its own: it reads and writes the isChoose flags on the shared data objects, and the
 * choose icon changes only when a row is bound again.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.ReachStandardObject;
import com.nd.android.homework.model.dto.ReachStandardStandard;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ReachStandardContentAdapter extends RecyclerView.Adapter<ReachStandardContentAdapter.ReachStandardContentViewHolder>
{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied; setDataList clears and refills this same list, so the list
     * passed to the constructor is changed too.
     */
    private List<ReachStandardObject> mReachStandardObjectList;
    /**
     * Optional listener; every call site checks it for null, so with none set, taps only flip
     * flags or show the toast.
     */
    private ReachStandardContentAdapter.ReachStandardChooseCallBack mReachStandardChooseCallBack;

    public ReachStandardContentAdapter(Context context, List<ReachStandardObject> reachStandardObjectList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mReachStandardObjectList = reachStandardObjectList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The click handlers read this field when a tap happens, so a listener set after rows are
     * bound still receives their events.
     */
    public void setReachStandardChooseCallBack(ReachStandardContentAdapter.ReachStandardChooseCallBack mReachStandardChooseCallBack) {
        this.mReachStandardChooseCallBack = mReachStandardChooseCallBack;
    }

    @Override
    public ReachStandardContentAdapter.ReachStandardContentViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.hkc_item_reach_standard_content, parent, false);
        // One click listener is made per holder, when the holder is created. It reads
        // holder.reachStandardObject at tap time, so after recycling it always acts on the object
        // the row currently shows.
        final ReachStandardContentAdapter.ReachStandardContentViewHolder viewHolder = new ReachStandardContentAdapter.ReachStandardContentViewHolder(itemView);
        viewHolder.mChooseIbt.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // An object with no standard list ignores taps entirely, even if it is already
                // chosen.
                if (viewHolder.reachStandardObject.reachStandardStandardList == null) {
                    return;
                }
                // For a chosen object a tap means removal, whatever the state of its standards;
                // nothing here clears isChoose or redraws the row.
                if (viewHolder.reachStandardObject.isChoose) {
                    if (mReachStandardChooseCallBack != null) {
                        mReachStandardChooseCallBack.deleteCallBack(viewHolder.reachStandardObject);
                    }
                } else {
                    boolean hasChooseStandard = false;
                    // The loop does not stop at the first match, but the result is the same: true
                    // if any standard is chosen.
                    for (ReachStandardStandard reachStandardStandard : viewHolder.reachStandardObject.reachStandardStandardList) {
                        if (reachStandardStandard.isChoose) {
                            hasChooseStandard = true;
                        }
                    }
                    if (hasChooseStandard) {
                        if (mReachStandardChooseCallBack != null) {
                            mReachStandardChooseCallBack.addCallBack(viewHolder.reachStandardObject);
                        }
                    } else {
                        // Nothing is reported when no standard is chosen, so an object cannot be
                        // added empty.
                        Toast.makeText(mContext, R.string.hkc_string_no_standard_tips, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ReachStandardContentAdapter.ReachStandardContentViewHolder holder, int position) {
        final ReachStandardObject reachStandardObject = mReachStandardObjectList.get(position);
        // Stored on the holder so that the choose button's listener, created once in
        // onCreateViewHolder, knows which object it belongs to.
        holder.reachStandardObject = reachStandardObject;
        holder.mStandardObjectTv.setText(reachStandardObject.reachStandardObjName);
        // A null or empty standard list hides the nested grid, and no layout manager or adapter is
        // attached for this bind.
        if (reachStandardObject.reachStandardStandardList == null || reachStandardObject.reachStandardStandardList.isEmpty()) {
            holder.mStandardRv.setVisibility(View.GONE);
        } else {
            holder.mStandardRv.setVisibility(View.VISIBLE);
            // The row is split into 240 spans, and each standard takes ten spans per character of
            // its name. For example, a 6-character name takes 60 spans, so four such names fit on
            // a line. A new layout manager and nested adapter are built on every bind.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 240, GridLayoutManager.VERTICAL, false);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int getSpanSize(int position) {
                    // Here position is the index within this object's standard list, not the outer
                    // row position.
                    ReachStandardStandard reachStandardStandard = reachStandardObject.reachStandardStandardList.get(position);
                    int size = reachStandardStandard.reachStandardDemandName.length() * 10;
                    // The size is capped at one full row: a name of 24 or more characters gets all
                    // 240 spans.
                    if (size > 240) {
                        size = 240;
                    }
                    return size;
                }
            });
            holder.mStandardRv.setLayoutManager(layoutManager);
            final ReachStandardStandardAdapter reachStandardStandardAdapter = new ReachStandardStandardAdapter(mContext, reachStandardObject.reachStandardStandardList);
            holder.mStandardRv.setAdapter(reachStandardStandardAdapter);
            reachStandardStandardAdapter.setReachStandardStandardCallBack(new ReachStandardStandardAdapter.ReachStandardStandardCallBack() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void callBack(ReachStandardStandard reachStandardStandard) {
                    // The flag is flipped before the check below, so the count of chosen standards
                    // already includes this tap.
                    reachStandardStandard.isChoose = !reachStandardStandard.isChoose;
                    // Only a chosen object reports standard changes to the listener; for an
                    // unchosen object the toggle stays local until the object itself is added.
                    if (holder.reachStandardObject.isChoose) {
                        boolean hasChooseStandard = false;
                        for (ReachStandardStandard reachStandardStandardIndex : reachStandardObject.reachStandardStandardList) {
                            if (reachStandardStandardIndex.isChoose) {
                                hasChooseStandard = true;
                            }
                        }
                        // If this tap turned off the last chosen standard, the whole object is
                        // removed through deleteCallBack instead of deleteStandardCallback. For
                        // example, with A chosen and B not, tapping A leaves none chosen, so the
                        // object is deleted.
                        if (hasChooseStandard) {
                            if (mReachStandardChooseCallBack != null) {
                                // The new value of the flag picks between the add and the delete
                                // callback for this single standard.
                                if (reachStandardStandard.isChoose) {
                                    mReachStandardChooseCallBack.addStandardCallback(reachStandardObject, reachStandardStandard);
                                } else {
                                    mReachStandardChooseCallBack.deleteStandardCallback(reachStandardObject, reachStandardStandard);
                                }
                            }
                        } else {
                            if (mReachStandardChooseCallBack != null) {
                                mReachStandardChooseCallBack.deleteCallBack(reachStandardObject);
                            }
                        }
                    } else {
                        // For an unchosen object the nested list is redrawn here so the toggled
                        // standard shows its new state; the chosen branch does not refresh the
                        // nested adapter itself.
                        reachStandardStandardAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        // The icon follows the object's isChoose flag at bind time.
        if (reachStandardObject.isChoose) {
            holder.mChooseIbt.setImageResource(R.drawable.hkc_ic_reach_standard_chosen);
        } else {
            holder.mChooseIbt.setImageResource(R.drawable.hkc_ic_reach_standard_add);
        }
    }

    @Override
    public int getItemCount() {
        return mReachStandardObjectList.size();
    }

    /**
     * Replaces the contents of the held list in place, so every holder of that list sees the
     * change, then redraws every row.
     */
    public void setDataList(List<ReachStandardObject> reachStandardObjectList) {
        this.mReachStandardObjectList.clear();
        this.mReachStandardObjectList.addAll(reachStandardObjectList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list the adapter displays, not a copy.
     */
    public List<ReachStandardObject> getDataList() {
        return mReachStandardObjectList;
    }

    /**
     * The add and delete callbacks take the whole object; the Standard variants take one standard
     * inside a chosen object.
     */
    public interface ReachStandardChooseCallBack {
        void addCallBack(ReachStandardObject reachStandardObject);

        void addStandardCallback(ReachStandardObject reachStandardObject, ReachStandardStandard reachStandardStandard);

        void deleteCallBack(ReachStandardObject reachStandardObject);

        void deleteStandardCallback(ReachStandardObject reachStandardObject, ReachStandardStandard reachStandardStandard);
    }

    /**
     * Holds the row's views and the object last bound to it, which the choose button's listener
     * reads.
     */
    public class ReachStandardContentViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mStandardRv;
        TextView mStandardObjectTv;
        ImageButton mChooseIbt;
        ReachStandardObject reachStandardObject;

        public ReachStandardContentViewHolder(View itemView) {
            super(itemView);
            mStandardRv = (RecyclerView) itemView.findViewById(R.id.rv_reach_standard_standard);
            mStandardObjectTv = (TextView) itemView.findViewById(R.id.tv_reach_standard_content);
            mChooseIbt = (ImageButton) itemView.findViewById(R.id.ibt_reach_standard_choose);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
