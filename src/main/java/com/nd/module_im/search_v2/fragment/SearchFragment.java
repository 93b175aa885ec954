/*
 * Shows search results for one SearchTab in a RecyclerView, driven by a SearchPresenter that calls
 * back through the SearchPresenter.View methods here. A query goes from search() to the presenter,
 * and results arrive one at a time through onItemClick2 into SearchResultAdapter. A
 * LoadMoreFooterAdapter wrapping that adapter fires EndlessLoadListener for further pages. For
 * contact searches, a current-organization bar can sit in a collapsible app bar, and the chosen
 * organization is kept in OrgUserSource's shared slot until the view is destroyed. setArguments
 * must run before onViewCreated, which builds the presenter and adapters every other method uses.
 */
package com.nd.module_im.search_v2.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.mycontact.VOrgTreeManager;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.common.footer.LoadMoreFooterAdapter;
import com.nd.module_im.common.fragment.BaseFragment2;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.widget.ListDividerDecoration;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.view.SearchView2;
import com.nd.module_im.search_v2.presenter.SearchPresenter;
import com.nd.module_im.search_v2.presenter.SearchPresenterImpl;
import com.nd.module_im.search_v2.source.OrgUserSource;
import com.nd.module_im.search_v2.tab.ContactSearchTab;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;

public class SearchFragment extends BaseFragment2 implements View.OnClickListener, SearchPresenter.View {

    /**
     * Set from arguments, overwritten from saved state in onViewCreated, and saved again in
     * onSaveInstanceState.
     */
    private SearchTab searchType;
    SearchPresenter searchPresenter;
    protected SearchResultAdapter resultAdapter;
    /**
     * Wraps resultAdapter so the list ends with a loading footer; EndlessLoadListener reads this
     * field and searchPresenter directly, hence package access.
     */
    LoadMoreFooterAdapter endlessAdapter;

    private View progressView;
    private TextView emptyView;
    private RecyclerView resultList;
    private LinearLayoutManager layoutManager;
    private TextView currentOrgView;
    /**
     * Read by the focus listeners; it stays referenced even after refreshCurrentOrg removes it
     * from the layout, so callers check currentOrgView instead.
     */
    AppBarLayout appBar;
    /**
     * Only applied in onViewCreated, so setScrollListener must be called before the view is
     * created.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public interface ItemClickListener {

        void onItemClick(View itemView, SearchItem resultItem, Bundle requestData);
    }


    public static SearchFragment newInstance(SearchTab type) {
        return newInstance(type, null);
    }

    /**
     * A caller's bundle is reused rather than copied and gets the searchtype key added; its other
     * keys reach SearchTab.openItem and the host as request data on clicks.
     */
    public static SearchFragment newInstance(SearchTab type, Bundle bundle) {
        Bundle bundle1 = (bundle != null) ? bundle : new Bundle();
        bundle1.putSerializable("searchtype", type);

        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle1);

        return searchFragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // Overridden so searchType is known as soon as arguments are set, before any view exists.
        searchType = (SearchTab) args.getSerializable("searchtype");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_chat_fragment_search_v2, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("searchtype", searchType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After recreation, the saved tab wins over the one from arguments.
        if (savedInstanceState != null) {
            searchType = (SearchTab) savedInstanceState.getSerializable("searchtype");
        }

        // The presenter is rebuilt with each new view and must exist before refreshCurrentOrg
        // calls clearResults below.
        searchPresenter = new SearchPresenterImpl(this, searchType);

        progressView = view.findViewById(R.id.pb);
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        resultList = (RecyclerView) view.findViewById(R.id.rvSearchResult);
        appBar = (AppBarLayout) view.findViewById(R.id.appbar_org);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        resultList.addItemDecoration(new ListDividerDecoration(getResources()));

        currentOrgView = (TextView) view.findViewById(R.id.tvCurrentOrg);
        currentOrgView.setOnClickListener(this);

        resultAdapter = new SearchResultAdapter();
        endlessAdapter = new LoadMoreFooterAdapter(resultAdapter);
        // Paging starts off; setLoading and setEmptyState turn it on from the flag the presenter
        // passes.
        endlessAdapter.setEndlessEnabled(false);
        endlessAdapter.setEndlessThreshold(10);
        endlessAdapter.setOnEndlessListener(new EndlessLoadListener(this));
        if (scrollListener != null) {
            resultList.addOnScrollListener(scrollListener);
        }
        // The footer adapter is attached, not resultAdapter, so the footer row follows the
        // results.
        resultList.setAdapter(endlessAdapter);

        // Runs last because it needs the presenter, appBar and currentOrgView assigned above.
        refreshCurrentOrg();
    }

