/*
 * Lists the user's courses so one can be picked as the filter for MineQaActivity. It starts from
 * the list handed in and fetches further pages of 20 from getMyCourses as the list is scrolled to
 * its end. Tapping an item relaunches MineQaActivity with FLAG_ACTIVITY_CLEAR_TOP, carrying the
 * whole loaded list, the tapped item's target id, the tab and the total count, so courses already
 * loaded are not fetched again. moduleItemList is shared by the adapter, the scroll listener and
 * the network callbacks. Its index 0 is the "all" item, which explains the +1 and -1 offsets in
 * the paging maths.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.ModuleSelectionAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ModuleSelectionFragment extends BaseFragment {

    public static final String TAG = "ModuleSelectionFragment";

    private static final int PAGE_SIZE = 20;

    private TextView tvCenter;
    private ImageView ivBack;
    private RecyclerView rvModule;

    private LinearLayoutManager layoutManager;
    private ModuleSelectionAdapter mAdapter;
    /**
     * Zero-based page number sent to getMyCourses. It is reset to 0 for a first load and derived
     * from the loaded item count for later pages.
     */
    private int pageIndex;
    /**
     * Set before a load-more request and cleared when it succeeds or fails, so scroll events
     * cannot start overlapping requests.
     */
    private boolean mIsLoadMore = false;

    @Restore("module_collection")
    private List<ModuleItem> moduleItemList;
    @Restore("target_id")
    private String targetId;
    @Restore("total_count")
    private int totalCount;
    @Restore("tab_position")
    private int tabPosition;

    public ModuleSelectionFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ModuleSelectionFragment newInstance() {
        return new ModuleSelectionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_module_selection;
    }

    /**
     * initRecyclerView must run before bindListener, because bindListener sets the click listener
     * on mAdapter, which initRecyclerView creates.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        initHeader();
        initRecyclerView();
        bindListener();
        remoteData(false);
    }

    private void findViews() {
        tvCenter = (TextView) getViewWithoutButterKnife(R.id.tv_center);
        ivBack = (ImageView) getViewWithoutButterKnife(R.id.iv_back);
        rvModule = (RecyclerView) getViewWithoutButterKnife(R.id.rv_module);
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_select_course));
    }

    private void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(View v, int position) {

                Intent intent = new Intent(getActivity(), MineQaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("module_collection",(Serializable) moduleItemList);
                // position indexes moduleItemList, which is also the adapter's data, so tapping
                // item 0 passes the "all" item's target id.
                bundle.putString("target_id",moduleItemList.get(position).getTargetId());
                bundle.putInt("tab_position",tabPosition);
                bundle.putInt("total_count",totalCount);
                intent.putExtras(bundle);
                // With a standard launch, CLEAR_TOP removes the activities above an existing
                // MineQaActivity and recreates it from these extras, returning the user there.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);

            }

        });

        rvModule.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();

                // The check needs a downward scroll (dy > 0) with the last row visible.
                if (dy > 0 && lastVisibleItem >= totalItemCount - 1 && !mIsLoadMore) {

                    // totalCount counts only courses, while the list also holds the "all" item, so
                    // more courses remain while totalCount + 1 > size. For example, with
                    // totalCount 45 a size of 21 triggers a load, and a size of 46 does not. While
                    // totalCount is still 0, no load-more starts.
                    if (totalCount + 1 > moduleItemList.size()) {

                        mIsLoadMore = true;
                        loadMore();

                    }

                }

            }
        });
    }

    private void initRecyclerView() {

        // A restored list can be absent, so a list with only the leading "all" item, as
        // MineQaActivity makes it, is used to keep the adapter, the appends and the paging working.
        if (moduleItemList == null) {
            moduleItemList = new ArrayList<>();
            ModuleItem allItem = new ModuleItem();
            allItem.setTargetName(getString(R.string.ele_qa_all_course));
            moduleItemList.add(allItem);
        }

        mAdapter = new ModuleSelectionAdapter(moduleItemList,targetId);
        rvModule.setAdapter(mAdapter);

        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        rvModule.setLayoutManager(layoutManager);

    }

    /**
     * With isLoadMore false, nothing is fetched when the list already holds courses beyond the
     * "all" item, so a list passed back from MineQaActivity is shown as it is. A load-more always
     * fetches the page in pageIndex.
     */
    private void remoteData(boolean isLoadMore) {

        if (!(moduleItemList != null && moduleItemList.size() > 1) || isLoadMore) {

            if (!isLoadMore) {
                pageIndex = 0;
            }

            bindLifecycle(getDataLayer().getMyStudyService().getMyCourses(pageIndex,PAGE_SIZE))
                    .subscribe(new Action1<CourseList>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(CourseList courseList) {

                            // totalCount is refreshed from every response, and the scroll listener
                            // uses it as the stop condition.
                            totalCount = courseList.getTotalCount();
                            // The new page is appended to the shared list and the adapter is
                            // pointed at that same list before it redraws.
                            moduleItemList.addAll(courseList.getCourseList());

                            mAdapter.setDatas(moduleItemList);
                            mAdapter.notifyDataSetChanged();

                            mIsLoadMore = false;

                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {

                            // The flag is cleared on error too, so a later scroll can retry the
                            // same page.
                            mIsLoadMore = false;
                            showMessage(throwable.getMessage());

                        }
                    });

        }

    }

    private void loadMore() {

        // The page to fetch is derived from the number of courses already loaded, leaving out the
        // "all" row. For example, 21 items means 20 courses and gives page 1, and 41 items gives
        // page 2.
        pageIndex = (mAdapter.getItemCount() - 1) / PAGE_SIZE;
        if (pageIndex < 0) {
            pageIndex = 0;
        }

        remoteData(true);

    }

}
