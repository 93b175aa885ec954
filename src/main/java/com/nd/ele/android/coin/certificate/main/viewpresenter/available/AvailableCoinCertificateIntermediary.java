/*
 * Bridges a list of UserCoinCertificate objects to RecyclerViewHeaderFooterAdapter. It inflates
 * one row layout, binds each row to the item at its position and forwards row clicks to the
 * OnItemListener given at construction. The list is held by reference, so setData, addData and
 * clearData act on whatever list was last stored, and the owning adapter must be notified after a
 * change.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.available;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.android.coin.certificate.data.model.CoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.util.DateUtil;
import com.nd.ele.android.coin.certificate.main.viewpresenter.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class AvailableCoinCertificateIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<AvailableCoinCertificateIntermediary.SimpleViewHolder> {

    public interface OnItemListener {
        void onItemClick(UserCoinCertificate userCoinCertificate);
    }

    /**
     * Starts as an empty ArrayList, but setData swaps in the caller's list itself, which may be
     * null; the getters treat null as no items.
     */
    private List<UserCoinCertificate> mData;
    private OnItemListener mItemClickListener;

    public AvailableCoinCertificateIntermediary(OnItemListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
        mData = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(List<UserCoinCertificate> list) {
        mData = list;
    }

    public List<UserCoinCertificate> getData() {
        return mData;
    }

    public void clearData() {
        this.mData.clear();
    }

    /**
     * Appends to the list currently held, which after setData is the caller's own list, so that
     * list must accept additions.
     */
    public void addData(List<UserCoinCertificate> list) {
        this.mData.addAll(list);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_coin_list_item_available, parent, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder viewHolder, int position) {
        viewHolder.populateView(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // One row type serves every position.
        return 0;
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public UserCoinCertificate getItem(int position) {
        // Returns null for a null list; a position outside the list throws from List.get.
        return getData() == null ? null : getData().get(position);
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private TextView mTvValidityTerm;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvValidityTerm = (TextView) itemView.findViewById(R.id.tv_validity_term);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Fills the title and the end of the validity period. The allow-use end time is trimmed to
         * yyyy-MM-dd by DateUtil.formatDate, which yields null when that time cannot be parsed.
         */
        public void populateView(final UserCoinCertificate userCoinCertificate) {
            if (userCoinCertificate == null) {
                return;
            }

            CoinCertificate coinCertificate = userCoinCertificate.getCoinCertificate();
            mTvTitle.setText(coinCertificate.getName());

            String endDate = DateUtil.formatDate(coinCertificate.getAllowUseEndTime(), "yyyy-MM-dd");
            mTvValidityTerm.setText(AppContextUtil.getString(R.string.ele_coin_validity_term, endDate));

            // A new listener is set on every bind and captures this item, so a recycled row
            // reports the item it shows now, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(userCoinCertificate);
                    }
                }
            });
        }

    }
}
