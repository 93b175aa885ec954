/*
 * Shows a list of trainees in a RecyclerView, each row with an avatar, a display name and an
 * organisation user code. The adapter keeps the caller's list, and each TraineeViewHolder reads
 * its entry by position in onBindView. Missing fields become empty text, and the divider is hidden
 * under the last row.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.e.train.certification.data.model.TraineeInfoItem;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TraineeAdapter extends RecyclerView.Adapter<TraineeAdapter.TraineeViewHolder> {

    private Context mContext;
    private List<TraineeInfoItem> mData;

    /**
     * Keeps the given list reference without copying it. A null list would fail in getItemCount.
     */
    public TraineeAdapter(Context context, List<TraineeInfoItem> data) {
        this.mContext = context;
        this.mData = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TraineeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_list_item_trainee, null);
        return new TraineeViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(TraineeViewHolder holder, int position) {
        // All binding lives in the holder, which reaches mData through the outer adapter instance.
        holder.onBindView(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class TraineeViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvAvatar;
        TextView mTvName;
        TextView mTvNo;
        View mDivider;

        public TraineeViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvNo = (TextView) itemView.findViewById(R.id.tv_account);
            mDivider = itemView.findViewById(R.id.divider);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Starts every field at an empty value so a recycled row never keeps the previous
         * trainee's text; only non-empty values replace them.
         */
        public void onBindView(int position) {
            TraineeInfoItem traineeInfoItem = mData.get(position);

            String name = "";
            String no = "";
            String icon = "";

            TraineeInfoItem.UcUserDisplay ucUserDisplay = traineeInfoItem.getUcUserDisplay();
            if (ucUserDisplay != null) {
                String displayName = ucUserDisplay.getDisplayName();
                if (!TextUtils.isEmpty(displayName)) {
                    name = displayName;
                }

                TraineeInfoItem.UcUserDisplay.UcOrgExInfo ucOrgExInfo = ucUserDisplay.getOrgExinfo();
                if (ucOrgExInfo != null) {
                    String orgUserCode = ucOrgExInfo.getOrgUserCode();
                    if (!TextUtils.isEmpty(orgUserCode)) {
                        // The code is wrapped in parentheses, so A12 is shown as (A12).
                        no = "(" + orgUserCode + ")";
                    }
                }
                // Taken as returned, with no emptiness check; the placeholder portrait covers the
                // wait while it loads.
                icon = ucUserDisplay.getIcon();
            }

            mTvName.setText(name);
            mTvNo.setText(no);

            Glide.with(mContext)
                .load(FixedEbpUrl.from(icon))
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ele_etc_default_portrait)
                .into(mIvAvatar);

            // Hides the divider on the last row only: with 5 items, position 4 gives 4 >= 4 and
            // the divider is gone, while positions 0 to 3 show it.
            mDivider.setVisibility(position >= getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }

    }
}
