/*
 * Supplies news results to the shared search widget. A search stores the keyword on this provider
 * and returns an Observable whose NetSearchSubscriber fetches one page from the news service. Each
 * result is then bound into a row with a thumbnail, a title and summary trimmed to the width
 * available and with the keyword highlighted, a relative publish time, and a topic marker. The
 * row's click goes to SearchResultClickListener. mKeyword is the state these parts share, so it
 * always reflects the most recent getSearchObservable call.
 */
package com.nd.social.component.news.provider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.social.component.news.c.UrlUtils;
import com.nd.social.news.R;
import com.nd.social.newssdk.bean.NewsDetail;
import com.nd.social.newssdk.bean.SearchResultItem;
import com.nd.social.nnv.library.util.DisplayUtil;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

import utils.SearchUtil;

/**
 * 新闻搜索结果的provider
 */
public class NetSearchProvider implements ISearchProvider<SearchResultItem> {

    /**
     * These durations mark the boundaries timeFormat uses: 60,000, 3,600,000 and 86,400,000
     * milliseconds.
     */
    private static final long MINUTE_IN_MILLIS = 60 * 1000L;
    private static final long HOUR_IN_MILLIS = MINUTE_IN_MILLIS * 60;
    private static final long DAY_IN_MILLIS = HOUR_IN_MILLIS * 24;

    protected String mKeyword;

    public NetSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return "social_news";
    }

    @Override
    public Observable<List<SearchResultItem>> getSearchObservable(ISearchCondition searchCondition) {
        // The keyword must be stored before the subscriber runs, because the subscriber's search
        // and later bindings both read mKeyword rather than the condition.
        this.mKeyword = searchCondition.getKeyword();
        return Observable.create(new NetSearchSubscriber(this, searchCondition));
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.news_news;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.news_preview_more_news;
    }

    @Override
    public int getItemViewType(SearchResultItem searchResultItem) {
        // Every result uses the same single layout, so view type 0 is always returned.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_search_result_item, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchResultItem searchResultItem) {
        // Items without a news body are skipped entirely, and their holder keeps whatever it
        // showed before.
        if (searchResultItem != null && searchResultItem.getNews() != null) {
            SearchResultViewHolder resultHolder = (SearchResultViewHolder) holder;
            Context context = AppFactory.instance().getApplicationContext();

            final NewsDetail newsDetail = searchResultItem.getNews();

            //icon
            resultHolder.iconView.setVisibility(View.GONE);
            // The icon is hidden first so that a recycled row which had a thumbnail does not keep
            // it; it is shown again only when this item has a non-empty thumbnail URL.
            if (!TextUtils.isEmpty(newsDetail.getThumbnail())) {
                resultHolder.iconView.setVisibility(View.VISIBLE);
                UrlUtils.displayImage(context, newsDetail.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, resultHolder.iconView);
            }

            //content
            int descLengthPerLine = 0;
            // This is the text width for one line in pixels. Take a 1080 px screen with 30 px side
            // margins: that gives 1020 px without an icon. With a 200 px icon and a 20 px icon
            // margin, it gives 800 px.
            if (resultHolder.iconView.getVisibility() == View.GONE) {
                descLengthPerLine = (int) (DisplayUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.news_search_item_margin_left_right) * 2);
            } else {
                descLengthPerLine = (int) (DisplayUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.news_search_item_margin_left_right) * 2 - context.getResources().getDimension(R.dimen.news_search_icon_margin_right) -
                        context.getResources().getDimension(R.dimen.news_search_icon_width));
            }
            // The title is given one line's width, and the summary below is given twice that, for
            // two lines.
            String displayTitle = SearchUtil.getFilterText(resultHolder.titleView, descLengthPerLine, newsDetail.getTitle(), this.mKeyword, null);
            setHighLightText(context, resultHolder.titleView, displayTitle);

            String displaySummary = SearchUtil.getFilterText(resultHolder.summaryView, descLengthPerLine * 2, newsDetail.getSummary(), this.mKeyword, null);
            setHighLightText(context, resultHolder.summaryView, displaySummary);

            resultHolder.dateView.setText(timeFormat(context, newsDetail.getPublishTime()));

            //isSpecial
            resultHolder.specialView.setVisibility(View.GONE);
            // A row counts as a topic item only when its first topic is non-empty; the click
            // listener uses the same test to choose the topic page.
            if (newsDetail.getTopics() != null && !newsDetail.getTopics().isEmpty() && !TextUtils.isEmpty(newsDetail.getTopics().get(0))) {
                //专题的新闻
                resultHolder.specialView.setVisibility(View.VISIBLE);
            }

            resultHolder.itemView.setOnClickListener(new SearchResultClickListener(this, resultHolder, newsDetail));
        }
    }

    /**
     * The view is hidden for empty text and shown otherwise.
     */
    private void setHighLightText(Context context, TextView tv, String text) {
        tv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(text)) {
            tv.setVisibility(View.VISIBLE);
            SpannableString spannable = new SpannableString(text);

            // Every occurrence of the keyword is coloured. Each new search starts one character
            // past the previous match, so overlapping matches also count: in "aaa", the keyword
            // "aa" is marked at 0 and at 1.
            int searchStart = spannable.toString().indexOf(this.mKeyword);
            while (searchStart != -1) {
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.news_common_search_highlight)),
                        searchStart, searchStart + this.mKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                searchStart = text.indexOf(this.mKeyword, searchStart + 1);
            }
            tv.setText(spannable);
        }
    }

    /**
     * Gives a relative label from the difference between now and the publish time.
     */
    private String timeFormat(Context context, long publishTime) {
        Calendar cal = Calendar.getInstance();
        long offset = cal.getTimeInMillis() - publishTime;
        cal.setTimeInMillis(publishTime);

        // A publish time in the future gives an empty label.
        if (offset < 0) return "";
        else if (offset < MINUTE_IN_MILLIS) {
            String format = context.getString(R.string.news_just);
            return format;
        } else if (offset < HOUR_IN_MILLIS) {
            // The cast applies to offset before the long division, and any offset here is below
            // one hour, so it fits in an int; 150,000 ms gives 2 minutes.
            String format = context.getString(R.string.news_minute_before, (int) offset / MINUTE_IN_MILLIS);
            return format;
        } else if (offset < DAY_IN_MILLIS) {
            String format = context.getString(R.string.news_hour_before, (int) offset / HOUR_IN_MILLIS);
            return format;
        } else {
            // Days are computed in long arithmetic, so 259,200,000 ms gives 3.
            String format = context.getString(R.string.news_day_before, offset / DAY_IN_MILLIS);
            return format;
        }
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        // No custom view is provided for an empty result.
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Holds the five views of news_search_result_item, looked up once. The provider and the click
     * listener both read them.
     */
    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView summaryView;
        private final TextView dateView;
        private final TextView specialView;
        private final ImageView iconView;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            summaryView = (TextView) itemView.findViewById(R.id.tv_describe);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            specialView = (TextView) itemView.findViewById(R.id.tv_special);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
