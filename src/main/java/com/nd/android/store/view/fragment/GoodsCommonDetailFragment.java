/*
 * Shows the summary part of a goods detail page: an image carousel, name, price, VIP discount,
 * shipping fee, rebate, sales and stock counts, a sale-status label and a one-comment preview. The
 * goods data comes in as a serialized argument that onCreate reads. onCreateView binds the views,
 * posts the comment-preview request and then fills the views from that data in showStaticData.
 * refreshDatas swaps in new data and fills the views again. Loader and callback objects get this
 * fragment and reach back through the package-visible fields and the final methods
 * getObjectLevelCounter and refreshCommentView.
 */
package com.nd.android.store.view.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.util.NumberFormatUtils;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.view.activity.CommentsListActivity;
import com.nd.android.store.view.adapter.ImagePagerAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.itemview.AutoScrollViewPager;
import com.nd.android.store.view.itemview.CommentsListItemView;
import com.nd.android.store.view.itemview.PagerIndicatorCircleDotView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.Collections;

public class GoodsCommonDetailFragment extends StoreBaseFragment implements View.OnClickListener {
    private AutoScrollViewPager mScrollViewPager;
    PagerIndicatorCircleDotView mIndicatorCircleDotView;
    private TextView mVipDiscountTv;
    TextView mLikeTv;
    TextView mDislikeTv;
    CommentsListItemView mCommentItem;
    View mNoCommentHintView;
    View mMoreCommentView;
    TextView mTotalNumTv;
    private ImagePagerAdapter mImageAdapter;

    private long mRemainNum;
    private TextView mTvGoodsName;
    private TextView mTvGoodsStatus;
    private StorePriceView mPriceSpv;
    private TextView mShipFeeTv;
    private TextView mRebateTv;
    private View mRebateLineView;
    private TextView mTvSaleCount;
    private TextView mTvRemain;
    GoodsDetailInfo mGoodsDetailInfo;

    public GoodsCommonDetailFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the info under "goods_detail_info", the key onCreate reads back, so the two strings
     * must match.
     */
    public static Fragment getInstance(GoodsDetailInfo goodsDetailInfo) {
        GoodsCommonDetailFragment fragment = new GoodsCommonDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods_detail_info", goodsDetailInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires creation through getInstance: the arguments bundle is read with no null check,
        // and a missing entry leaves mGoodsDetailInfo null, which makes showStaticData skip all
        // filling.
        mGoodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable("goods_detail_info");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.store_layout_goods_common_detail, null, false);
        initViews(v);

        // The comment preview is requested before the static data is shown; its callback receives
        // this fragment, and mCommentItem starts hidden (see initViews).
        getCommentList();
        showStaticData();

