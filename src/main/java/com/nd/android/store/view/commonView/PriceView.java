/*
 * Compound view showing the price of the cheapest SKU, plus an optional second price after a
 * separator label. setPrice compares the new price of each SKU's first PriceInfo. setType then
 * formats the chosen price, and a second PriceInfo if that SKU has one, choosing integer or
 * decimal format and a unit or prefix from WalletConfigManager by the currency string. The color,
 * size, reset and margin methods touch only the first price text.
 */
package com.nd.android.store.view.commonView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.util.NumberFormatUtils;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 *
 * A view to set the price
 */
public class PriceView extends LinearLayout {
    private TextView mTvSumFirst;
    private TextView mTvPriceFirst;
    private TextView mTvAdd;
    private TextView mTvPriceSecond;
    private TextView mTvSumSecond;

    public PriceView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Attaches the layout as this view's children so findViewById can resolve the five text
        // views.
        LayoutInflater.from(context).inflate(R.layout.store_price_view,this,true);
        mTvPriceFirst = (TextView) findViewById(R.id.tv_new_store_commodity_price1);
        mTvPriceSecond = (TextView) findViewById(R.id.tv_new_store_commodity_price2);
        mTvSumFirst = (TextView) findViewById(R.id.tv_new_store_commodity_grade1);
        mTvSumSecond = (TextView) findViewById(R.id.tv_new_store_commodity_grade2);
        mTvAdd = (TextView) findViewById(R.id.tv_store_add);
    }
    /**
     * color is a color resource id, resolved through the resources before use.
     */
    public void setTextColor(int color){
        mTvPriceFirst.setTextColor(getContext().getResources().getColor(color));
    }
    /**
     * dpi is a dimension resource id; getDimension already returns pixels, so the size is set in
     * px units to avoid scaling twice.
     */
    public void setTextSize(int dpi){
        mTvPriceFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(dpi));
    }
    /**
     * Clears only the first price; unit and second-price views keep their text and visibility.
     */
    public void reset(){
        mTvPriceFirst.setText("");
    }
    public void setPrice(List<SkuInfo> skuInfos){
        if(skuInfos == null || skuInfos.isEmpty()) return;
        // Every SKU must have at least one PriceInfo; only the first one's new price takes part in
        // the comparison.
        double minPrice = ((PriceInfo) skuInfos.get(0).getPrice().get(0)).getNewPrice();
        int mark = 0;
        for(int i = 1; i < skuInfos.size(); i++){
            double tempPriceInfo = ((PriceInfo) skuInfos.get(i).getPrice().get(0)).getNewPrice();
            // The strict comparison keeps the earliest SKU on ties; for example, new prices 30,
            // 20, 20 select index 1.
            if(minPrice > tempPriceInfo){
                minPrice = tempPriceInfo;
                mark = i;
            }
        }
        setType(minPrice, ((PriceInfo) skuInfos.get(mark).getPrice().get(0)).getCurrency(), mTvSumFirst, mTvPriceFirst);
       // With two or more prices only the second PriceInfo is shown, and later ones are ignored.
       if(skuInfos.get(mark).getPrice().size() == 1){
            mTvAdd.setVisibility(GONE);
            mTvPriceSecond.setVisibility(GONE);
            mTvSumSecond.setVisibility(GONE);
        } else {
            mTvAdd.setVisibility(VISIBLE);
            mTvPriceSecond.setVisibility(VISIBLE);
            mTvSumSecond.setVisibility(VISIBLE);
            double price = ((PriceInfo) skuInfos.get(mark).getPrice().get(1)).getNewPrice();
            mTvPriceSecond.setText(NumberFormatUtils.formatPrice(price));
            setType(price, ((PriceInfo) skuInfos.get(mark).getPrice().get(1)).getCurrency(), mTvSumSecond, mTvPriceSecond);
        }
    }

    private void setType(double price, String type, TextView sum, TextView priceTv) {
        String strPrice = "";
        // A switch on a String throws NullPointerException when the currency is null.
        switch (type) {
            case "CHANNEL_GOLD":
                strPrice = NumberFormatUtils.formatInteger(price);
                sum.setText(WalletConfigManager.getInstance().getUnit(type));
                sum.setVisibility(VISIBLE);
                break;
            case "CHANNEL_EMONEY":
                strPrice = NumberFormatUtils.formatInteger(price);
                sum.setText(WalletConfigManager.getInstance().getUnit(type));
                sum.setVisibility(VISIBLE);
                break;
            // Cash puts the prefix before a decimal-formatted price and hides the unit; every
            // other currency gets a whole number with its unit shown.
            case "CHANNEL_CASH":
                strPrice = WalletConfigManager.getInstance().getPrefix(type) +NumberFormatUtils.formatPrice(price);
                sum.setVisibility(GONE);
                break;
            default:
                strPrice = NumberFormatUtils.formatInteger(price);
                sum.setText(WalletConfigManager.getInstance().getUnit(type));
                sum.setVisibility(VISIBLE);
                break;
        }
        priceTv.setText(strPrice);
    }

    public void disablePriceSpace() {
        LayoutParams params = (LayoutParams) mTvPriceFirst.getLayoutParams();
        params.setMargins(0,0,0,0);
        // setMarginStart exists only from API 17, so older versions rely on setMargins alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.setMarginStart(0);
        }
        mTvPriceFirst.setLayoutParams(params);
    }
}
