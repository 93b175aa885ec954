/*
 * Renders prices into one inflated TextView as spanned text: a single price, a low-to-high range,
 * or a first price joined by the store_plus string to a second price. setDatas collects the first
 * and second price entries of every SKU, while setPrice reads those of one price list; both sort
 * them in ascending TreeSets and pass them through getCombPrice or getAntiCombPrice to the two
 * formatters. The built text is kept in mPriceScope, which getPriceScope returns and setText
 * replaces. Mode, buy count, shipping fee and VIP flag are fields read while formatting, so they
 * must be set before the text is built.
 */
package com.nd.android.store.view.commonView;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.BigDecimalUtils;
import com.nd.android.store.util.NumberFormatUtils;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.TreeSet;

/**
 * 价格控件
 */
public class StorePriceView extends LinearLayout {

    /**
     * 商品详情价格模式
     */
    public static final int MODE_DETAIL=0;
    /**
     * 商品列表批发价格模式
     */
    public static final int MODE_LIST=1;
    /**
     * 商品详情选择规格详情页价格模式
     */
    public static final int MODE_ARG=2;

    private TextView mPriceTv;

    /**
     * Read when text is built: in MODE_LIST getCombPrice shows only the lowest first price and
     * drops the second price.
     */
    private int mMode;

    /**
     * 要买的商品的个数
     */
    private int mTargetNum=1;

    /**
     * Dimension resource ids, not pixel sizes; the unit id sizes the currency unit and plus sign
     * through AbsoluteSizeSpan, the number id sets the whole TextView size.
     */
    private int mUnitDimenRes = R.dimen.store_price_unit_size_in_detail;
    private int mNumDimenRes = R.dimen.store_price_num_size_in_detail;
    /** 运费 */
    private double mShipFee;
    /**
     * Last built or set price text; each build replaces it rather than appending to it.
     */
    private SpannableStringBuilder mPriceScope;

    /** 是否是Vip价格 */
    private boolean mIsVipPrice;

