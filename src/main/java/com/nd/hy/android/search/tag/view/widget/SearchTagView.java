/*
 * Shows search tags as a grid of groups and tracks which child tag is selected in each group.
 * requestNetWorkData fetches tags by custom type on an IO thread. On the main thread,
 * updateTagView prefixes the titles, converts them through convertParent, pads each group to a
 * multiple of three, hands the list to the adapter and toggles the bottom and show-more views.
 * getFilterConditions rebuilds the shared tagIdsOfFilterCondition list from each group's selected
 * child, and getFilterConditionTitles, the selection callback and setTagSelectedPosition all go
 * through it. setAdapter must be called before loading, because updateTagView,
 * refreshConditionView and onClick use the adapter without a null check.
 */
package com.nd.hy.android.search.tag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.inject.component.AppComponent;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 搜索标签View
 */
public class SearchTagView extends RelativeLayout implements View.OnClickListener {

    private static final String LOG_TAG = "ELE-SEARCH-TAG";
    private static final String TAG = SearchTagView.class.getSimpleName();

    //标签列表
    private GridViewForScrollView gridView;

    //搜索标签适配器
    private EleSearchCategoryAdapter adapter;

    private OnLoadTagListener onLoadTagListener;
    private OnSelectChangeListener onSelectChangeListener;

    //标签布局的根view
    private View searchTagView;

    //底部全部标签view
    private View mBottomView;

    //标签列表
    private List<SearchTag.SearchTagChild> dataList;

    //标签根据customType加载
    private String customType;

    //上下文环境
    private Context mContext;

    /**
     * Set by the dependency graph at the end of init, and read through getDataLayer by
     * requestNetWorkData, so it is null until a constructor finishes.
     */
    @Inject
    DataLayer mDataLayer;

    //标签的集合
    private List<String> tagIdsOfFilterCondition;
    //filter的list
    private List<HashMap<String, String>> filterConditionList;
    //获取更多
    private View mVGetMoreSpace;

    private TextView mTvDisplayMoreTag;

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public SearchTagView(Context context) {
        super(context);
        Logger.write(Log.INFO, LOG_TAG, TAG + " SearchTagView(Context context)");

        // The order matters in every constructor: getView inflates the layout that initView
        // searches, initEvents needs the text view found by initView, and init creates the lists
        // and injects mDataLayer.
        getView();
        initView();
        init(context);
        initEvents();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private void init(Context context) {
        Logger.write(Log.INFO, LOG_TAG, TAG + " init");
        this.mContext = context;

        tagIdsOfFilterCondition = new ArrayList<>();
        filterConditionList = new ArrayList<>();
        dataList = new ArrayList<>();

        // Runs after the lists are created; this call fills mDataLayer.
        AppComponent.Instance.get().inject(this);
    }


    private void initView() {
        Logger.write(Log.INFO, LOG_TAG, TAG + " initView");
        gridView = (GridViewForScrollView) searchTagView.findViewById(R.id.grv_search_category);
        mBottomView = searchTagView.findViewById(R.id.v_hyest_bottom);
        mVGetMoreSpace = findViewById(R.id.v_getmore_space);
        mTvDisplayMoreTag = (TextView) findViewById(R.id.tv_display_more_category);
    }


    /**
     * Must be called before any tag data arrives, since the loading, refresh and click paths use
     * adapter directly.
     */
    public void setAdapter(EleSearchCategoryAdapter adapter) {
        this.adapter = adapter;
        gridView.setAdapter(adapter);
    }


    public SearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.write(Log.INFO, LOG_TAG, TAG + " SearchTagView(Context context, AttributeSet attrs)");

        getView();
        initView();
        init(context);
        initEvents();
    }


    private void initEvents() {
        mTvDisplayMoreTag.setOnClickListener(this);
    }


    public SearchTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Logger.write(Log.INFO, LOG_TAG, TAG + " SearchTagView(Context context, AttributeSet attrs, int defStyleAttr)");

