/*
 * Shows the evaluation records of one performance type for one student in a list that loads 20
 * records per page. The intent supplies the student, type and time range, and onCreate asks the
 * injected presenter for page 0. The presenter answers through the IPerformanceDetailView
 * callbacks, which fill mData, the single list the adapter reads. A scroll listener asks for the
 * next page when the list comes to rest on its last row while fewer than mTotal records are held.
 * mPage and mTotal are the paging state those callbacks keep up to date.
 */
package com.nd.sdp.appraise.performance.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ent.EntToastUtil;
import com.nd.sdp.appraise.performance.Dagger;
import com.nd.sdp.appraise.performance.base.BaseActivity;
import com.nd.sdp.appraise.performance.presenter.PerformanceDetailPresenter;
import com.nd.sdp.appraise.performance.view.IPerformanceDetailView;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.parentreport.emptyView.PerformanceEmptyView;
import com.nd.sdp.performance.entity.PerformanceDetailEntity;
import com.nd.sdp.performance.entity.PerformanceDetailEntityList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 一类表现的评价记录（内容、评价人、时间），滑到底部时加载下一页
 */
public class PerformanceDetailActivity extends BaseActivity implements IPerformanceDetailView {

    /**
     * Page size sent with every request, for the first page and for later ones.
     */
    private static final int SIZE = 20;

    @Inject
    PerformanceDetailPresenter mPerformanceDetailPresenter;

    /**
     * Filled by the callbacks and read by DetailAdapter; only a first page or an empty-list cache
     * fill replaces its contents.
     */
    private final List<PerformanceDetailEntity> mData = new ArrayList<>();
    private DetailAdapter mAdapter;
    private PerformanceEmptyView mEmptyView;
    private long mStudentId;
    private String mTypeId;
    private String mFromTime;
    private String mToTime;
    /**
     * Index of the next page to ask for; the first page is page 0, so this becomes 1 once the
     * first page arrives.
     */
    private int mPage;
    /**
     * Record count for the whole query; the scroll listener stops asking for pages once mData
     * holds this many.
     */
    private int mTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs injectMembers through BaseActivity, so the presenter is set before
        // it is used below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_performance_detail_activity);
        // A missing student id reads as 0.
        mStudentId = getIntent().getLongExtra("student_id", 0L);
        mTypeId = getIntent().getStringExtra("type_id");
        mFromTime = getIntent().getStringExtra("from_time");
        mToTime = getIntent().getStringExtra("to_time");
        String name = getIntent().getStringExtra("student_name");
        // Without a student name the generic performance title is used.
        setTitle(name == null ? getString(R.string.report_performance_title) : name);
        mEmptyView = (PerformanceEmptyView) findViewById(R.id.report_performance_detail_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.report_performance_detail_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        mAdapter = new DetailAdapter();
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Worked case: with mTotal 45 and 40 records held, resting on row 39 asks for page
                // 2; at 45 held the size check fails and loading stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == mData.size() - 1
                        && mData.size() < mTotal) {
                    mPerformanceDetailPresenter.getPerformanceDetailData(mStudentId, mTypeId, mFromTime, mToTime, mPage, SIZE);
                }
            }
        });
        // The view is attached before the first request is made.
        mPerformanceDetailPresenter.onViewAttach(this);
        mPerformanceDetailPresenter.getPerformanceDetailData(mStudentId, mTypeId, mFromTime, mToTime, 0, SIZE);
    }

    @Override
    protected void injectMembers() {
        // Replaces the base-class injection; the injector for this class sets the base field
        // mIError as well as the presenter.
        Dagger.instance.performanceCmp().inject(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity itself is torn down.
        mPerformanceDetailPresenter.onViewDetach();
        super.onDestroy();
    }

    @Override
    public void handleNewestData(PerformanceDetailEntityList entityList) {
        // A first page replaces whatever is held, including records that came from the cache.
        mData.clear();
        // The request just answered was page 0, so the next one is page 1.
        mPage = 1;
        // A null answer leaves the total at 0, which keeps the scroll listener from loading more.
        mTotal = entityList == null ? 0 : entityList.getTotalCount();
        if (entityList != null && entityList.getPerformanceDetailEntityList() != null) {
            mData.addAll(entityList.getPerformanceDetailEntityList());
            // Only first pages are written to the cache, keyed by student and type.
            mPerformanceDetailPresenter.savePerformanceCacheData(entityList.getPerformanceDetailEntityList(), mStudentId, mTypeId);
        }
        showData(null);
    }

    @Override
    public void handleMoreData(PerformanceDetailEntityList entityList) {
        // The page counts as loaded even when its list is null, so the next request moves on to
        // the following page.
        mPage++;
        if (entityList != null && entityList.getPerformanceDetailEntityList() != null) {
            mData.addAll(entityList.getPerformanceDetailEntityList());
        }
        showData(null);
    }

    @Override
    public void handlerMoreDataError(String msg) {
        // Only a toast; the held records and the paging state stay as they were.
        EntToastUtil.show(this, msg);
    }

    @Override
    public void handleCacheData(List<PerformanceDetailEntity> cacheList) {
        // Cached records fill the list only when nothing is shown yet, so they never mix with
        // fresh records.
        if (cacheList != null && mData.isEmpty()) {
            mData.addAll(cacheList);
            // Using the cached count as the total keeps the scroll listener from asking for
            // further pages.
            mTotal = mData.size();
        }
        showData(null);
    }

    @Override
    public void showMessage(String msg) {
        // The records kept from an earlier answer stand in when the service fails.
        mPerformanceDetailPresenter.getPerformanceDetailCacheData(mStudentId, mTypeId);
        // The error text becomes the empty-list tip; a later non-empty cache answer hides the
        // empty view again.
        showData(msg);
    }

    private void showData(String emptyTips) {
        // Redraws every row, because the callbacks may have cleared the list, appended to it or
        // filled it.
        mAdapter.notifyDataSetChanged();
        if (mData.isEmpty()) {
            // Only error messages arrive here as tips; successful loads pass null.
            mEmptyView.setTvNoDataTips(emptyTips);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * A non-static inner class, so it reads the activity's mData directly and shows one row per
     * record.
     */
    private class DetailAdapter extends RecyclerView.Adapter<DetailHolder> {

        @Override
        public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DetailHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.report_performance_detail_item, parent, false));
        }

        @Override
        public void onBindViewHolder(DetailHolder holder, int position) {
            PerformanceDetailEntity entity = mData.get(position);
            holder.mContent.setText(entity.getContent());
            holder.mCreator.setText(entity.getCreatorName());
            holder.mTime.setText(entity.getCreateTime());
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Keeps the three text views of a row so that binding does no lookups.
     */
    private static class DetailHolder extends RecyclerView.ViewHolder {
        final TextView mContent;
        final TextView mCreator;
        final TextView mTime;

        DetailHolder(View itemView) {
            super(itemView);
            mContent = (TextView) itemView.findViewById(R.id.report_performance_detail_content);
            mCreator = (TextView) itemView.findViewById(R.id.report_performance_detail_creator);
            mTime = (TextView) itemView.findViewById(R.id.report_performance_detail_time);
        }
    }
}