    public StorePriceView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StorePriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StorePriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must finish here before any setter runs, since every setter writes to
        // mPriceTv.
        initViews();
    }

    /**
     * Only MODE_LIST changes the text size here. The size from getDimensionPixelSize is applied
     * in pixels.
     */
    public void setMode(int mode) {
        // The mode is only read when text is built, so this must be called before setDatas or
        // setPrice.
        mMode = mode;
        if(mode==MODE_LIST){
            mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.store_pv_list_price));
        }
    }

    /**
     * 按所有sku的价格显示价格区间
     */
    public void setDatas(List<SkuInfo> infos) {
        // A null or empty list leaves the shown text and mPriceScope as they were.
        if (infos == null || infos.isEmpty()) {
            return;
        }
        // Writes its result into mPriceScope instead of returning it.
        getFormatedPrice(infos);
        mPriceTv.setText(mPriceScope);
    }

    /**
     * 设置单个价格，套餐价格列表
     */
    public void setPrice(List<PriceInfo> datas) {
        // Only index 0 and, if present, index 1 are read; an empty list throws from get(0). Each
        // set holds one element, so getAntiCombPrice always takes its single-price branch here.
        TreeSet<PriceInfo> antiCombPriceSet = new TreeSet<>(new PriceSortComparator(this));
        antiCombPriceSet.add(datas.get(0));
        if (datas.size() > 1) {
            TreeSet<PriceInfo> combPriceSet = new TreeSet<>(new CombPriceComparator(this));
            combPriceSet.add(datas.get(1));
            getCombPrice(antiCombPriceSet, combPriceSet);
        } else {
            mPriceScope = getAntiCombPrice(antiCombPriceSet);
        }
        // Applied after building so the price colour covers both parts of a combined text.
        mPriceScope.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_price_color)), 0, mPriceScope.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPriceTv.setText(mPriceScope);
    }

    /**
     * 按购买数量、运费及是否VIP价格设置价格
     */
    public void setPrice(List<PriceInfo> datas, int targetNum, double shipFee, boolean isVipPrice) {
        // These stay set for later calls, including the one-argument setPrice and setDatas, so a
        // count of 3 keeps multiplying every single price until changed again.
        mTargetNum = targetNum;
        mShipFee = shipFee;
        mIsVipPrice = isVipPrice;
        setPrice(datas);
    }

    public void setText(SpannableStringBuilder priceScope) {
        // Replacing mPriceScope here means getPriceScope returns this text afterwards.
        mPriceScope = priceScope;
        mPriceTv.setText(mPriceScope);
    }

    public SpannableStringBuilder getPriceScope(){
        return mPriceScope;
    }

    /**
     * @param res 价格数字大小
     */
    public void setPriceNumSize(int res) {
        // A non-positive id keeps the previous one; the size is reapplied either way, in pixels as
        // returned by getDimension.
        if(res>0)
        mNumDimenRes=res;
        mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(mNumDimenRes));
    }

    /**
     * @param res 价格币种及单位大小
     */
    public void setUnitSize(int res) {
        // Only stored; it affects the next built text, not what is already shown.
        if(res>0)
        mUnitDimenRes=res;
    }

    /**
     * 不同规格的价格
     */
    private void getFormatedPrice(List<SkuInfo> infos) {
        //第一个价格
        TreeSet<PriceInfo> antiCombPriceSet = null;
        TreeSet<PriceInfo> combPriceSet = null;
        boolean isCombPriceExist = false;
        for(SkuInfo info : infos) {
            if (antiCombPriceSet == null) {
                antiCombPriceSet = new TreeSet<>(new SkuPriceComparator(this));
            }
            // Each SKU must have at least one price; its first entry joins the first-price set.
            // Example: first prices 10, 20, 20 give the set {10, 20}, shown as the range 10 to 20.
            antiCombPriceSet.add(info.getPrice().get(0));
            if (info.getPrice().size() > 1) {
                if (combPriceSet == null) {
                    combPriceSet = new TreeSet<>(new SkuCombPriceComparator(this));
                }
                // Only SKUs with a second entry contribute, so the second range may come from
                // fewer SKUs than the first.
                combPriceSet.add(info.getPrice().get(1));
                isCombPriceExist = true;
            }
        }
        //第二个批发价格
        if (isCombPriceExist) {
            // antiCombPriceSet is non-null here because setDatas rejects empty lists before
            // calling this.
            getCombPrice(antiCombPriceSet, combPriceSet);
        } else {
            mPriceScope = getAntiCombPrice(antiCombPriceSet);
        }
        mPriceScope.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_price_color)), 0, mPriceScope.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 获取批发价格
     */
    private void getCombPrice(TreeSet<PriceInfo> antiCombPriceSet, TreeSet<PriceInfo> combPriceSet) {
        // List mode shows just the lowest first price, the ascending set's first element.
        if(mMode==MODE_LIST) {
            mPriceScope = getSinglePriceWithType(antiCombPriceSet.first());
        } else {
            mPriceScope = getAntiCombPrice(antiCombPriceSet);
            mPriceScope.append(getContext().getString(R.string.store_plus));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(mUnitDimenRes), false);
            // The unit-size span covers only the last character, the end of the appended
            // store_plus string.
            mPriceScope.setSpan(absoluteSizeSpan, mPriceScope.length() - 1, mPriceScope.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The appended builder keeps its own spans, so the second part carries its own unit
            // sizing.
            mPriceScope.append(getAntiCombPrice(combPriceSet));
        }
    }

    private SpannableStringBuilder getAntiCombPrice(TreeSet<PriceInfo> antiCombPriceSet) {
        SpannableStringBuilder text;
        // Sets are ascending by new price, so first and last are the lowest and highest; one
        // element means every price compared equal.
        if (antiCombPriceSet.size() == 1) {
            text = getSinglePriceWithType(antiCombPriceSet.first());
        } else {
            text = getScopePriceWithType(antiCombPriceSet.first(), antiCombPriceSet.last());
        }
        return text;
    }

    /**
     * isVipPrice=true,获取VIP价格
     * 单个价格
     */
    private SpannableStringBuilder getSinglePriceWithType(PriceInfo priceInfo) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The VIP price is chosen only here; sorting and the range text use the new price.
        double price = mIsVipPrice ? priceInfo.getVipPrice() : priceInfo.getNewPrice();
        // Price times buy count, e.g. 12.5 × 3 = 37.5, then integer-formatted for the non-cash
        // branch.
        String priceStr = NumberFormatUtils.formatInteger(BigDecimalUtils.multiply(price, mTargetNum));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(mUnitDimenRes), false);
        String currency = priceInfo.getCurrency();
        spannableStringBuilder.append(WalletConfigManager.getInstance().getPrefix(currency));
        // Switching on a null currency string throws NullPointerException.
        switch (currency) {
            case "CHANNEL_CASH":
                // Cash adds the shipping fee and uses price formatting: 10 × 2 + 5 gives 25; no
                // unit or size span is added.
                spannableStringBuilder.append(NumberFormatUtils.formatPrice(BigDecimalUtils.add(BigDecimalUtils.multiply(price, mTargetNum), mShipFee)));
                break;
            default:
                spannableStringBuilder.append(priceStr).append(WalletConfigManager.getInstance().getUnit(priceInfo.getCurrency()));
                spannableStringBuilder.setSpan(absoluteSizeSpan, priceStr.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        return spannableStringBuilder;
    }

    /**
     * 按价格阶梯显示价格区间
     */
    private SpannableStringBuilder getScopePriceWithType(PriceInfo priceInfoFirst, PriceInfo priceInfoLast) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(mUnitDimenRes), false);
        // The range ignores VIP flag, buy count and shipping fee, and takes the currency from the
        // lower price only.
        String priceFirst = NumberFormatUtils.formatInteger(priceInfoFirst.getNewPrice());
        String priceLast = NumberFormatUtils.formatInteger(priceInfoLast.getNewPrice());
        String currency = priceInfoFirst.getCurrency();
        switch (currency) {
            case "CHANNEL_CASH":
                sb.append(WalletConfigManager.getInstance().getPrefix(currency))
                  .append(NumberFormatUtils.formatPrice(priceInfoFirst.getNewPrice()))
                  .append(getContext().getString(R.string.store_price_view_separator))
                  .append(NumberFormatUtils.formatPrice(priceInfoLast.getNewPrice()));
                break;
            default:
                String unit = WalletConfigManager.getInstance().getUnit(priceInfoFirst.getCurrency());
                sb.append(priceFirst)
                  .append(getContext().getString(R.string.store_price_view_separator))
                  .append(priceLast)
                  .append(unit);
                // Starting at length minus unit length makes the span cover exactly the appended
                // unit.
                sb.setSpan(absoluteSizeSpan, sb.length() - unit.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        return sb;
    }

    private void initViews() {
        // Inflating with this as root adds the layout as a child; tv_pv_price must exist in that
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.store_layout_price_view, this);
        mPriceTv = (TextView) findViewById(R.id.tv_pv_price);

    }
}
