/*
 * Binds special-training entries to RecyclerView rows for a header/footer adapter, using one row
 * layout for every item. populateViewHolder shows the title, cover and a question-count line. It
 * also attaches a click handler that opens training only while questions remain, and otherwise
 * shows a toast naming the item.
 */
package com.nd.sdp.android.opencourses.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.helper.ECourseManager;
import com.nd.sdp.android.opencourses.model.SpecialTrainItemEntry;
import com.nd.sdp.android.opencourses.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SpecialTrainListIntermediary implements RecyclerViewHeaderFooterAdapter
        .IRecyclerViewIntermediary<SpecialTrainListIntermediary.ViewHolder> {
    /**
     * Held by reference and must be non-null, since getItemCount reads its size without a check.
     */
    private List<SpecialTrainItemEntry> mList;

    private Context mContext;

    public SpecialTrainListIntermediary(List<SpecialTrainItemEntry> list, Context context) {
        mList = list;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected RelativeLayout itemRootView;
        protected TextView courseTitle;
        protected TextView courseDescription;
        protected ImageView itemCoverImage;

        public ViewHolder(View itemView) {
            super(itemView);
            courseTitle = (TextView) itemView.findViewById(R.id.tv_title);
            courseDescription = (TextView) itemView.findViewById(R.id.tv_question_description);
            itemCoverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            itemRootView = (RelativeLayout) itemView.findViewById(R.id.rl_pr_item);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored, matching getItemViewType's
        // constant 0.
        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.ele_oc_list_item_pr_train, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        final SpecialTrainItemEntry specialTrainItem = mList.get(position);
        viewHolder.courseTitle.setText(specialTrainItem.getTitle());
        // Glide shows the default icon until the cover loads, then cross-fades it in.
        Glide.with(mContext)
             .load(FixedEbpUrl.from(specialTrainItem.getCover()))
             .placeholder(R.drawable.ele_oc_item_list_defaut_icon)
             .crossFade()
             .into(viewHolder.itemCoverImage);

        // The format string receives the total count first and the done count second; reordering
        // these changes the text.
        viewHolder.courseDescription.setText(mContext.getString(R.string.ele_oc_pr_train_question_discription,
                specialTrainItem.getTotalCount(), specialTrainItem.getHasDoneCount()));

        viewHolder.itemRootView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Training starts only when there are questions and not all are done: total 10
                // with 3 done opens it, while total 10 with 10 done, or total 0, shows the toast
                // with the item's title.
                if (specialTrainItem.getTotalCount() > 0 && specialTrainItem.getHasDoneCount() <
                        specialTrainItem.getTotalCount()) {
                    ECourseManager.startPrTrain(mContext, specialTrainItem.getIdentifier());
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.ele_oc_pr_no_problems, specialTrainItem.getTitle()), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * A single view type, so there is no empty-state row here; an empty list simply yields zero
     * rows.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Same indexing as populateViewHolder, with no offset.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

}