        getView();
        initView();
        init(context);
        initEvents();
    }

    /**
     * Needs setAdapter first, and the callback needs a listener from the other overload, because
     * onSelectChangeListener is used without a null check when the adapter reports a change.
     */
    public void setOnSelectChangeListener() {

        adapter.setOnSelectChangeListener(new EleSearchCategoryAdapter.OnSelectChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void OnSelectChangeListener(String categoryId) {

                // Java evaluates the first argument before getFilterConditionTitles, but both
                // refer to the same list, which that call clears and refills, so the listener sees
                // the current selection.
                onSelectChangeListener.onSelectChangeListener(tagIdsOfFilterCondition,
                        getFilterConditionTitles(), categoryId);

            }
        });

    }


    public View getView() {
        // With attachToRoot set to true, inflate returns the root, so searchTagView is this view
        // and both lookup styles in initView search the same tree.
        searchTagView = LayoutInflater.from(getContext()).inflate(R.layout.hyest_layout_search_tag_view, this, true);

        return searchTagView;
    }


    /**
     * 请求网络数据
     *
     * @param customType 标签根据customType加载
     */
    public void requestNetWorkData(final String customType) {
        Logger.write(Log.INFO, LOG_TAG, TAG + " requestNetWorkData");

        this.customType = customType;

        // The fetch subscribes on an IO thread and observes on the main thread, so updateTagView
        // and the toast run on the UI thread.
        getDataLayer().getEleSearchTagService()
                .getSearchTags(customType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchTag>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(SearchTag searchTag) {

                        Logger.write(Log.INFO, LOG_TAG, TAG + "标签数据加载成功");

                        updateTagView(searchTag);

                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {

                        Logger.write(Log.ERROR, LOG_TAG, TAG + "标签数据加载失败" + throwable.getMessage());

                        // The listener hears of the failure before any toast is shown.
                        if (onLoadTagListener != null) {
                            onLoadTagListener.onLoadTagFail(throwable.getMessage());
                        }

                        // 弹taost
                        if (!mContext.getString(R.string.hyest_data_error).equals(throwable.getMessage())) {
                            Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Logger.write(Log.ERROR, LOG_TAG, TAG + throwable.getMessage());
                        }

                    }
                });
    }


    /**
     * 刷新网络数据
     *
     * @param searchTag
     */


    @SuppressWarnings("NewApi")
    private void updateTagView(SearchTag searchTag) {

        // A null or childless result still reports success, passing whatever ids the shared list
        // already holds, and leaves the adapter and the views unchanged.
        if (searchTag == null || searchTag.getChildren()==null
                || searchTag.getChildren().isEmpty()) {

            if (onLoadTagListener != null) {
                onLoadTagListener.onLoadTagSuccess(tagIdsOfFilterCondition);
            }

            return;
        }


        // 为每个2级标签前添加"全部"二字
        for (SearchTag.SearchTagChild tag : searchTag.getChildren()) {
            // Only the direct children are formatted with the prefix resource; deeper titles keep
            // their text.
            tag.setTitle(String.format(mContext.getString(R.string.hyest_search_tag_all_prefix), tag.getTitle()));
        }

        //转换父类中的1级标签
        dataList = searchTag.convertParent(searchTag);

        //初始化筛选条件
        getFilterConditions();

        if (dataList != null && !dataList.isEmpty()) {

            //补齐子标签数量为3的倍数
            for (SearchTag.SearchTagChild tags : dataList) {

                // Pads each group with empty children, so a group of 4 gets 3 - 4 % 3 = 2 extra
                // entries for 6 in total, while a group of 6 gets none.
                List<SearchTag.SearchTagChild> children = tags.getChildren();

                int childrenSize = children.size();

                int extraCount = childrenSize % 3;
                if (extraCount!=0) {
                    extraCount = 3-extraCount;
                    for (int i = 0; i < extraCount; i++) {
                        children.add(new SearchTag.SearchTagChild());
                    }
                }
            }

            //初始化筛选条件
            getFilterConditions();
        }

        // The listener receives the shared list object itself, which later calls to
        // getFilterConditions clear and refill.
        if (onLoadTagListener != null) {
            onLoadTagListener.onLoadTagSuccess(tagIdsOfFilterCondition);
        }

        //刷新适配器
        adapter.setDataList(dataList);
        adapter.notifyDataSetChanged();

        refreshConditionView();
    }

    private void refreshConditionView() {

        // The bottom view shows only when there are groups; the show-more link and its spacer
        // additionally need adapter.isHideMore() to be true.
        if (dataList !=null && dataList.size()>0) {
            mBottomView.setVisibility(VISIBLE);
            if (adapter.isHideMore()) {
                mVGetMoreSpace.setVisibility(VISIBLE);
                mTvDisplayMoreTag.setVisibility(VISIBLE);
            } else {
                mVGetMoreSpace.setVisibility(GONE);
                mTvDisplayMoreTag.setVisibility(GONE);
            }

        } else {
            mVGetMoreSpace.setVisibility(GONE);
            mTvDisplayMoreTag.setVisibility(GONE);
            mBottomView.setVisibility(GONE);
        }


        adapter.notifyDataSetChanged();

        //刷新视图 用于显示或者隐藏标签全部按钮
        this.searchTagView.requestLayout();
    }


    @Override
    public void onClick(View v) {
        // Tells the adapter to show every tag, then rechecks isHideMore so the link can disappear.
        if (v.getId() == R.id.tv_display_more_category) {
            adapter.setShowAll(true);
            refreshConditionView();
        }
    }


    /**
     * Receives the selected tag ids, the space-joined titles from getFilterConditionTitles and the
     * category id reported by the adapter.
     */
    public interface OnSelectChangeListener {

        void onSelectChangeListener(List<String> conditionIDs, String childCondition, String oldTagId);

    }


    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }


    /**
     * 获取当前已选中的tag列表
     *
     * @return
     */
    public List<String> getTagIdsOfFilterCondition() {
        return tagIdsOfFilterCondition;
    }


    /**
     * 获取筛选条件
     *
     * @return
     */
    public List<HashMap<String, String>> getFilterConditions() {

        // The list is cleared in place rather than replaced, so a list already handed to a
        // listener changes along with it.
        if (tagIdsOfFilterCondition == null) {
            tagIdsOfFilterCondition = new ArrayList<>();

        }

        //先清空筛选条件
        tagIdsOfFilterCondition.clear();

        List<HashMap<String, String>> params = new ArrayList<>();

        try {
            // When dataList is empty, it is replaced by the adapter's list.
            if (dataList.isEmpty() && adapter != null) {
                dataList = adapter.getDataList();
            }

            for (int i = 0; i < dataList.size(); i++) {
                HashMap<String, String> map = new HashMap<>();

                SearchTag.SearchTagChild item = dataList.get(i);
                if (item.getChildren() != null && item.getChildren().size() > 0) {
                    // getSelectPos indexes the group's children; an out-of-range index throws, is
                    // caught below, and the conditions gathered so far are returned.
                    SearchTag.SearchTagChild catalogsItem = item.getChildren().get(item.getSelectPos());
                    String title = catalogsItem.getTitle();
                    map.put(catalogsItem.getTagId(), title);

                    // Groups whose selected title contains the hyest_search_tag_all resource are
                    // skipped. For example, one group on its prefixed "all" entry and another on
                    // tag t7 titled Math give ids [t7] and params [{t7=Math}].
                    if (!title.contains(mContext.getString(R.string.hyest_search_tag_all))) {
                        tagIdsOfFilterCondition.add(catalogsItem.getTagId());
                        params.add(map);
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return params;
    }


    /**
     * 拼接标签中的键值组合成字段串
     *
     * @return
     */
    public String getFilterConditionTitles() {

        // Refreshes both shared lists; ids and params are appended together, so index i of each
        // refers to the same tag.
        filterConditionList = getFilterConditions();

        StringBuffer sbFilterCondition = new StringBuffer();
        int filterConditionLength = filterConditionList.size();

        for (int i = 0; i < filterConditionLength; i++) {
            HashMap<String, String> map = filterConditionList.get(i);
            String tempSelectedTitle = map.get(tagIdsOfFilterCondition.get(i).toString());
            // Titles are joined with a trailing space, so the selections Math and Physics give
            // "Math Physics ".
            if (!tempSelectedTitle.contains(mContext.getString(R.string.hyest_search_tag_all))) {
                sbFilterCondition.append(map.get(tagIdsOfFilterCondition.get(i)));
                sbFilterCondition.append(" ");
            }

        }

        return sbFilterCondition.toString();
    }


    /**
     * 获取数据列表
     *
     * @return
     */
    public List<SearchTag.SearchTagChild> getDataList() {
        return dataList;
    }

    /**
     * 获取gridview
     *
     * @return
     */
    public GridViewForScrollView getGridView() {
        return gridView;
    }


    public void setOnLoadTagListener(OnLoadTagListener onLoadTagListener) {
        this.onLoadTagListener = onLoadTagListener;
    }


    /**
     * Finds the first child across all groups whose tag id equals selectedTagId and makes it that
     * group's selection; selectedTagId must not be null, and every group must have a children
     * list.
     */
    public void setTagSelectedPosition(String selectedTagId) {

        if (dataList == null || dataList.size() == 0) {
            return;
        }

        //先遍历所有标签
        for (SearchTag.SearchTagChild conditionItem : dataList) {
            for (int i = 0; i < conditionItem.getChildren().size(); i++) {
                if (selectedTagId.equals(conditionItem.getChildren().get(i).getTagId())) {

                    //把选中的条件存储
                    conditionItem.setSelectPos(i);
                    // On a match the method returns right after recomputing the conditions, so the
                    // adapter refresh below runs only when no tag matched.
                    filterConditionList = getFilterConditions();
                    return;
                }
            }
        }

        adapter.setDataList(dataList);
        adapter.notifyDataSetChanged();

    }


    /**
     * 清除筛选项
     */
    public void clearSeletedTags() {
        // Empties both lists, then sets each group's selectPos and its selected child's selectPos
        // to 0; the adapter is not notified here.
        filterConditionList.clear();
        tagIdsOfFilterCondition.clear();

        if (dataList.isEmpty() && adapter != null) {
            dataList = adapter.getDataList();
        }

        for (int i = 0; i < dataList.size(); i++) {
            HashMap<String, String> map = new HashMap<>();

            SearchTag.SearchTagChild item = dataList.get(i);
            if (item.getChildren() != null && item.getChildren().size() > 0) {
                SearchTag.SearchTagChild catalogsItem = item.getChildren().get(item.getSelectPos());
                catalogsItem.setSelectPos(0);
                item.setSelectPos(0);
            }
        }

    }


    /**
     * 标签加载回调接口
     */
    public interface OnLoadTagListener {

        /**
         * 标签加载成功
         */
        public void onLoadTagSuccess(List<String> tagIds);


        /**
         * 标签加载失败
         *
         * @param errorMessage 错误信息
         */
        public void onLoadTagFail(String errorMessage);

    }

}
