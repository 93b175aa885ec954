/*
 * Draws history rows. The base class fills the title, validity and range, then this class recolors
 * the row with history backgrounds, icon and status color. It picks one status label from the
 * certificate flag, the user flag and a time comparison.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my;

import com.nd.ele.android.coin.certificate.data.model.CoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.util.DateUtil;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificateIntermediary;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class HistoryCoinCertificateIntermediary extends BaseCoinCertificateIntermediary {
    @Override
    protected void populateView(SimpleViewHolder holder, UserCoinCertificate userCoinCertificate) {
        super.populateView(holder, userCoinCertificate);
        holder.mRlLeft.setBackgroundResource(R.drawable.ele_coin_bg_item_history_left);
        holder.mRlRight.setBackgroundResource(R.drawable.ele_coin_bg_item_history_right);
        holder.mIvStatus.setImageResource(R.drawable.ele_coin_ic_coin_certificate_statue_history);
        holder.mTvStatus.setTextColor(AppContextUtil.getColor(R.color.ele_coin_color_5));
        holder.mTvStatus.setText(getCoinCertificateStatus(userCoinCertificate));
    }

    /**
     * The checks run in a fixed order and the first match wins. A certificate-level useStatus of 1
     * gives ele_coin_status_invalid even if the user's useStatus is also 1. Otherwise a user
     * useStatus of 1 gives ele_coin_status_use. Otherwise the row is ele_coin_status_overdue when
     * the server time exceeds the allowed end time. For example, certificate flag 0, user flag 0
     * and a server time after the end time give the overdue label. A missing certificate, or a
     * case matching none of these, is logged and returns null.
     */
    private String getCoinCertificateStatus(UserCoinCertificate userCoinCertificate) {
        String status = null;
        CoinCertificate coinCertificate = userCoinCertificate.getCoinCertificate();
        if (coinCertificate == null) {
            Ln.e("coinCertificate is null.");
        } else if (coinCertificate.getUseStatus() == 1) {
            status = AppContextUtil.getString(R.string.ele_coin_status_invalid);
        } else if (userCoinCertificate.getUseStatus() == 1) {
            status = AppContextUtil.getString(R.string.ele_coin_status_use);
        } else if (DateUtil.formatLong(userCoinCertificate.getServerTime()) >
                DateUtil.formatLong(coinCertificate.getAllowUseEndTime())) {
            status = AppContextUtil.getString(R.string.ele_coin_status_overdue);
        } else {
            Ln.e("coinCertificate status invalid.");
        }
        return status;
    }
}
