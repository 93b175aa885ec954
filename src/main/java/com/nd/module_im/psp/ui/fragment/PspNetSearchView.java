/*
 * Custom LinearLayout that searches official accounts over the network and can switch to
 * recommended accounts, showing either one as pages in a RecyclerView. search and showNoResult set
 * searchMode (1 for keyword results, 0 for recommendations), reset offset and noMoreData, and ask
 * a PspSearchPresenterImpl for the first page. The presenter answers through onSearchResult,
 * onRecommendResult and onDetailLoaded. Every page passes through appendResults, which advances
 * offset and sets noMoreData. SearchScrollListener reads keyword, searchMode, noMoreData and
 * adapter to request the next page once the end of the list is reached.
 */
package com.nd.module_im.psp.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.widget.DividerItemDecoration;
import com.nd.module_im.psp.ui.adapter.SearchResultAdapter;
import com.nd.module_im.psp.ui.official.PspSearchPresenter;
import com.nd.module_im.psp.ui.official.impl.PspSearchPresenterImpl;
import com.nd.module_im.psp.ui.view.PspSearchView;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.core.utils.NetWorkUtils;

public class PspNetSearchView extends LinearLayout implements PspSearchView {
    private Context context;
    private ProgressBar progressBar;
    /**
     * Items gathered across pages; it stays null until the first appendResults and is cleared when
     * a page arrives with append false.
     */
    private List<OfficialAccountDetail> results;
    /**
     * Package-private so that SearchScrollListener and ShowDetailRunnable can use it.
     */
    SearchResultAdapter adapter;
    private RecyclerView resultList;
    private TextView recommendText;
    private TextView emptyText;
    private LinearLayout contentLayout;
    private PspSearchPresenter presenter;

    /**
     * Set by appendResults after a short or final page so SearchScrollListener stops paging;
     * search and showNoResult clear it.
     */
    boolean noMoreData = false;
    /**
     * True while a keyword request is outstanding; onSearchResult drops a reply that arrives while
     * it is false.
     */
    private boolean searching = false;

    /**
     * Last keyword given to search; onSearchResult compares each reply's keyword with it, ignoring
     * case, to drop stale replies.
     */
    String keyword;

    /**
     * Index of the next item to request; it grows by the size of each full page and is shared by
     * both modes.
     */
    private int offset = 0;
    /**
     * 0 selects recommendation paging and 1 selects keyword paging, both in the scroll listener
     * and in the adapter.
     */
    int searchMode = 0;


    public PspNetSearchView(Context context) {
        super(context);
        initView(context);
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Constructor used when the view is inflated from XML.
     */
    public PspNetSearchView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater inflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
        // With this view passed as root, the page layout is attached under this LinearLayout, so
        // view.findViewById searches this view's own children.
        View view = inflater.inflate(R.layout.im_psp_pspinfo_page, this);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_psp_content);
        emptyText = (TextView) view.findViewById(R.id.tvNoResult);

        adapter = new SearchResultAdapter(context);

        resultList = (RecyclerView) view.findViewById(R.id.psp_search_result_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);

        // The avatar size for the current font style is converted by px2dip and increased by 20
        // before it is passed to the divider decoration.
        int size = FontPref.getSizeByLevel(context, FontPref.getFontStyle(), R.styleable.FontSize_avatar_size);

        resultList.addItemDecoration(new DividerItemDecoration(getResources(), 0, DisplayUtil.px2dip(context, size) + 20));

        resultList.setAdapter(adapter);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        recommendText = (TextView) view.findViewById(R.id.tv_psp_recommend_view_recommend);

        // The progress bar and the recommendation header start hidden; search and showNoResult
        // make them visible.
        progressBar.setVisibility(GONE);
        recommendText.setVisibility(GONE);

        // The scroll listener hides the keyboard on drag and loads further pages.
        resultList.addOnScrollListener(new SearchScrollListener(this));

