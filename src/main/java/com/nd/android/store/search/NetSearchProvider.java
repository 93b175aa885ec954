/*
 * Plugs network search of store goods into the shared search widget. getSearchObservable records
 * the keyword and returns an Observable that runs the query through SearchOnSubscribe. The widget
 * then creates rows and binds each result, showing the thumbnail, the price and the name with
 * every match of the keyword coloured. Binding reads the keyword saved by the latest
 * getSearchObservable call, so that call must come before rows are bound. Each row gets a click
 * listener that opens the goods detail page.
 */
package com.nd.android.store.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.view.commonView.PriceView;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import rx.Observable;

/**
 * 服务器搜索提供者
 */
public class NetSearchProvider implements ISearchProvider<GoodsSummaryInfo> {
    private Context mContext;
    private String mKeyword;

    public NetSearchProvider() {
        // The application context is held for resources and image loading, so this provider keeps
        // no reference to an Activity.
        mContext = AppFactory.instance().getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        // Identifies this provider's results to the search widget as the social shop source.
        return "social_shop";
    }

    @Override
    public Observable<List<GoodsSummaryInfo>> getSearchObservable(ISearchCondition searchCondition) {
        // Kept for highlighting in onBindViewHolder, so the latest search decides what every later
        // bind colours.
        mKeyword = searchCondition.getKeyword();

        Observable.OnSubscribe<List<GoodsSummaryInfo>> subscribe = new SearchOnSubscribe(this, searchCondition);
        // Nothing is fetched until subscription, and each new subscription runs the search again.
        return Observable.create(subscribe);
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.store_commonsearch_header;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.store_commonsearch_footer;
    }

    @Override
    public int getItemViewType(GoodsSummaryInfo data) {
        // Every result uses the same row layout, so viewType is ignored in onCreateViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item_commonsearch, parent, false);
        return new SearchResultHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, GoodsSummaryInfo data) {
        SearchResultHolder searchHolder = (SearchResultHolder) holder;

        StoreUiUtils.loadUsualImage(mContext, data.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_320, searchHolder.thumbnailView);

        /* 高亮关键字 */
        SpannableString spannableString = new SpannableString(data.getName());
        // Each match gets a span, and the next search starts one past the last match. For the name
        // "apple pie apple" and the keyword "apple", spans go at 0 and 10; for "aaa" and "aa",
        // overlapping spans go at 0 and 1. The length check matters because indexOf of an empty
        // string never returns -1, so an empty keyword would loop endlessly.
        for (int index = spannableString.toString().indexOf(mKeyword);
             index != -1 && mKeyword.length() > 0;
             index = data.getName().indexOf(mKeyword, index + 1)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext
                .getResources().getColor(R.color.store_common_search_highlight));
            spannableString.setSpan(colorSpan, index, index + mKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        searchHolder.nameText.setText(spannableString);
        searchHolder.priceView.disablePriceSpace();//搜索列表禁用块间距
        searchHolder.priceView.setPrice(data.getSku());

        // A new listener is set on every bind, so a recycled row opens the item it now shows, not
        // the one it showed before.
        holder.itemView.setOnClickListener(new GoodsItemClickListener(this,holder,data));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }


    @Override
    public View getSearchNoneView(ViewGroup parent, String defaultEmptyTip) {
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Looks up the thumbnail, name and price views once per row, so binding avoids repeated
     * findViewById calls.
     */
    private class SearchResultHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailView;
        private TextView nameText;
        private PriceView priceView;


        SearchResultHolder(View view) {
            super(view);
            thumbnailView = (ImageView) view.findViewById(R.id.iv_good);
            nameText = (TextView) view.findViewById(R.id.tv_goodname);
            priceView = (PriceView) view.findViewById(R.id.view_price);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
