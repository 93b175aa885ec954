/*
 * Binds a list of randomly matched PK opponents into RecyclerView rows for a header/footer
 * adapter. The list in mData is shared state: setData swaps in the caller's list reference, while
 * clearData and addData change whichever list is currently held. For each row, populateViewHolder
 * fetches the user by position, and populateView fills in the avatar, name, organisation, point
 * prediction and a combined win-rate, points and rank line. It then wires a click on the row
 * container to the OnItemClick callback. SimpleViewHolder looks up the row's views once, so
 * binding only sets their content.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkUserRank;
import com.nd.ele.android.exp.data.model.pk.PkUserVo;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;

import java.util.ArrayList;
import java.util.List;

class PkRandomMatchIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<PkRandomMatchIntermediary.SimpleViewHolder> {
    /**
     * Starts as an empty list so counting and appending work before any setData call; setData may
     * replace it with a list owned by the caller.
     */
    private List<PkRandomUser> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Receives the row's user when its container is tapped; it is called without a null check, so
     * it must be supplied.
     */
    private OnItemClick mOnItemClick;

    PkRandomMatchIntermediary(Context context, OnItemClick onItemClick){
        this.mContext = context;
        this.mOnItemClick = onItemClick;

    }

    /**
     * Keeps the given reference instead of copying it, so later clearData or addData calls also
     * change the caller's list.
     */
    void setData(List<PkRandomUser> data) {
        this.mData = data;
    }

    List<PkRandomUser> getData() {
        return this.mData;
    }

    void clearData() {
        this.mData.clear();
    }

    void addData(List<PkRandomUser> data) {
        this.mData.addAll(data);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_exp_pk_item_random_match, parent, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder holder, int position) {
        PkRandomUser pkRandomUser = getItem(position);
        if (pkRandomUser != null) {
            populateView(holder, pkRandomUser);
        }

    }

    private void populateView(SimpleViewHolder holder, final PkRandomUser pkRandomUser) {
        if (pkRandomUser != null) {
            UcUserDisplay ucUserDisplay = pkRandomUser.getUcUserDisplay();
            if (ucUserDisplay != null) {
                showAvatar(holder.mIvAvatar, ucUserDisplay.getIcon());
                holder.mTvName.setText(PkUserUtils.getUserName(ucUserDisplay));
                // Wraps the organisation name in parentheses, so a node name X shows as (X).
                holder.mTvOrg.setText("(" + PkUserUtils.getNodeName(ucUserDisplay) + ")");
            }

            PkPrediction pkPrediction = pkRandomUser.getPkPrediction();
            // Without a prediction this view is not set and keeps whatever text it already had.
            if (pkPrediction != null) {
                // Fills the prediction string with the win, draw and loss point amounts, each
                // formatted by NumberUtil.formatPoint.
                holder.mTvPrediction.setText(mContext.getString(R.string.ele_exp_pk_prediction,
                        NumberUtil.formatPoint(pkPrediction.getWinPkPoint()),
                        NumberUtil.formatPoint(pkPrediction.getDrawnPkPoint()),
                        NumberUtil.formatPoint(pkPrediction.getLosePkPoint())));
            }

            PkUserVo pkUserVo = pkRandomUser.getPkUserVo();
            PkUserRank pkUserRank = pkRandomUser.getUserRank();
            // Defaults used when data is missing: a 0% win rate and empty points and rank text.
            String rate = "0%";
            String strength = "";
            String rank = "";
            // Win rate is wins over the sum of wins, draws and losses. For example, 3 wins, 1 draw
            // and 0 losses give 3/4 = 0.75 before formatPercent. The float casts keep the division
            // from truncating to 0.
            if (pkUserVo != null && pkUserVo.getPkTimes() > 0) {
                int times = pkUserVo.getWinTimes() + pkUserVo.getDrawTimes() + pkUserVo.getLoseTimes();
                rate = NumberUtil.formatPercent((float)pkUserVo.getWinTimes() / (float)times);
            }
            if (pkUserRank != null) {
                strength = String.valueOf(pkUserRank.getPkPoint()) + mContext.getString(R.string.ele_exp_pk_integral);
                int rankInt = pkUserRank.getRank();
                // A negative rank is shown as the none-rank string; otherwise the number is
                // followed by the rank unit, so rank 12 shows as 12 plus that unit.
                if (rankInt >= 0) {
                    rank = String.valueOf(rankInt) + mContext.getString(R.string.ele_exp_pk_rank_unit);
                } else {
                    rank = mContext.getString(R.string.ele_exp_pk_none_rank);
                }
            }
            holder.mTvPkInfo.setText(mContext.getString(R.string.ele_exp_pk_info, rate, strength, rank));
            // A new listener is set on every bind, so a recycled row reports the user it currently
            // shows.
            holder.mMainContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick.onClick(pkRandomUser);
                }
            });
        }
    }

    private void showAvatar(final ImageView ivAvatar, String icon) {
        // Loads the icon as a center-cropped bitmap and shows the empty-avatar placeholder while
        // loading.
        Glide.with(mContext).load(icon).asBitmap().centerCrop().placeholder(R.drawable.ele_exp_core_avatar_empty).into(
            new BitmapImageViewTarget(ivAvatar) {

                // Replaces the default bitmap assignment so the loaded image is drawn as a circle.
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    ivAvatar.setImageDrawable(circularBitmapDrawable);
                }
            }
        );
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.getData() == null ? 0 : this.getData().size();
    }

    @Override
    public PkRandomUser getItem(int position) {
        // Returns null for a null list; otherwise position must lie within the list.
        return this.getData() == null ? null : this.getData().get(position);
    }

    /**
     * Caches the row's child views, found once by id when the row is inflated.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mMainContainer;
        private ImageView mIvAvatar;
        private TextView mTvName;
        private TextView mTvOrg;
        private TextView mTvPrediction;
        private TextView mTvPkInfo;

        SimpleViewHolder(View itemView) {
            super(itemView);

            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvOrg = (TextView) itemView.findViewById(R.id.tv_org);
            mTvPrediction = (TextView) itemView.findViewById(R.id.tv_prediction);
            mTvPkInfo = (TextView) itemView.findViewById(R.id.tv_pk_info);
        }
    }

    /**
     * Callback that receives the user of the tapped row.
     */
    public interface OnItemClick {
        void onClick(PkRandomUser pkRandomUser);
    }
}