    /**
     * Starts a new search: it clears old rows, hides the list for a null or empty query, stops
     * paging, then hands the query to the presenter.
     */
    public void search(String query) {
        EventAspect.triggerEvent("IM_choose_member", "搜索");

        resultAdapter.clearItems();
        resultList.setVisibility(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
        endlessAdapter.hideLoading();
        endlessAdapter.setEndlessEnabled(false);

        searchPresenter.onQueryChange(query);
    }

    /**
     * Presenter callback that appends one result; the first result hides the spinner shown by
     * onSearchStart.
     */
    @Override
    public void onItemClick2(SearchItem resultItem) {
        resultAdapter.addItem(resultItem);

        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error text as a toast and stops paging and spinners; the empty view appears only
     * when no row was added before the failure.
     */
    @Override
    public void onLoadError(Throwable throwable) {
        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();

        endlessAdapter.setEndlessEnabled(false);
        endlessAdapter.hideLoading();
        progressView.setVisibility(View.GONE);

        if (resultAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag decides whether the footer keeps paging; either way the spinners stop, and the
     * empty view appears if no result arrived.
     */
    @Override
    public void setLoading(boolean loading) {
        EventAspect.triggerEvent("IM_choose_member", "搜索成功");
        endlessAdapter.setEndlessEnabled(loading);

        progressView.setVisibility(View.GONE);
        endlessAdapter.hideLoading();
        endlessAdapter.onNext();

        if (resultAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same footer handling as setLoading, but it leaves the spinner and empty view alone.
     */
    @Override
    public void setEmptyState(boolean hasEmpty) {
        endlessAdapter.setEndlessEnabled(hasEmpty);
        endlessAdapter.hideLoading();
        endlessAdapter.onNext();
    }

    /**
     * Returns the host activity, so it is null once the fragment is detached; bindHolder and
     * showCurrentOrg rely on it.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Clears rows and shows the spinner with the empty view hidden, so the later result, error or
     * loading callbacks decide what is shown next.
     */
    @Override
    public void onSearchStart() {

        resultAdapter.clearItems();
        endlessAdapter.hideLoading();
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        endlessAdapter.hideLoading();
    }

    /**
     * Returns the page to idle: no spinner, no empty view, no rows, and paging off.
     */
    @Override
    public void onSearchReset() {

        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        resultAdapter.clearItems();
        endlessAdapter.hideLoading();
        endlessAdapter.setEndlessEnabled(false);
    }

    /**
     * With no shared organization, the incoming one becomes shared and is shown; otherwise only a
     * matching id updates the bar. For example, with shared id 5, an incoming org 5 is shown and
     * org 7 is ignored.
     */
    @Override
    public void onOrgSelected(Organization organization) {
        Organization shared = OrgUserSource.resolveOrganization();
        if (shared == null) {   // init
            OrgUserSource.setSharedOrganization(organization);
            showCurrentOrg(organization);
        } else if (shared.getOrgId() == organization.getOrgId()) {   // session has org
            showCurrentOrg(organization);
        }
    }

    /**
     * Collapses the bar at once, then lets query focus expand or collapse it; it does nothing when
     * refreshCurrentOrg dropped the organization bar.
     */
    public void bindQueryFocus(SearchView searchView) {
        if (currentOrgView != null) {
            appBar.setExpanded(false, false);
            searchView.setOnQueryTextFocusChangeListener(new AppBarFocusListener(this));
        }
    }

    /**
     * Like the one-argument form, but the initial state follows show, expanding with animation
     * when it is true.
     */
    public void bindQueryFocus(SearchView searchView, boolean show) {
        if (currentOrgView != null) {
            appBar.setExpanded(show, show);
            searchView.setOnQueryTextFocusChangeListener(new AppBarFocusChangeListener(this));
        }
    }

    /**
     * Opens the VOrg selection; request code 257 is the one onActivityResult handles.
     */
    @Override
    public void onClick(View v) {
        VOrgTreeManager.getInstance().startSelVOrg(this, 257, 0, null);
    }

    /**
     * Holds the row's views plus the subscription that feeds its title, so a recycled row can stop
     * an older title from overwriting the new one.
     */
    class ResultViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleView;
        public TextView subTitleView;
        public Subscription subscription;

        public ResultViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivImage);
            titleView = (TextView) itemView.findViewById(R.id.tvItemTitle);
            subTitleView = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
        }

        /**
         * Unsubscribes at most once; a finished or absent subscription is left alone.
         */
        public void cancelSubscription() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    // 创建View
    protected View createItemView(ViewGroup parent) {
        // Subclasses override this to supply another row layout, which must contain the ids
        // ResultViewHolder looks up.
        return LayoutInflater.from(getActivity()).inflate(R.layout.common_list_item_vertical, parent, false);
    }

    /**
     * Hook run at the end of each bind with the row view and its item; it is empty here, and
     * CheckableSearchFragment uses it for checkboxes.
     */
    protected void onBindResultItem(View itemView, SearchItem resultItem) {

    }

    /**
     * Owns the result list and is the click listener of every row it creates.
     */
    class SearchResultAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        private ArrayList<SearchItem> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ResultViewHolder) holder, position);
        }

        /**
         * Every row view gets this adapter as its click listener, so onClick finds the item
         * through the view tag.
         */
        public ResultViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = createItemView(parent);
            itemView.setOnClickListener(this);
            return new ResultViewHolder(itemView);
        }

