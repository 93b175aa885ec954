/*
 * Draws available rows. After the base class fills the title, validity term and use range, it
 * applies the available-row backgrounds, icon and status color. It always shows the fixed
 * ele_coin_status_available label, with none of the status checks the history rows make.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my;

import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificateIntermediary;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class MyCoinCertificateIntermediary extends BaseCoinCertificateIntermediary {
    @Override
    protected void populateView(SimpleViewHolder holder, UserCoinCertificate userCoinCertificate) {
        // The shared text is filled first and the styling is applied on top; both run on every
        // bind.
        super.populateView(holder, userCoinCertificate);
        holder.mRlLeft.setBackgroundResource(R.drawable.ele_coin_bg_item_my_left);
        holder.mRlRight.setBackgroundResource(R.drawable.ele_coin_bg_item_my_right);
        holder.mIvStatus.setImageResource(R.drawable.ele_coin_ic_coin_certificate_statue_my);
        holder.mTvStatus.setTextColor(AppContextUtil.getColor(R.color.ele_coin_color_19));
        holder.mTvStatus.setText(R.string.ele_coin_status_available);
    }
}
