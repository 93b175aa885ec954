/*
 * Supplies the search widget with per-channel results. For a keyword it requests the first five
 * resources of each channel, keeps only channels that report at least one resource, and renders
 * each channel as a card with a nested resource list. The keyword of the latest query stays on the
 * provider, so a card's more row can reopen the search scoped to that channel after storing its id
 * on AggregationSearchHelper and registering the single-channel provider. Tapping a resource maps
 * its type to a component page URL and opens it, or shows a toast when the type has no mapping.
 */
package com.nd.hy.ele.android.search.view.aggregate.provider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResultItem;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;
import com.nd.hy.ele.android.search.view.channel.adapter.ChannelSearchResourceAdapter;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;
import com.nd.hy.ele.android.search.view.widget.SimpleListViewAdapterFactory;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AllChannelSearchProvider implements ISearchProvider<ChannelResourceFindResult> {

    private static final String LOG = AllChannelSearchProvider.class.getSimpleName();
    /**
     * Keyword of the most recent query; the ViewHolder's more-click reads it so the single-channel
     * search starts with the same text.
     */
    private String mSearchKeyWord;
    public AllChannelSearchProvider() {
    }

    @Override
    public String getSearchSourceCode() {
        // Same id that AggregationSearchHelper uses to register this class and to list it in its
        // portal.
        return "ele_all_provider_id";
    }

    @Override
    public Observable<List<ChannelResourceFindResult>> getSearchObservable(ISearchCondition iSearchCondition) {
        String searchKeyWord = iSearchCondition.getKeyword();
        mSearchKeyWord = searchKeyWord;
        ChannelResourceFind channelResourceFind = new ChannelResourceFind();
        channelResourceFind.setResourceName(mSearchKeyWord);
        // Page 0 with size 5 asks for the first five resources of each channel; onBindViewHolder
        // compares the channel total against the same 5 to decide whether to show the more row.
        channelResourceFind.setPageNumber(0);
        channelResourceFind.setPageSize(5);
        // The network result passes through filterResult before it reaches the widget, so channels
        // without resources never become rows.
        return getClientApi().getChannelResourceResult(channelResourceFind).map(new Func1<List<ChannelResourceFindResult>, List<ChannelResourceFindResult>>() {
            @Override
            public List<ChannelResourceFindResult> call(List<ChannelResourceFindResult> channelResourceFindResults) {
                //数据过滤
                List<ChannelResourceFindResult> channelList = filterResult(channelResourceFindResults);
                return channelList;
            }
        });
    }

    /**
     * 获取网络数据获取类
     *
     * @return ClientApi
     */
    public ClientApi getClientApi() {
        // A new service manager is built on every call, so each query gets its ClientApi afresh.
        EleSearchServiceManager mServiceManager = new EleSearchServiceManager();
        return mServiceManager.getClientApi();
    }

    /**
     * 对搜索的频道聚合数据做过滤
     * @param channelResourceFindResults 过滤前的频道数据
     * @return 过滤后的频道数据
     */
    private List<ChannelResourceFindResult>  filterResult(List<ChannelResourceFindResult> channelResourceFindResults){
        List<ChannelResourceFindResult> channelList = new ArrayList<>();
        int size = channelResourceFindResults.size();
        // A channel is kept only when it is non-null, has an item, and that item's total is above
        // zero; e.g. totals 0, 3 and 7 keep the last two in their original order, and an empty
        // input gives an empty list.
        for (int i = 0; i < size; i++) {
            ChannelResourceFindResult item = channelResourceFindResults.get(i);
            //如果频道数据不为空，且频道资源item数量大于0则加入数据源
            if (item != null && item.getItem() != null && item.getItem().getTotal() > 0)
                channelList.add(item);
        }
        return channelList;
    }

    @Override
    public int getSectionHeaderStringResId() {
        // Zero for both section strings means this source supplies no header or footer text.
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }


    @Override
    public int getItemViewType(ChannelResourceFindResult channelResourceFindResult) {
        // Every result uses view type 0, so onCreateViewHolder inflates the same layout whatever
        // its type argument.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ele_channel_search_item, viewGroup, false);
        // The parent's context is kept on the holder because click handling needs it to open pages
        // and show toasts.
        return new ViewHolder(view,viewGroup.getContext());
    }
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * Non-static inner class, so its handlers read the provider's mSearchKeyWord and call
     * openSearchItemPage directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,SimpleListView.OnItemClickListener {
        //频道名称
        TextView tvChannelName;
        //频道资源列表
        SimpleListView slvChannelResource;
        //更多查询条目
        LinearLayout layoutSearchMore;
        //分割线
        View viewDivider;
        //频道资源搜索结果
        ChannelResourceFindResult channelResourceFindResult;
        Context mContext;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.mContext = context;
            initView(itemView);
        }

        private void initView(View itemView) {
            viewDivider = itemView.findViewById(R.id.item_divider);
            tvChannelName = (TextView) itemView.findViewById(R.id.tv_channel_name);
            slvChannelResource = (SimpleListView) itemView.findViewById(R.id.listview_channel_resource);
            layoutSearchMore = (LinearLayout) itemView.findViewById(R.id.layout_channel_search_more);
            // Listeners are attached once per holder, but the handlers read
            // channelResourceFindResult, which each bind replaces, so clicks act on the channel
            // currently shown.
            layoutSearchMore.setOnClickListener(ViewHolder.this);
            slvChannelResource.setOnItemClickListener(ViewHolder.this);
        }

        @Override
        public void onItemClick(View view, int channelPosition) {
            // The position indexes the bound channel's item list, the same list given to the
            // nested adapter, so position 2 opens the third resource shown.
            Log.i(LOG, "onItemClick()...channelPosition=" +channelResourceFindResult.getItem().getItems().get(channelPosition).getTitle());
            openSearchItemPage(mContext, channelResourceFindResult.getItem().getItems().get(channelPosition));
        }

        @Override
        public void onClick(View v) {
            Log.i(LOG, "onItemClick()..." + channelResourceFindResult.getChannelId() + "  mSearchKeyWord=" + mSearchKeyWord);
            // The channel id is stored on the shared helper before the single-channel provider is
            // registered and the search opened, so it is already set when that search starts.
            AggregationSearchHelper.getInstance().setChannelId(channelResourceFindResult.getChannelId());
            SearchManager.INSTANCE.registerSearchProvider("ele_single_provider_id",
                    SingleChannelSearchProvider.class);
            List<String> sourceList = new ArrayList<String>();
            sourceList.add("ele_single_provider_id");
            // Starts the inner search with only the single-channel source and the keyword from the
            // last aggregate query.
            SearchManager.INSTANCE.innerStartSearchActivity(mContext, sourceList, mSearchKeyWord);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ChannelResourceFindResult channelResourceFindResult) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder vHolder = (ViewHolder) viewHolder;
        vHolder.tvChannelName.setText(channelResourceFindResult.getChannelName());
        ChannelResourceFindResultItem item = channelResourceFindResult.getItem();

        List<ChannelResourceItem> channelResourceItemList = item.getItems();
        ChannelSearchResourceAdapter channelSearchResourceAdapter = new ChannelSearchResourceAdapter(((ViewHolder) viewHolder).mContext, channelResourceItemList);
        vHolder.slvChannelResource.setAdapter(new SimpleListViewAdapterFactory(channelSearchResourceAdapter));
        // Stored so later clicks on this recycled holder resolve against this channel rather than
        // one bound earlier.
        vHolder.channelResourceFindResult = channelResourceFindResult;
        //max 5
        if (item.getTotal() < 5) {
            // A total under 5 means the five-item page already holds every resource, so the more
            // row is hidden; e.g. total 3 hides it, while total 5 or 12 goes to the else branch.
            vHolder.viewDivider.setVisibility(View.VISIBLE);
            vHolder.layoutSearchMore.setVisibility(View.GONE);
        } else {
            // Reached when the total is 5 or more; the divider is visible in both branches.
            vHolder.layoutSearchMore.setVisibility(View.VISIBLE);
            vHolder.viewDivider.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String s) {
        // Null here means this source supplies no custom empty-result view.
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        // Results come from the network request in getSearchObservable rather than from local
        // data.
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {

    }


    /**
     * 通过itemid  来启动资源
     *
     * @param itemData 资源item
     *                 standard_exam:              标准化考试
     *                 custom_exam:                自定义考试
     *                 design_methodlogy_exam:     备课考试
     *                 design_methodlogy_exercise: 备课练习
     *                 competition:                竞赛
     *                 pk:                         PK赛
     *                 barrier:                    闯关赛
     *                 online_exam:                在线考试
     *                 offline_exam:               线下考试
     *                 business_course:            商务课程
     *                 open-course:                公开课
     *                 auxo-open-course:           云课程（公开课）
     *                 offline_course:             云课程（线下课程）
     *                 auxo-train:                 云培训
     *                 auxo-specialty:             云专业
     *                 plan:                       云翱
     *                 e-certificate:              电子证书
     *                 lecturer:                   讲师
     */
    private void openSearchItemPage(Context context, ChannelResourceItem itemData) {
        //跳转链接
        String url = "";
        try {
            // A null type makes the String switch throw NullPointerException, which the catch
            // below prints without showing the toast.
            switch (itemData.getType()) {
                case "standard_exam":     //标准化考试
                case "custom_exam":       //自定义考试
                case "design_methodlogy_exam":    //备课考试
                case "design_methodlogy_exercise"://备课练习
                    // The four exam kinds share one preparation page, keyed by the resource id as
                    // exam_id.
                    url = "cmp://com.nd.hy.e-exam/exam_preparation" + "?exam_id=" + itemData.getResourceId();
                    break;
                case "competition"://竞赛
                    url = "cmp://com.nd.elearning.exam-center/competition_prepare" + "?exam_id=" + itemData.getResourceId();
                    break;
                case "pk"://PK赛
                    url = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare" + "?pk_id=" + itemData.getResourceId();
                    break;
                case "barrier"://闯关赛
                    String item_page = "cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=%1$s" +
                            "&barrier_project_name=%2$s&exam_page=%3$s&exam_analyse_page=%4$s";
                    // The positional slots take the resource id, the title and the two exam page
                    // URLs, in that order.
                    url = String.format(item_page, itemData.getResourceId(), itemData.getTitle()
                            , "cmp://com.nd.hy.e-exam/exam_response"
                            , "cmp://com.nd.hy.e-exam/exam_analyse");
                    break;
                case "online_exam"://在线考试
                    url = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=" + itemData.getResourceId();
                    break;
                case "offline_exam"://线下考试
                    url = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id=" + itemData.getResourceId();
                    break;
                case "business_course"://商务课程
                case "open-course"://公开课
                case "auxo-open-course"://云课程（公开课）
                    url = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + itemData.getResourceId();
                    break;
                case "offline_course"://云课程（线下课程）
                    url = "cmp://com.nd.sdp.component.elearning-businesscourse/offline_course?course_id=" + itemData.getResourceId();
                    break;
                case "auxo-train"://云培训
                    url = "cmp://com.nd.elearning.train/etraincert?trainId=" + itemData.getResourceId();
                    break;
                case "auxo-specialty"://云专业
                    // Unlike the other cases, this one builds its query from the extra data's node
                    // id and start year instead of the resource id.
                    url = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=" + itemData.getExtra().getNodeId() + "&startYear=" + itemData.getExtra().getStartYear();
                    break;
                case "plan"://云翱
                    url = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=" + itemData.getResourceId();
                    break;
                case "e-certificate"://电子证书
                    url = "cmp://com.nd.sdp.component.ele-certificate/detail?id=" + itemData.getResourceId();
                    break;
                case "lecturer"://讲师
                    url = "cmp://com.nd.sdp.elearning.component.lecture-management/lectureHomepage?lectureId=" + itemData.getResourceId();
                    break;
                // Unknown types leave url empty, which selects the toast below.
                default://未知
            }

            // Every mapped type yields a non-empty URL, which AppFactory's page routing opens.
            if (!TextUtils.isEmpty(url)) {
                AppFactory.instance().goPage(context, url);
            } else {
                Toast.makeText(context, R.string.ele_mysearch_cannot_show, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions from building the URL or opening the page are only printed, so the tap
            // then has no visible effect.
            e.printStackTrace();
        }
    }
}
