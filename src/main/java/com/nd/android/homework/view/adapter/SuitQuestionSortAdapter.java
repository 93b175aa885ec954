/*
 * Shows the assembled questions in a RecyclerView whose rows can be reordered and dismissed
 * through the ItemTouchHelperAdapter methods. The adapter works directly on the list object passed
 * to its constructor: moves swap entries in place, removals delete them, and setDataList clears
 * and refills that same list, so the caller's reference and getDataList see the displayed order.
 * Each row shows the question type, a difficulty rating and the HTML description, with local
 * placeholders in place of media. The remove and change buttons report to an optional
 * OnDataChangeCallback.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.SuitQuestionItem;
import com.nd.android.homework.utils.HtmlTagHandler;
import com.nd.android.homework.view.adapter.draghelper.ItemTouchHelperAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

/**
 * Description: 组卷页面，筛选结果展示适配器<p>
 */
public class SuitQuestionSortAdapter extends RecyclerView.Adapter<SuitQuestionSortAdapter.ViewHolder> implements ItemTouchHelperAdapter{

    private final String TAG = "SuitQuestionSortAdapter";

    /**
     * Optional; while it is null, the remove button still edits the list and refreshes the view
     * but no one is notified.
     */
    public void setOnDataChangeCallback(OnDataChangeCallback onDataChangeCallback) {
        mOnDataChangeCallback = onDataChangeCallback;
    }

    // 删除题目和开始选择题目回调
    public interface OnDataChangeCallback {
        /**
         * Fired only by the row's remove button, after the item has left the list and the adapter
         * was refreshed; onItemDismiss does not call it.
         */
        void onDataRemove();
        /**
         * Receives the item bound to the tapped row; the adapter itself changes nothing, so any
         * replacement is up to the receiver.
         */
        void startQuestionChange(SuitQuestionItem suitQuestion);
    }

    private LayoutInflater mInflater;
    /**
     * Shared with the caller rather than copied; every mutation here is visible through the
     * caller's reference.
     */
    private List<SuitQuestionItem> mSuitQuestionItemList;
    private Context mContext;
    private OnDataChangeCallback mOnDataChangeCallback;

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mQuestionTypeTv;
        TextView mQuestionContentTv;
        RatingBar mDifficultyRb;
        TextView mChangeQuestionTv;
        TextView mRemoveTv;
        /**
         * The item last bound to this holder. The button listeners are attached once per holder,
         * so they read this field at tap time to act on whatever item the holder shows now.
         */
        SuitQuestionItem suitQuestionItem;
        public ViewHolder(View itemView) {
            super(itemView);
            mQuestionTypeTv = (TextView) itemView.findViewById(R.id.tv_question_type);
            mQuestionContentTv = (TextView) itemView.findViewById(R.id.tv_question_content);
            mDifficultyRb = (RatingBar) itemView.findViewById(R.id.rb_question_difficulty);
            mChangeQuestionTv = (TextView) itemView.findViewById(R.id.tv_change);
            mRemoveTv = (TextView) itemView.findViewById(R.id.tv_remove);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public SuitQuestionSortAdapter(Context context, List<SuitQuestionItem> suitQuestionItemList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mSuitQuestionItemList = suitQuestionItemList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the RecyclerView apply the
        // row's layout params while keeping the attach step to itself.
        final ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.hkc_item_suit_question_sort, parent, false));
        holder.mRemoveTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Removes by object rather than by position, so it finds the item even if
                // positions shifted since the bind; for duplicates only the first equal entry
                // goes. The whole list is then redrawn without a removal animation.
                mSuitQuestionItemList.remove(holder.suitQuestionItem);
                notifyDataSetChanged();
                if (mOnDataChangeCallback != null) {
                    mOnDataChangeCallback.onDataRemove();
                }
            }
        });
        holder.mChangeQuestionTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mOnDataChangeCallback != null) {
                    mOnDataChangeCallback.startQuestionChange(holder.suitQuestionItem);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SuitQuestionItem suitQuestionItem = mSuitQuestionItemList.get(position);
        holder.suitQuestionItem = suitQuestionItem;
        holder.mQuestionTypeTv.setText(suitQuestionItem.questionTypeName);

        // Difficulty is scaled down by 100 for the star rating; e.g. 300 gives 3 stars.
        holder.mDifficultyRb.setRating(suitQuestionItem.difficulty/100);

        // Images in the description are never fetched: the getter maps every img source to a
        // bundled placeholder, and the extra tag handler takes the tags that Html does not handle
        // itself.
        holder.mQuestionContentTv.setText(Html.fromHtml(suitQuestionItem.description,
                new Html.ImageGetter() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable;
                        // Sources are matched by substring in the order image, video, audio; e.g.
                        // a source ending in video.png gets the video placeholder, and any source
                        // matching none of them gets the image placeholder.
                        if (source.contains("image.png")) {
                            drawable = mContext.getResources().getDrawable(R.drawable.hkc_ic_suit_img_holder);
                        } else if (source.contains("video.png")) {
                            drawable = mContext.getResources().getDrawable(R.drawable.hkc_ic_suit_video_holder);
                        } else if (source.contains("audio.png")) {
                            drawable = mContext.getResources().getDrawable(R.drawable.hkc_ic_suit_audio_holder);
                        } else {
                            drawable = mContext.getResources().getDrawable(R.drawable.hkc_ic_suit_img_holder);
                        }
                        // Html lays the image span out from the drawable's bounds, so they are set
                        // to its intrinsic size before it is returned.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        return drawable;
                    }
                }, new HtmlTagHandler()));
    }

    @Override
    public int getItemCount() {
        return mSuitQuestionItemList.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps only the two entries; for a one-step move, e.g. from 2 to 3, that is the same as
        // moving the item. Returning true accepts the move.
        Collections.swap(mSuitQuestionItemList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes by position with an item-removal animation; unlike the remove button, this path
        // does not fire onDataRemove.
        mSuitQuestionItemList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * set the list data
     * @param suitQuestionItemList
     */
    public void setDataList(List<SuitQuestionItem> suitQuestionItemList) {
        // Clears and refills the existing list instead of replacing the reference, so the list
        // object shared with the caller and returned by getDataList stays the same.
        mSuitQuestionItemList.clear();
        mSuitQuestionItemList.addAll(suitQuestionItemList);
        notifyDataSetChanged();
    }

    /**
     * get the data list
     * @return list mSuitQuestionItemList
     */
    public List<SuitQuestionItem> getDataList() {
        // Returns the live list; changes made through it show up only after the adapter is
        // notified.
        return mSuitQuestionItemList;
    }
}
