/*
 * Screen that shows goods matching a search text, with an optional category tag filter and a sort
 * order. startActivity passes the search text under SEARCH_FILTER. onCreate reads it, builds the
 * views, wires the listeners and requests the first page. Every load goes through getGoodsList,
 * which stores the tag id and posts a GoodsSearchTask with a GoodsSearchCallback. The sort key,
 * paging offset and tag are kept in mOrderby, mOffset and mTagId. Changing the sort resets mOffset
 * to zero and empties the adapter before the new request, and finishLoad releases the page lock
 * and footer afterwards.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.view.adapter.GoodsListAdapter;
import com.nd.android.store.view.itemview.TagPopup;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 搜索结果界面
 */

public class StoreSearchResultActivity extends NewStoreBaseActivity implements View.OnClickListener {

    private static final String SEARCH_FILTER = "SEARCH_FILTER";
    private static final int PAGE_SIZE = 20;

    //列表排序过滤关键字
    String mOrderby;
    //搜索内容
    String mFilter;
    List<GoodsSummaryInfo> mGoodsSummaryInfos;
    GoodsSummaryList mGoodsSummaryList;
    RecyclerViewExt mLvGoodsList;
    private TextView mTvSearchWords;
    GoodsListAdapter mStoreGoodsAdapter;

    /**
     * Tag currently filtered on; 0 means no tag, which setTagText shows as the all-categories
     * label.
     */
    long mTagId;
    TagPopup mTagPopup;
    SwipeRefreshLayout mRelayout;
    List<GoodsTagInfo> mTagInfos;
    CheckBox mCbSaleAmount;
    //列表数据偏移量，过滤条件改变时置零
    int mOffset;
    //滚动翻页锁，锁上了就不允许读取数据
    boolean mIsLoadingMore;
    LinearLayout mLlEmptyLayout;
    View mLineView;
    ImageView mIvPriceTag;
    boolean mIsEnd;
    private Toolbar mToolbar;
    private LinearLayout mLlCategotyTag;
    private ImageView mIvCategory;
    private CheckBox mCbPriceFisrt;
    private CheckBox mCbCategory;
    private LinearLayout mLlPrice;

