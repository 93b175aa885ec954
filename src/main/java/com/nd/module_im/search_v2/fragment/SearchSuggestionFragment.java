/*
 * Shows search suggestions as the host activity's query changes. Queries are sampled, and each one
 * fans out to five SearchTab sources. Non-empty result groups are appended to a RecyclerView as
 * sections of up to three rows, with an optional more entry. Each row carries its item and tab as
 * view tags, so a click opens the item through its tab. Title loads are Rx subscriptions kept on
 * the section holders; they are cancelled when a holder is rebound and when the fragment is
 * destroyed.
 */
package com.nd.module_im.search_v2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.conversation.PersonMatcher;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.module_im.search_v2.tab.SearchTabs;
import com.nd.module_im.search_v2.tab.UsuallySearchTab;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Search suggestion page: each query change clears the list, then one section per tab with results
 * is appended as it arrives, showing at most three items each.
 */
public class SearchSuggestionFragment extends Fragment {
    /** 自定义view的容器 */
    FrameLayout container;

    /**
     * Kept as a field so onDestroy can reach the section holders that are still attached.
     */
    private RecyclerView resultList;

    /** 搜索结果列表适配器 */
    ResultAdapter adapter;

    /** 进度条 */
    ProgressBar progressBar;

    /** 搜索无结果提示控件 */
    TextView emptyView;

    /** 当前查询词 */
    String query;

    /** 滑动时隐藏键盘 */
    private View.OnTouchListener touchListener = new KeyboardHideTouchListener(this);

    /** 查询词回调接口 */
    QueryProvider callback;


    /**
     * The host activity must implement QueryProvider, or the cast throws ClassCastException on
     * attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (QueryProvider) activity;
    }

    /**
     * Takes no arguments; the query comes from the host through QueryProvider.
     */
    public static SearchSuggestionFragment newInstance() {
        return new SearchSuggestionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the IM module theme so the layout resolves its attributes whatever theme
        // the host activity uses.
        LayoutInflater layoutInflater = LayoutInflater.from(new ContextThemeWrapper(inflater.getContext(), R.style.im_chat_IMModuleTheme));
        // Not attached to the parent here; the fragment framework adds the returned view itself.
        this.container = (FrameLayout) layoutInflater.inflate(R.layout.im_chat_search_suggestion_v2, container, false);
        return this.container;
    }