        public void bindHolder(ResultViewHolder holder, int position) {
            SearchItem resultItem = items.get(position);

            // The holder may still be waiting on the title of the item it showed before; dropping
            // that subscription keeps the old title from landing on this row.
            if (holder.subscription != null && !holder.subscription.isUnsubscribed()) {
                holder.subscription.unsubscribe();
            }

            // Title text is produced through an Observable and written by TextSubscriber when it
            // emits.
            Observable<CharSequence> textObservable = resultItem.buildTitle(getContext());
            holder.subscription = textObservable.subscribe(new TextSubscriber(this, holder));

            resultItem.loadAvatar(holder.imageView);
            resultItem.bindLabel(holder.subTitleView);
            // bind data
            holder.itemView.setTag(resultItem);

            // Runs after the tag is set, so subclasses see the finished row.
            SearchFragment.this.onBindResultItem(holder.itemView, resultItem);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void addItem(SearchItem resultItem) {
            items.add(resultItem);
            // Each add rebinds the whole list, since the inserted position is not reported.
            notifyDataSetChanged();
        }

        public void clearItems() {
            this.items.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            SearchItem resultItem = (SearchItem) v.getTag();
            Bundle requestData = getArguments();
            // A tab that handles the item itself returns true, and the host activity is not told.
            if (searchType.openItem(v, resultItem, requestData)) {
                return;
            }

            // Hosts that do not implement ItemClickListener get no click callback.
            if (getActivity() instanceof ItemClickListener) {
                EventAspect.triggerEvent("IM_choose_member", "列表选择");
                ((ItemClickListener) getActivity()).onItemClick(v, resultItem, requestData);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops presenter loading before the row subscriptions are cancelled.
        searchPresenter.hideLoading();

        // 取消订阅
        int size = resultList.getChildCount();
        // Only rows currently attached are reached; each cancels its pending title so nothing
        // writes into the torn-down list.
        for (int i = 0; i < size; i++) {
            View childView = resultList.getChildAt(i);
            RecyclerView.ViewHolder holder = resultList.getChildViewHolder(childView);
            if (holder instanceof ResultViewHolder) {
                ((ResultViewHolder) holder).cancelSubscription();
            }
        }

    }

    /**
     * Decides whether the current-organization bar stays. It stays only if the VOrg list is
     * enabled in config, the tab is a ContactSearchTab, the activity implements VOrgHost,
     * show_vorg is absent or true, whole-VOrg user search is off, and VOrg is supported. For
     * example, a bundle without show_vorg counts as true.
     */
    private void refreshCurrentOrg() {
        Bundle bundle = getArguments();
        boolean isViewVisible = IMComConfig.getVOrgListVisible()
                && (searchType instanceof ContactSearchTab)
                && (getActivity() instanceof VOrgHost)
                && (bundle == null || !bundle.containsKey("show_vorg") || bundle.getBoolean("show_vorg"))
                && !CompPage_OrgTree.isSearchUserFromWholeVOrg()
                && CompPage_OrgTree.isSupportVOrg();

        if (isViewVisible) {
            try {
                // Fills the bar from the signed-in user's organization; a user without one leaves
                // the text unset.
                User user = UCManager.getInstance().getCurrentUser().getUser();
                Organization organization = user.getOrganization();
                if (organization != null) {
                    showCurrentOrg(organization);

                    int height = measureCurrentOrgHeight();
                    // Pinning the measured height as the minimum keeps the bar from shrinking
                    // below its measured size.
                    currentOrgView.setMinimumHeight(height);
                }

                // Results are cleared whenever the bar is kept, even when the user has no
                // organization.
                searchPresenter.clearResults();
            } catch (DaoException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.e("SearchFragment", e.getLocalizedMessage());
                // Nulling the view makes bindQueryFocus skip the bar after this failure.
                currentOrgView = null;
            }
        } else {
            // The app bar is removed from its parent and currentOrgView nulled, which is what
            // bindQueryFocus checks.
            ViewGroup coordinatorLayout = (ViewGroup) getView().findViewById(R.id.coorLayout);
            coordinatorLayout.removeView(appBar);
            currentOrgView = null;
        }
    }

    private void showCurrentOrg(Organization organization) {
        // Drops the alpha byte and formats six hex digits, so 0xFF336699 becomes "#336699"; that
        // string and the organization name fill the HTML string resource.
        String color = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(getContext(), R.color.chat_search_current_org_color));
        currentOrgView.setText(Html.fromHtml(getString(R.string.im_chat_current_org, color, CommonUtil.getOrgName(organization))), TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 257:
                // A cancelled selection changes nothing.
                if (resultCode == Activity.RESULT_OK) {
                    Organization organization = null;
                    try {
                        // Any failure reading or showing the organization is only printed, and the
                        // name and id extras are tried next when nothing was read.
                        organization = (Organization) data.getSerializableExtra("SEL_VORG_RESULT_KEY_ORG");

                        showCurrentOrg(organization);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (organization == null) {
                        String name = data.getStringExtra("SEL_VORG_RESULT_KEY_ORG_NAME");
                        long id = data.getLongExtra("SEL_VORG_RESULT_KEY_ORG_ID", 0);
                        // An id of 0 means no usable selection, so the shared organization stays
                        // as it was.
                        if (id != 0) {
                            organization = new Organization();
                            organization.setOrgId(id);
                            organization.setOrgName(name);

                            showCurrentOrg(organization);
                        } else {
                            return;
                        }
                    }
                    // The new organization becomes the shared one that onOrgSelected compares
                    // against, and the presenter is asked to show its empty view.
                    OrgUserSource.setSharedOrganization(organization);
                    searchPresenter.showEmptyView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared organization, so the next view starts in the init branch of
        // onOrgSelected.
        OrgUserSource.setSharedOrganization(null);  // empty shared organization
    }

    /**
     * Marker interface the host activity implements to allow the organization bar.
     */
    public interface VOrgHost {

    }

    /**
     * Measures the bar outside a layout pass with an unconstrained height and returns the
     * resulting height.
     */
    private int measureCurrentOrgHeight() {
        int widthMatch = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.AT_MOST);
        int heightWrap = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);

        currentOrgView.measure(widthMatch, heightWrap);
        return currentOrgView.getMeasuredHeight();
    }

    /**
     * Rebinds every row so onBindResultItem runs again; for example, CheckableSearchFragment then
     * rereads check states from its host.
     */
    public void refreshList() {
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Must be called before onViewCreated; a later call has no effect on the current list.
     */
    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
