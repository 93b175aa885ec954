/*
 * Holds the row data for the coin-certificate lists and binds it to views for the header/footer
 * adapter, which asks it for counts, items, view types and holders. Rows are UserCoinCertificate
 * entries kept in one mutable list that the fragment clears and adds to. Each bind fills the
 * title, validity dates and use range from the nested certificate, and subclasses override
 * populateView to add styling and status. All rows share one layout and view type.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.coin.certificate.data.model.CoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.util.DateUtil;
import com.nd.ele.android.coin.certificate.main.viewpresenter.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseCoinCertificateIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<BaseCoinCertificateIntermediary.SimpleViewHolder> {
    /**
     * Starts as an empty ArrayList so clearData and addData work before any setData.
     */
    protected List<UserCoinCertificate> mData = new ArrayList<>();

    public void setData(List<UserCoinCertificate> data) {
        // Keeps the caller's list itself, not a copy, so later changes on either side are shared.
        // A null list makes getItemCount return 0 and getItem return null.
        mData = data;
    }

    public List<UserCoinCertificate> getData() {
        return mData;
    }

    public void clearData(){
        mData.clear();
    }

    public void addData(List<UserCoinCertificate> data){
        // Adds the new page after the earlier ones. data must be non-null, since addAll throws
        // NullPointerException on null.
        mData.addAll(data);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params apply.
        return new SimpleViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_coin_list_item_my,
                        parent, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder holder, int position) {
        // Null entries in the list are not bound.
        UserCoinCertificate userCoinCertificate = getItem(position);
        if (userCoinCertificate != null) {
            populateView(holder, userCoinCertificate);
        }
    }

    protected void populateView(SimpleViewHolder holder, UserCoinCertificate userCoinCertificate) {
        // A missing certificate is logged, and the holder's text views are left unchanged.
        CoinCertificate coinCertificate = userCoinCertificate.getCoinCertificate();
        if (coinCertificate == null) {
            Ln.e("coinCertificate is null.");
        } else {
            holder.mTvTitle.setText(coinCertificate.getName());
            // Both ends use the yyyy-MM-dd pattern. They are passed to
            // ele_coin_validity_term_section as its first and second format arguments, start
            // first.
            String beginTime = DateUtil.formatDate(coinCertificate.getAllowUseStartTime(), "yyyy-MM-dd");
            String expireTime = DateUtil.formatDate(coinCertificate.getAllowUseEndTime(), "yyyy-MM-dd");
            holder.mTvValidityTerm.setText(AppContextUtil.getString(R.string.ele_coin_validity_term_section, beginTime, expireTime));

            // GONE removes the range line's space when no limit object is set. Both branches set
            // visibility because holders are reused for other rows.
            if (coinCertificate.getLimitObjectName() != null) {
                holder.mTvUseRange.setVisibility(View.VISIBLE);
                holder.mTvUseRange.setText(coinCertificate.getLimitObjectName());
            } else {
                holder.mTvUseRange.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type: every row uses ele_coin_list_item_my, including history rows, which
        // differ only by the styling set in populateView.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list. The count covers data rows only, which is why the fragment
        // can use it as the load-more offset.
        return (getData() == null) ? 0 : getData().size();
    }

    @Override
    public UserCoinCertificate getItem(int position) {
        // position must lie in 0..getItemCount()-1, since List.get throws
        // IndexOutOfBoundsException otherwise.
        return (getData() == null) ? null : getData().get(position);
    }

    public interface OnItemListener {
        void onItemClick(UserCoinCertificate userCoinCertificate);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its intermediary. Each view is
     * looked up once per holder here, so binding only sets values.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRlLeft;
        public RelativeLayout mRlRight;
        public TextView mTvTitle;
        public TextView mTvValidityTerm;
        public TextView mTvUseRange;
        public TextView mTvStatus;
        public ImageView mIvStatus;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mRlLeft = (RelativeLayout) itemView.findViewById(R.id.rl_left);
            mRlRight = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvValidityTerm = (TextView) itemView.findViewById(R.id.tv_validity_term);
            mTvUseRange = (TextView) itemView.findViewById(R.id.tv_use_range);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mIvStatus = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }
}