        // The presenter is created last so that every view its callbacks touch already exists.
        presenter = new PspSearchPresenterImpl(this);
    }

    public void search(String keyword){
        // A null or empty keyword is ignored and leaves the current results and state unchanged.
        if(TextUtils.isEmpty(keyword)){
            return;
        }

        // A new search restarts keyword paging from offset 0 with noMoreData cleared.
        searching = true;
        this.keyword = keyword;
        noMoreData = false;
        offset = 0;
        searchMode = 1;
        // Only the progress bar is shown while the first page loads; onSearchResult decides what
        // appears next.
        progressBar.setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);
        recommendText.setVisibility(GONE);
        resultList.setVisibility(GONE);
        emptyText.setVisibility(GONE);
        // append is false, so the first page replaces any earlier results.
        loadSearch(keyword, false);
    }

    public void showNoResult(){
        // Switches to recommendation mode under a no-record message and requests the first
        // recommended page; onRecommendResult shows the content layout again when items exist.
        noMoreData = false;
        offset = 0;
        searchMode = 0;
        emptyText.setVisibility(VISIBLE);
        recommendText.setVisibility(VISIBLE);

        contentLayout.setVisibility(GONE);
        emptyText.setText(context.getApplicationContext().getString(R.string.im_psp_no_record_title));
        loadRecommend(false);
    }

    void loadSearch(String keyword, boolean append){
        // An empty keyword loads nothing; this also covers a scroll-triggered page when no keyword
        // has been set.
        if(TextUtils.isEmpty(keyword)){
            return;
        }
        // A fresh load starts at offset 0, while an append keeps the offset that appendResults
        // advanced.
        if(!append){
            offset = 0;
        }

        searching = true;
        // The page size of 20 matches the threshold in appendResults that decides whether more
        // pages exist.
        presenter.search(keyword, offset, 20, append);
    }

    void loadRecommend(boolean append){
        if(!append){
            offset = 0;
        }
        presenter.loadRecommend(offset, 20, append);
    }

    @Override
    public void onSearchResult(String requestKeyword, ResultGetPspInfoList response, boolean append) {
        // Without a network connection, the no-result text for the current keyword is shown and
        // the method returns before the keyword check.
        if(!NetWorkUtils.isNetworkAvaiable(context.getApplicationContext())){
            emptyText.setVisibility(VISIBLE);
            emptyText.setText(context.getApplicationContext().getString(R.string.im_psp_search_no_result, keyword));
            contentLayout.setVisibility(GONE);
            return;
        }

        // Drops replies for an earlier keyword; keyword is already set here because search sets it
        // before loadSearch is first called.
        if(!keyword.equalsIgnoreCase(requestKeyword)){
            return;
        }
        progressBar.setVisibility(GONE);
        // After resetSearching, a reply for the current keyword only hides the progress bar.
        if(!searching){
            return;
        }

        if(response == null || response.getItems() == null){
            emptyText.setText(context.getApplicationContext().getString(R.string.im_psp_search_no_result, keyword));
            emptyText.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);

        } else {
            // Search pages always pass hasMore as true, so keyword paging stops only on a page
            // shorter than 20 items.
            appendResults(append, response.getItems(), true);
            // results is non-null here because appendResults creates it.
            if(results.size() > 0){
                emptyText.setVisibility(GONE);
                contentLayout.setVisibility(VISIBLE);
                recommendText.setVisibility(GONE);
                resultList.setVisibility(VISIBLE);
            } else {
                emptyText.setText(context.getApplicationContext().getString(R.string.im_psp_search_no_result, keyword));
                emptyText.setVisibility(VISIBLE);
                contentLayout.setVisibility(GONE);
            }
        }
        // Cleared after every handled reply; loadSearch sets it again for the next request.
        searching = false;
    }

    @Override
    public void onRecommendResult(ResultGetRecommendPspList response, boolean append) {
        if(!NetWorkUtils.isNetworkAvaiable(context.getApplicationContext())){
            emptyText.setVisibility(VISIBLE);
            emptyText.setText(context.getApplicationContext().getString(R.string.im_psp_no_record_title));
            contentLayout.setVisibility(GONE);
            return;
        }
        if(response == null || response.getItems() == null){
            emptyText.setText(context.getApplicationContext().getString(R.string.im_psp_no_record_title));
            emptyText.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);
        } else {
            // Recommendation paging ends when getHasMore is not 1 or when a page has fewer than 20
            // items.
            appendResults(append, response.getItems(), response.getHasMore() == 1);
            if(results.size() > 0){
                emptyText.setVisibility(GONE);
                resultList.setVisibility(VISIBLE);
                // Unlike search results, recommendations keep the recommendation header visible
                // above the list.
                recommendText.setVisibility(VISIBLE);
                contentLayout.setVisibility(VISIBLE);
            } else {
                emptyText.setText(context.getApplicationContext().getString(R.string.im_psp_no_record_title));
                emptyText.setVisibility(VISIBLE);
                contentLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onDetailLoaded(OfficialAccountDetail pspDetailInfo) {
        if(pspDetailInfo == null){
            return;
        }

        // The adapter change is posted to the UI thread through the activity that StyleUtils gets
        // from this view's context.
        StyleUtils.contextThemeWrapperToActivity(getContext()).runOnUiThread(new ShowDetailRunnable(this, pspDetailInfo));
    }

    private void appendResults(boolean append, List<OfficialAccountDetail> items, boolean hasMore){
        // Example: from offset 0, a full page of 20 with hasMore true moves offset to 20; a later
        // page of 7 sets noMoreData and leaves offset at 20.
        if(items.size() < 20 || !hasMore){
            noMoreData = true;
        } else {
            offset += items.size();
        }
        // The list is created on first use; after that, a page with append false clears it before
        // the new items are added.
        if(results == null){
            results = new ArrayList<>();

        } else if(!append){
            results.clear();

        }
        results.addAll(items);

        // The whole results list and the current searchMode go to the adapter on every page.
        adapter.setItems(results, searchMode);
        adapter.notifyDataSetChanged();
    }

    public void cancelLoad(){
        // Delegates to presenter.release; the presenter field itself is kept.
        if(presenter != null){
            presenter.release();
        }
    }

    /**
     * Makes onSearchResult ignore the reply to the pending request, apart from hiding the progress
     * bar.
     */
    public void resetSearching(){
        searching = false;
    }
}