        return v;
    }

    /**
     * Must run after onCreateView, because showStaticData writes into the views bound in
     * initViews.
     */
    public void refreshDatas(GoodsDetailInfo goodsDetailInfo) {
        mGoodsDetailInfo = goodsDetailInfo;
        showStaticData();
    }

    // 拉取评价列表
    private void getCommentList() {
        postCommand(new CommentPreviewLoader(this, getActivity()), new CommentPreviewCallback(this, getActivity()));
    }

    /**
     * Posts a second loader/callback pair for level counters; both get this fragment so their
     * results can be written back into its fields.
     */
    final void getObjectLevelCounter() {
        postCommand(new GoodsDetailLevelCounterLoader(this, getActivity()),
                new GoodsDetailLevelCounterCallback(this, getActivity()));
    }

    /**
     * Fills the single preview item; it does not change the visibility that initViews set to GONE.
     */
    final void refreshCommentView(StoreCommentExt commentBean) {
        mCommentItem.setDataSingle(commentBean);
    }

    private void initViews(View v) {
        mScrollViewPager = (AutoScrollViewPager) v.findViewById(R.id.vp_goods_detail_image_pager);
        mIndicatorCircleDotView = (PagerIndicatorCircleDotView) v.findViewById(R.id.iv_goods_detail_pager_indicator);
        mVipDiscountTv = (TextView) v.findViewById(R.id.tv_goods_detail_vip_discount);
        mTvGoodsName = (TextView) v.findViewById(R.id.tv_goods_detail_name);
        mTvGoodsStatus = (TextView) v.findViewById(R.id.tv_goods_detail_status);
        mPriceSpv = (StorePriceView) v.findViewById(R.id.spv_detail);
        mShipFeeTv = (TextView) v.findViewById(R.id.tv_goods_detail_mail);
        mRebateTv = (TextView) v.findViewById(R.id.tv_goods_detail_rebate);
        mRebateLineView = v.findViewById(R.id.bl_goods_detail_rebate);
        mTvRemain = (TextView) v.findViewById(R.id.tv_goods_detail_remain);
        mTvSaleCount = (TextView) v.findViewById(R.id.tv_goods_detail_sale);
        mTotalNumTv = (TextView) v.findViewById(R.id.tv_goods_detail_total_num);
        mLikeTv = (TextView) v.findViewById(R.id.tv_goods_detail_like);
        mDislikeTv = (TextView) v.findViewById(R.id.tv_goods_detail_dislike);
        mCommentItem = (CommentsListItemView) v.findViewById(R.id.cliv_comment);
        mNoCommentHintView = v.findViewById(R.id.tv_no_comment_hint);
        mMoreCommentView = v.findViewById(R.id.tv_more_comment);
        mCommentItem.setVisibility(View.GONE);

        // Sizes the carousel to the full display width with a 4:3 ratio, e.g. width 1080 gives
        // height 1080 * 3 / 4 = 810; multiplying before dividing keeps integer precision.
        ViewGroup.LayoutParams lp = mScrollViewPager.getLayoutParams();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = width * 3 / 4;
        lp.width = width;
        lp.height = height;
        mScrollViewPager.setLayoutParams(lp);

        initListeners();
    }

    private void initListeners() {
        mMoreCommentView.setOnClickListener(this);
    }

    /**
     * Each step reads mGoodsDetailInfo, so the null check guards all of them.
     */
    private void showStaticData() {

        if (mGoodsDetailInfo == null) {
            return;
        }

        mTvGoodsName.setText(mGoodsDetailInfo.getName());

        // formatPrice must run before the remaining-stock text below, because it recomputes
        // mRemainNum from the SKU inventories.
        formatPrice();

        refreshVipDiscountView();

        dealWithShipFee();

        dealWithRebate();

        mTvSaleCount.setText(
                String.format(getString(R.string.store_sale_count), mGoodsDetailInfo.getShowVolume()));

        // 剩余库存
        mTvRemain.setText(String.format(getString(R.string.store_remain_num_hint), mRemainNum));

        showImage();

        dealWithSaleStrategy();
    }

    /**
     * Sets the price view from the SKU list and totals the stock, e.g. SKUs with inventory 3 and 5
     * give 8. An empty list gives 0, and the reset to 0 keeps repeated calls from adding up.
     */
    private void formatPrice() {
        mPriceSpv.setDatas(mGoodsDetailInfo.getSku());

        ArrayList<SkuInfo> skuInfoList = mGoodsDetailInfo.getSku();

        // 计算商品总库存数
        mRemainNum = 0;
        for (SkuInfo skuInfo : skuInfoList) {
            mRemainNum += skuInfo.getInventory();
        }
    }

    /**
     * The label appears only when the discount is above zero and the goods are not VIP-only (flag
     * 0). No branch hides it again, so after refreshDatas a label that was shown stays visible.
     */
    private void refreshVipDiscountView() {
        // vip 折扣
        if (mGoodsDetailInfo.getVipDiscount() > 0 && mGoodsDetailInfo.getIsVipOnly() == 0) {
            mVipDiscountTv.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
            String discountStr = String.format(getString(R.string.store_vip_discount_formater),
                    NumberFormatUtils.formatInteger(mGoodsDetailInfo.getVipDiscount()));
            mVipDiscountTv.setText("VIP" + discountStr);
            mVipDiscountTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A fee of 0 shows the "mail included" text with a postage icon on the start side: right in
     * RTL layouts, left otherwise. Any other fee is formatted as a price inside the store_ship_fee
     * template.
     */
    private void dealWithShipFee() {
        // 邮费
        if (mGoodsDetailInfo.getShipFee() == 0) {
            mShipFeeTv.setText(R.string.store_mail_included);

            if (StoreUiUtils.isRtl()) {
                mShipFeeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.social_mall_icon_postage, 0);
            } else {
                mShipFeeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_mall_icon_postage, 0, 0, 0);
            }
        } else {
            String price = NumberFormatUtils.formatPrice(mGoodsDetailInfo.getShipFee());
            String shipFee = String.format(getString(R.string.store_ship_fee), price);
            mShipFeeTv.setText(shipFee);
        }

    }

    /**
     * The rebate row and its divider are shown only when a rebate type is set and the amount is
     * positive. The text is the plus sign followed by an experience or gold amount; any other
     * rebate type leaves only the plus sign.
     */
    private void dealWithRebate() {
        // 返利
        String rebateVal;
        if (!TextUtils.isEmpty(mGoodsDetailInfo.getRebateType())
                && mGoodsDetailInfo.getRebateAmount() > 0) {

            mRebateTv.setVisibility(View.VISIBLE);
            mRebateLineView.setVisibility(View.VISIBLE);

            StringBuffer stringBuffer = new StringBuffer(getString(R.string.store_plus));
            ServiceConstants.REBATE_TYPE rebateType =
                    ServiceConstants.getRebateType(mGoodsDetailInfo.getRebateType());
            if (rebateType == ServiceConstants.REBATE_TYPE.EXP) {
                rebateVal =
                        StoreUiUtils.getExperiencePrice(getContext(), mGoodsDetailInfo.getRebateAmount());
                stringBuffer.append(rebateVal);
            } else if (rebateType == ServiceConstants.REBATE_TYPE.GOLD) {
                rebateVal = StoreUiUtils.getGoldPrice(getContext(), mGoodsDetailInfo.getRebateAmount());
                stringBuffer.append(rebateVal);
            }

            mRebateTv.setText(stringBuffer);
        } else {
            mRebateTv.setVisibility(View.GONE);
            mRebateLineView.setVisibility(View.GONE);
        }
    }

    /**
     * The VIP-only label wins: the buy-limit label is set only when the strategy pattern is
     * nonzero and the status view is not already visible.
     */
    private void dealWithSaleStrategy() {
        if (1 == mGoodsDetailInfo.getIsVipOnly()) {
            mTvGoodsStatus.setVisibility(View.VISIBLE);
            mTvGoodsStatus.setText(R.string.store_status_vip_only);
        }

        if (mGoodsDetailInfo.getSaleStrategy() != null
                && mGoodsDetailInfo.getSaleStrategy().getPattern() != 0
                && mTvGoodsStatus.getVisibility() != View.VISIBLE) {
            mTvGoodsStatus.setVisibility(View.VISIBLE);
            mTvGoodsStatus.setText(R.string.store_buy_limit);
        }
    }

    /**
     * In RTL, Collections.reverse changes the info's own image list in place, so the pager, the
     * indicator and the large-image paths below all use the reversed order.
     */
    private void showImage() {

        if (StoreUiUtils.isRtl()) {
            Collections.reverse(mGoodsDetailInfo.getImageList());
        }

        mImageAdapter = new ImagePagerAdapter(getActivity(),
                mGoodsDetailInfo.getImageList(), false, mGoodsDetailInfo.getShowVolume());
        int count = mImageAdapter.getCount();
        mIndicatorCircleDotView.setLength(count);

        // The dot indicator is hidden when there are zero or one pages.
        if (count <= 1) {
            mIndicatorCircleDotView.setVisibility(View.GONE);
        } else {
            mIndicatorCircleDotView.setVisibility(View.VISIBLE);
        }

        mScrollViewPager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
        mScrollViewPager.setAdapter(mImageAdapter);
        // This position is replaced at once by the branch below.
        mScrollViewPager.setCurrentItem(mIndicatorCircleDotView.getSelect());

        // In RTL the pager starts on its last page, which after the reversal holds the first
        // image; e.g. with 4 images it starts at index 3.
        if (StoreUiUtils.isRtl() && mImageAdapter.getCount() > 0) {
            mScrollViewPager.setCurrentItem(mImageAdapter.getCount() - 1);
        } else {
            mScrollViewPager.setCurrentItem(0);
        }
        // 设置轮播间隔 5 秒
        mScrollViewPager.setInterval(5000);

        // 为大图查看做准备
        final ArrayList<String> imagePaths = new ArrayList<>();
        // Builds 960-size download URLs in the same order as the pager pages, so a tapped position
        // maps to the matching large image.
        if (mGoodsDetailInfo.getImageList() != null && mGoodsDetailInfo.getImageList().size() > 0) {
            for (int i = 0; i < mGoodsDetailInfo.getImageList().size(); i++) {
                imagePaths.add(CsManager.getDownCsUrlByRangeDen(mGoodsDetailInfo.getImageList().get(i),
                        CsManager.CS_FILE_SIZE.SIZE_960));
            }
        }

        mImageAdapter.setOnItemClickListener(new ImageClickListener(this, imagePaths));
    }

    @Override
    public void onClick(View v) {
        // Opens the full comment list for this goods id.
        if (v == mMoreCommentView) {
            CommentsListActivity.start(getActivity(), mGoodsDetailInfo.getId());
        }
    }

    /**
     * Rebinds only the price view from the SKUs. Stock, discount and the other fields are not
     * recomputed.
     */
    public void refreshWalletConfigData() {
        mPriceSpv.setDatas(mGoodsDetailInfo.getSku());
    }
}