    public StoreSearchResultActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_search_result_activity);
        EventReporter.getInstance().reportEvent(this, "social_shop_goodsListSearch_view");
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // With no intent, mFilter stays null and the search text view shows nothing.
        if (intent != null) {
            mFilter = intent.getStringExtra(SEARCH_FILTER);
        }
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(mToolbar);

        mLineView = findViewById(R.id.line_search_result);
        mLlCategotyTag = (LinearLayout) findViewById(R.id.ll_result_categotry);
        mCbCategory = (CheckBox) findViewById(R.id.cb_result_categotry);
        mIvCategory = (ImageView) findViewById(R.id.iv_result_category);
        mCbPriceFisrt = (CheckBox) findViewById(R.id.cb_result_price_first);
        mCbSaleAmount = (CheckBox) findViewById(R.id.cb_result_sale_amount);
        mLvGoodsList = (RecyclerViewExt) findViewById(R.id.lv_goods_search_result);
        mTvSearchWords = (TextView) findViewById(R.id.tv_search);
        mLlEmptyLayout = (LinearLayout) findViewById(R.id.ll_rearch_result_no);
        mIvPriceTag = (ImageView) findViewById(R.id.iv_result_price);
        mLlPrice = (LinearLayout) findViewById(R.id.ll_result_price);
        mRelayout = (SwipeRefreshLayout) findViewById(R.id.srLayout_search_result);
        mRelayout.setColorSchemeColors(getResources().getColor(R.color.store_swiperefresh_circle));
        mTvSearchWords.setText(mFilter);
        mStoreGoodsAdapter = new GoodsListAdapter(this);
        mLvGoodsList.setAdapter(mStoreGoodsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLvGoodsList.setLayoutManager(linearLayoutManager);
        // initData runs last, so the first request is posted only after the adapter and every
        // listener are in place.
        initEvent();
        initData();
    }

    private void initData() {
        // The first load uses tag 0, and because mOffset is still 0 it blocks the screen instead
        // of showing a list footer.
        getGoodsList(0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    private void initEvent() {
        mLlCategotyTag.setOnClickListener(this);
        mCbCategory.setOnClickListener(this);
        mCbSaleAmount.setOnClickListener(this);
        mCbPriceFisrt.setOnClickListener(this);
        mTvSearchWords.setOnClickListener(this);
        mLlPrice.setOnClickListener(this);

        mCbPriceFisrt.setOnCheckedChangeListener(new SaleAmountCheckListener(this));
        mLvGoodsList.setOnLastItemVisibleListener(new SearchLoadMoreListener(this));
        mRelayout.setOnRefreshListener(new SearchRefreshListener(this));
        mLvGoodsList.addOnScrollListener(new SearchScrollListener(this));
    }

    public static void startActivity(Context context, String filter) {
        Intent intent = new Intent(context, StoreSearchResultActivity.class);
        intent.putExtra(SEARCH_FILTER, filter);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Tapping the search text closes this screen, going back to whatever launched it.
        if (i == R.id.tv_search) {
            finish();

        } else if (i == R.id.ll_result_categotry) {
            EventReporter.getInstance().reportEvent(this, "social_shop_goodsListSearch_category_click");
            // The category row and its check box do the same work: they flip the check box and
            // fetch the tag list.
            mCbCategory.setChecked(!mCbCategory.isChecked());
            getTagsList();

        } else if (i == R.id.cb_result_categotry) {
            EventReporter.getInstance().reportEvent(this, "social_shop_goodsListSearch_category_click");
            mCbCategory.setChecked(!mCbCategory.isChecked());
            getTagsList();

        } else if (i == R.id.ll_result_price) {
            EventReporter.getInstance().reportEvent(this, "social_shop_goodsListSearch_priceOrder_click");
            // A click on the row flips the price check box here. A click on the check box itself
            // (next branch) has already toggled it, so that branch skips the flip.
            mCbPriceFisrt.setChecked(!mCbPriceFisrt.isChecked());
            mOffset = 0;
            mStoreGoodsAdapter.setGoods(null);
            setPriceFilter();
            getGoodsList(mTagId);

        } else if (i == R.id.cb_result_price_first) {
            EventReporter.getInstance().reportEvent(this, "social_shop_goodsListSearch_priceOrder_click");
            mOffset = 0;
            mStoreGoodsAdapter.setGoods(null);
            setPriceFilter();
            getGoodsList(mTagId);

        } else if (i == R.id.cb_result_sale_amount) {
            EventReporter.getInstance().reportEvent(this, "social_shop_goodsListSearch_volumeOrder_click");
            setSaleFirst();

        }
    }

    private void getTagsList() {
        postCommand(new SearchTagsTask(this, this), new TagsCallback(this, this));
    }

    /**
     * A zero offset means a fresh list, so the whole screen is blocked with lockLoadDataByBlock;
     * any later page only shows the adapter's footer spinner. Example: after a sort change mOffset
     * is 0 and the screen blocks, while scrolling to the next page with mOffset non-zero shows
     * just the footer.
     */
    public void getGoodsList(long tagId) {
        if (mOffset != 0) {
            mStoreGoodsAdapter.addDefaultFooterView();
        }else {
            lockLoadDataByBlock();
        }
        // Stored before posting, so later sort changes and setTagText work from the same tag.
        mTagId = tagId;
        postCommand(new GoodsSearchTask(this, this, tagId),
                new GoodsSearchCallback(this, this));
    }

    public void setTagText(String name){
        // Reads mTagId, so it reflects the tag of the last getGoodsList call. A tag of 0 gives the
        // unselected colour and icon with the "all" label; any other id gives the selected look
        // with the given name.
        if (mTagId == 0) {
            int color = CommonSkinUtils.getColor(this, R.color.navigation_title_second_color);
            mCbCategory.setTextColor(color);
            mIvCategory.setImageResource(R.drawable.social_mall_icon_classify_notchose);
            mCbCategory.setText(R.string.store_all);
        }else {
            int color = CommonSkinUtils.getColor(this, R.color.navigation_title_second_pressed_color);
            mCbCategory.setTextColor(color);
            mIvCategory.setImageResource(R.drawable.social_mall_icon_classify_chose);
            mCbCategory.setText(name);
        }
    }

    /**
     * Checking sales order unchecks the price box and sorts by show_volume descending. Unchecking
     * it clears the order entirely, whatever price order was set before, and either way the list
     * restarts from offset 0.
     */
    private void setSaleFirst(){
        if (mCbSaleAmount.isChecked()) {
            mCbPriceFisrt.setChecked(false);
            mOrderby = "show_volume desc";
        }else {
            mOrderby = "";
        }
        mOffset = 0;
        mStoreGoodsAdapter.setGoods(null);
        getGoodsList(mTagId);
    }

    /**
     * Cycles the price order on each call. "price desc" becomes "price" with the up icon, "price"
     * becomes none with the icon hidden, and any other value becomes "price desc" with the down
     * icon. Example: starting from "show_volume desc", the first call gives "price desc" because
     * that value matches neither price case.
     */
    private void setPriceFilter(){
        if ("price desc".equals(mOrderby)) {
            mIvPriceTag.setVisibility(View.VISIBLE);
            mCbPriceFisrt.setChecked(true);
            mIvPriceTag.setImageResource(R.drawable.social_mall_icon_price_up_chose);
            mOrderby = "price";

        } else if ("price".equals(mOrderby)) {
            mIvPriceTag.setVisibility(View.GONE);
            mOrderby = "";
        } else{
            mIvPriceTag.setVisibility(View.VISIBLE);
            mCbPriceFisrt.setChecked(true);
            mIvPriceTag.setImageResource(R.drawable.social_mall_icon_price_down_chose);
            mOrderby = "price desc";
        }
    }

    /**
     * Resets paging and empties the adapter; the null check lets this run before initView has
     * created the adapter.
     */
    public void clearData() {
        mOffset = 0;
        if (mStoreGoodsAdapter!= null) {
            mStoreGoodsAdapter.clearGoods();
        }
    }

    /**
     * Only the page lock and the footer spinner are undone here; the blocking lock taken for a
     * first-page load is a separate lock.
     */
    final void finishLoad() {
        mIsLoadingMore = false;
        mStoreGoodsAdapter.removeDefaultFooterView();
    }

}