    @Override
    public void onViewCreated(View v, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // 控件初始化
        progressBar = (ProgressBar) v.findViewById(R.id.pb);
        resultList = (RecyclerView) v.findViewById(R.id.rvSearchResult);
        emptyView = (TextView) v.findViewById(R.id.tvEmpty);

        // Vertical and not reversed, so sections appear top to bottom in the order addGroup
        // appended them.
        resultList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The view starts hidden and is shown only once a non-empty query arrives (see
        // QueryChangeAction).
        v.setVisibility(View.GONE);
        adapter = new ResultAdapter();
        resultList.setAdapter(adapter);
        // Touches on the list go to the keyboard-hiding listener, which calls the host's clear
        // after hiding the keyboard.
        resultList.setOnTouchListener(touchListener);

        // 响应搜索输入变化
        subscribeQueries();
    }

    /**
     * Samples input every 500 ms so fast typing triggers at most one search per window; switchMap
     * drops the results of an older query when a newer one arrives. Called again from ErrorAction
     * after a failure, because an error ends this chain.
     */
    final void subscribeQueries() {
        // callback is assigned in onAttach, so this must run after attach; onViewCreated and
        // ErrorAction both satisfy that.
        callback.queryChanges()
                .sample(500, TimeUnit.MILLISECONDS)
                .switchMap(new SearchQueryFunc(this))
                .subscribe(new ResultAction(this), new ErrorAction(this));
    }

    /**
     * Releases title subscriptions still held by visible section holders so they stop writing into
     * views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only children currently attached to the list are visited; holders already recycled off
        // screen are not reached here.
        int count = resultList.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = resultList.getChildAt(i);
            RecyclerView.ViewHolder holder = resultList.getChildViewHolder(child);
            if(holder instanceof SectionViewHolder){
                ((SectionViewHolder) holder).unsubscribe();
            }
        }
    }

    /**
     * 源数据
     */
    final Observable<SearchGroup> search(String query) {
        // Five tabs are searched. flatMap lets groups arrive in whatever order the tab searches
        // finish, not in the listed order. The filter drops invalid groups before ResultMerger
        // shapes each one for the adapter.
        return Observable.just(new UsuallySearchTab(new PersonMatcher(), SearchTabs.ContactClickListener.class),
                SearchTabs.newContactTab(),
                SearchTabs.newGroupTab(),
                SearchTabs.newAgentTab(),
                SearchTabs.newMessageTab())
                .flatMap(new SourceSearchFunc(this, query))
                .filter(new ValidGroupFilter(this))
                .map(new ResultMerger(this));
    }

    /**
     * 搜索结果适配器
     */
    class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        /** 所属的Fragment */
        final SearchSuggestionFragment fragment = SearchSuggestionFragment.this;

        /**
         * One entry per section; an adapter position equals the index in this list.
         */
        private List<SearchGroup> groups = new ArrayList<>();

        /**
         * 更多点击事件
         */
        private final View.OnClickListener moreClickListener = new ItemClickListener(this);

        /**
         * 添加一个分组
         *
         * @param group 待添加的分组
         */
        final void addGroup(SearchGroup group) {
            // Appends at the end, so sections appear in arrival order.
            if (!group.items.isEmpty()) {
                groups.add(group);
                // Only the new last position is announced, so sections already shown are not
                // rebound.
                notifyItemInserted(groups.size() - 1);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the IM module theme, like the fragment's own root view.
            LayoutInflater inflater = StyleUtils.getThemeInflater(parent.getContext(), R.style.im_chat_IMModuleTheme);
            View view = inflater.inflate(R.layout.im_chat_search_overview, parent, false);
            SectionViewHolder holder = new SectionViewHolder(view);
            // The three rows share the adapter as their click listener; the more entry has its own
            // listener, which reads the tab from its tag.
            holder.firstItem.setOnClickListener(this);
            holder.secondItem.setOnClickListener(this);
            holder.thirdItem.setOnClickListener(this);
            holder.moreView.setOnClickListener(moreClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null group leaves the holder showing whatever it was last bound to.
            SearchGroup group = groups.get(position);
            // 检查数据
            if (group != null) {
                bindGroup((SectionViewHolder) holder, group);
            }
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        /**
         * 清空分组
         */
        public void clear() {
            // Every position disappears at once, so a full data-set change is announced instead of
            // per-item removals.
            groups.clear();
            notifyDataSetChanged();
        }

        /**
         * Binds up to three items of a group; items beyond the third are reached only through the
         * "more" entry.
         */
        private void bindGroup(SectionViewHolder holder, SearchGroup group) {
            // 释放标题订阅
            holder.unsubscribe();
            // 设置分组名称
            holder.sectionName.setText(group.type.getHintRes());
            // 只有可点击的才有"更多"入口
            boolean clickable = group.type.isSelectable();
            // 检查展示结果的个数，保证只出现前3条
            List<SearchItem> items = group.items;
            // Example: 5 items on a selectable tab show three rows plus the more entry; 3 items
            // show three rows and no more entry; 2 items hide the third row.
            int count = items.size();

            // "更多"按钮只在可点击，且结果个数大于3时显示
            holder.moreView.setVisibility(clickable && count > 3 ? View.VISIBLE : View.GONE);
            // The tab is stored on the "more" view for ItemClickListener to read.
            holder.moreView.setTag(group.type);

            // 第一个结果
            if (count >= 1) {
                SearchItem item = items.get(0);
                // Each later item overwrites holder.subscription, so only the last started title
                // load can be cancelled by unsubscribe().
                holder.subscription = item.buildTitle(getContext())
                        .subscribe(new FirstTitleSubscriber(this, holder));
                item.bindLabel(holder.firstItem.getTvSubTitle());
                item.loadAvatar(holder.firstItem.getIvImage());
                holder.firstItem.getIvImage().setTag(item);
                holder.firstItem.setTag(item);
                // The item and its tab are stored as tags on the row so onClick can open it
                // without an adapter lookup.
                holder.firstItem.setTag(R.id.chat_search_type_tag_key, group.type);
                // Count 0 hides the whole section view, not just the first row.
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
            // 第二个结果
            if (count >= 2) {
                // 第一个结果有下一个，则需要显示下划线
                holder.firstItem.setBottomLineVisible(true);
                SearchItem item = items.get(1);
                holder.subscription = item.buildTitle(getContext())
                        .subscribe(new SecondTitleSubscriber(this, holder));
                item.bindLabel(holder.secondItem.getTvSubTitle());
                item.loadAvatar(holder.secondItem.getIvImage());
                holder.secondItem.getIvImage().setTag(item);
                holder.secondItem.setTag(item);
                holder.secondItem.setTag(R.id.chat_search_type_tag_key, group.type);
                holder.secondItem.setVisibility(View.VISIBLE);
            } else {
                // 第一个结果没有下一个，不需要显示下划线
                holder.firstItem.setBottomLineVisible(false);
                // Example: with one item, rows two and three are hidden and the first row loses
                // its bottom line.
                holder.secondItem.setVisibility(View.GONE);
            }
            if (count >= 3) {
                // A third row follows, so the second row gets its divider.
                holder.secondItem.setBottomLineVisible(true);
                SearchItem item = items.get(2);
                holder.subscription = item.buildTitle(getContext())
                        .subscribe(new ThirdTitleSubscriber(this, holder));
                item.bindLabel(holder.thirdItem.getTvSubTitle());
                item.loadAvatar(holder.thirdItem.getIvImage());
                holder.thirdItem.getIvImage().setTag(item);
                holder.thirdItem.setTag(item);
                holder.thirdItem.setTag(R.id.chat_search_type_tag_key, group.type);
                holder.thirdItem.setVisibility(View.VISIBLE);
            } else {
                // With exactly two items the second row is the last one shown, so its divider is
                // removed.
                holder.secondItem.setBottomLineVisible(false);
                holder.thirdItem.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Relies on the tags set in bindGroup; a row that was never bound would give null
            // here.
            SearchItem item = (SearchItem) v.getTag();
            // The tab decides how the item opens; the third argument is always passed as null
            // here.
            SearchTab tab = (SearchTab) v.getTag(R.id.chat_search_type_tag_key);
            tab.openItem(v, item, null);
        }
    }

    /**
     * 一个分组视图持有者
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionName; // 分组名称
        public SearchItemView firstItem; // 第一个结果项
        public SearchItemView secondItem; // 第二个结果项
        public SearchItemView thirdItem; // 第三个结果项
        public View moreView; // 跳转到更多结果的入口
        public rx.Subscription subscription; // 标题加载的Subscription

        public SectionViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across every rebind.
            sectionName = (TextView) itemView.findViewById(R.id.tvSectionName);
            firstItem = (SearchItemView) itemView.findViewById(R.id.vStubResult1);
            secondItem = (SearchItemView) itemView.findViewById(R.id.vStubResult2);
            thirdItem = (SearchItemView) itemView.findViewById(R.id.vStubResult3);
            moreView = itemView.findViewById(R.id.vSearchMore);
        }

        /**
         * Safe to call repeatedly; does nothing when no load is pending or it has already ended.
         */
        public void unsubscribe() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * One section of results: the tab it came from and its items.
     */
    static class SearchGroup {
        /**
         * Also stored as a tag on the rows and the more view, where the click listeners read it.
         */
        public SearchTab type;
        /**
         * Only groups whose list is non-empty are added to the adapter.
         */
        public List<SearchItem> items;
    }

    /**
     * Implemented by the host activity; onAttach casts the activity to this type.
     */
    public interface QueryProvider {
        /**
         * 查询词变化事件
         */
        Observable<String> queryChanges();

        /**
         * Called after a swipe hides the keyboard.
         */
        void clear();
    }
}
