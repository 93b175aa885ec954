/*
 * Shows a dialog of search tags for one customType as an expandable list of groups with their
 * child tags, and reports the chosen tag ids to a listener as the user picks. After the views are
 * created, the adapter gets the preset selected ids, and then both the cached tags and the network
 * tags are loaded through SearchTagStore. The isLoadSuccess flag decides what each result does.
 * The first non-null result from either source is drawn, and later results are drawn only if they
 * come from the network. A network error shows the failure view only while nothing has been drawn
 * yet. The setters must run before the view is created, because initView reads their fields once.
 */
package com.nd.hy.android.search.tag.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.base.BaseTagDialogFragment;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.store.SearchTagStore;
import com.nd.hy.android.search.tag.view.TagCommonStateView;
import com.nd.hy.android.search.tag.view.adapter.EleTagDialogAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Tag弹窗
 *
 */
public class TagDialogFragment extends BaseTagDialogFragment {

    /**
     * Passed to SearchTagStore.get for the cached query, the network request and every retry.
     */
    private String customType;
    private RelativeLayout main;
    private View reset;
    private View finish;
    private ExpandableListView tagList;
    private TagCommonStateView commonState;

    private EleTagDialogAdapter eleTagDialogAdapter;

    private List<String> selectTagIds = new ArrayList<>();

    private OnSelectChangeListener onSelectChangeListener;

    /**
     * Set after the first non-null result is drawn, even an empty one. From then on, cached
     * results are ignored and errors no longer show the failure view.
     */
    private boolean isLoadSuccess;

    public TagDialogFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_tag_main_dialog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView();
        initListener();
        initView();
    }

    /**
     * 设置类型
     * 动态的
     *
     * @param customType
     */
    public void setCustomType(String customType) {
        this.customType = customType;
    }

    /**
     * 设置选择的id列表
     *
     * @param selectTagIds
     */
    public void setSelectTagIds(List<String> selectTagIds) {
        // Copies into a new list, so later changes to the caller's list do not touch the dialog's
        // selection. A null argument makes addAll throw.
        this.selectTagIds = new ArrayList<>();
        this.selectTagIds.addAll(selectTagIds);
    }

    /**
     * 设置选择监听器
     *
     * @param onSelectChangeListener
     */
    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    private void findView() {
        main = (RelativeLayout) mRootView.findViewById(R.id.ele_tag_dialog_main);
        reset = mRootView.findViewById(R.id.ele_tag_reset);
        finish = mRootView.findViewById(R.id.ele_tag_finish);
        tagList = (ExpandableListView) mRootView.findViewById(R.id.ele_tag_list);
        commonState = (TagCommonStateView) mRootView.findViewById(R.id.ele_tag_common_state);
    }

    private void initListener() {
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset keeps the dialog open and reports the adapter's ids after clearing, so the
                // listener sees the reset state at once.
                if (eleTagDialogAdapter != null) {
                    eleTagDialogAdapter.reset();
                    if (onSelectChangeListener != null) {
                        onSelectChangeListener.onSelectChangeListener(eleTagDialogAdapter.getSelectTagIds());
                    }
                }

            }
        });

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tagList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Returning true consumes group clicks, so groups cannot collapse. Together with
                // expandGroup in updateSearchTag, this keeps every group open.
                return true;
            }
        });

        commonState.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats only the network request, because the failure view only appears
                // after a network error.
                commonState.showLoading();
                request();
            }
        });
    }

    private void initView() {
        commonState.showLoading();
        eleTagDialogAdapter = new EleTagDialogAdapter(getActivity());
        eleTagDialogAdapter.setOnSelectChangeListener(new EleTagDialogAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChangeListener(List<String> selectTagIds) {
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChangeListener(selectTagIds);
                }
            }
        });

        eleTagDialogAdapter.setSelectTagIds(selectTagIds);

        tagList.setAdapter(eleTagDialogAdapter);

        // Both loads start together and may finish in either order. If the network answer lands
        // first, isLoadSuccess is already true and the later cached answer is skipped.
        query();

        request();
    }

    /**
     * 查询缓存数据
     */
    private void query() {
        Observable<SearchTag> obsevable = SearchTagStore.get(customType).query();
        observableCourse(obsevable, false);
    }

    /**
     * 查询网络数据
     */
    private void request() {
        Observable<SearchTag> obsevable = SearchTagStore.get(customType).network();
        observableCourse(obsevable, true);
    }

    private void observableCourse(Observable<SearchTag> obsevable, final boolean isNetwork) {
        // Store work runs on an IO thread; results are delivered on the main thread because they
        // touch views, and only until the view is destroyed (the dialog dismissed).
        obsevable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SearchTag>transformer())
                .subscribe(new Action1<SearchTag>() {
                    @Override
                    public void call(SearchTag searchTag) {
                        if (searchTag == null) {
                            return;
                        }

                        // Example: cached tags arrive first and are drawn, which sets
                        // isLoadSuccess. The network tags then still pass because isNetwork is
                        // true, and they redraw the list.
                        if (!isLoadSuccess || isNetwork) {

                            List<SearchTag.SearchTagChild> searchTagList = searchTag.getChildren();
                            // An empty result still counts as loaded, so a later network error
                            // leaves the empty view in place instead of showing the failure view.
                            if (searchTagList == null || searchTagList.isEmpty()) {
                                main.setVisibility(View.GONE);
                                commonState.showEmpty();
                            } else {
                                main.setVisibility(View.VISIBLE);
                                commonState.showContent();
                                updateSearchTag(searchTag);
                            }
                            if (!isLoadSuccess) {
                                isLoadSuccess = true;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the cached query are dropped. A network error shows the
                        // failure view only while nothing has been drawn.
                        if (!isLoadSuccess && isNetwork) {
                            commonState.showLoadFail();
                        }
                    }
                });
    }

    private void updateSearchTag(SearchTag searchTag) {
        if (searchTag == null || searchTag.getChildren() == null || searchTag.getChildren().isEmpty()) {
            return;
        }

        List<SearchTag.SearchTagChild> searchTagList = searchTag.getChildren();

        // Puts a new entry at index 0 of each group's children, titled with the "all" string and
        // carrying the group's own tagId. Example: group "a" with children [x, y] becomes [All(a),
        // x, y].
        for (SearchTag.SearchTagChild tag : searchTagList) {
            List<SearchTag.SearchTagChild> child = tag.getChildren();
            if (child == null) {
                child = new ArrayList<>();
            }
            SearchTag.SearchTagChild allTag = new SearchTag.SearchTagChild();
            allTag.setTitle(getString(R.string.hyest_search_tag_all));
            allTag.setTagId(tag.getTagId());
            child.add(0, allTag);
        }

        eleTagDialogAdapter.setSearchTagList(searchTagList);

        // Groups are expanded by index after the adapter has the new list, so positions 0 to
        // size-1 match the groups just set.
        for (int i = 0; i < searchTagList.size(); i++) {
            tagList.expandGroup(i);
        }
        eleTagDialogAdapter.notifyDataSetChanged();
    }

    /**
     * 选择监听器
     */
    public interface OnSelectChangeListener {
        /**
         * Called with the adapter's selected ids after every change the adapter reports and after
         * reset.
         */
        void onSelectChangeListener(List<String> selectTagIds);
    }
}
