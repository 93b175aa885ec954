/*
 * Shows a paged list of enabled periodic exams, newest first, with pull-to-refresh and pull-up
 * load-more. refreshList requests 20 items at a given offset: offset 0 replaces the list and a
 * larger offset appends to it. mTotalCount, taken from each response, decides whether load-more
 * fetches another page. ListIntermediary holds the items for the header/footer adapter. A tap on a
 * row opens either the online exam prepare screen or the periodic prepare screen, depending on the
 * exam's context id.
 */
package com.nd.ele.android.exp.period.vp.sample;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.online.OnlineExamPrepareActivity;
import com.nd.ele.android.exp.period.vp.online.OnlineExamPrepareConfig;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.functions.Action1;

public class PeriodSampleListFragment extends PeriodBaseFragment {

    /**
     * Markers searched for in an exam's context id, and the text after the marker is used as the
     * online exam id. Both markers lead to the same online prepare screen.
     */
    private static final String ONLINE_EXAM_TAG = "online_exam:";
    private static final String OFFLINE_EXAM_TAG = "offline_exam:";

    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRvList;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private ListIntermediary mIntermediary;
    private View mViewLoadingMore;
    /**
     * Total from the last response, compared with the loaded item count to decide whether
     * load-more requests another page; 0 before the first response.
     */
    private int mTotalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_sample_fragment_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_container);
        mRvList = (RecyclerView) findView(R.id.rv_exam);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                //刷新数据
                refreshList(0);
            }
        });

        // 当用户滚动列表到底部之后，又继续上拉时回调此方法，用于做上拉加载更多功能
        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {

            @Override
            public void onLoadingMore() {
                //如果当前显示数量小于总数量，加载更多
                if (mIntermediary.getItemCount() < mTotalCount) {
                    // The current item count is the next offset: with 20 items loaded and a total
                    // of 45, the request uses offset 20.
                    setLoadingMoreIndicator(true);
                    //加载更多
                    refreshList(mIntermediary.getItemCount());
                } else {
                    // Reached once every item is loaded, so no request is made and only the
                    // indicator is turned off.
                    setLoadingMoreIndicator(false);
                }
            }
        });

        //设置进度条动画颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        // The adapter wraps the intermediary so a footer view can follow the exam rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        mIntermediary = new ListIntermediary();
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRvList.setAdapter(mRecyclerViewAdapter);

        // Inflated without a parent and set INVISIBLE, which hides it while keeping its space in
        // the list; setLoadingMoreIndicator toggles it.
        mViewLoadingMore = mInflater.inflate(R.layout.ele_exp_ped_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);


        //通知SwipeRefreshLayout正在刷新
        mSwipeRefreshLayout.setRefreshing(true);
        refreshList(0);
    }

    /**
     * 设置是否显示加载更多的提示
     *
     * @param active true 显示，false隐藏
     */
    private void setLoadingMoreIndicator(boolean active) {
        //显示SwipeRefreshLayout加载更多的动画
        mSwipeRefreshLayout.setLoadingMore(active);
        //使刷新功能不可用
        mSwipeRefreshLayout.setEnabled(!active);
        // The footer row is visible only while more items are loading, matching the layout's own
        // load-more animation.
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Asks for up to 20 enabled exams ordered by create time descending, with the filter and order
     * clauses URL-encoded. Both success and failure stop the refresh spinner and the load-more
     * indicator. A null container changes nothing except the indicators.
     */
    private void refreshList(final int offset) {
        String filter = Uri.encode("enable eq true");
        String orderby = Uri.encode("create_time desc");
        int limit = 20;
        getDataLayer().getPeriodService().getPeriodicExam(filter, offset, limit, orderby)
                .compose(PeriodSampleListFragment.this.<PagerContainer<PeriodicExam>>transformSchedulers())
                .subscribe(new Action1<PagerContainer<PeriodicExam>>() {
                    @Override
                    public void call(PagerContainer<PeriodicExam> periodicExamPagerContainer) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);
                        if (periodicExamPagerContainer != null) {
                            mTotalCount = periodicExamPagerContainer.getTotal();
                            // Clearing only for offset 0 lets load-more append while
                            // pull-to-refresh replaces. Because it happens after the response, the
                            // old rows stay visible during the request.
                            if (offset == 0) {
                                mIntermediary.clearData();
                            }
                            updateData(periodicExamPagerContainer.getItems());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);
                    }
                });
    }

    /**
     * Null item lists are ignored; otherwise the items are appended and the whole adapter is
     * refreshed.
     */
    private void updateData(List<PeriodicExam> items) {
        if (items != null) {
            mIntermediary.addData(items);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Converts the end time string to millis with TimeUtils and formats it in the device's default
     * time zone as MM-dd HH:mm. For example, 5 March at 09:07 becomes 03-05 09:07.
     */
    private static String getEndTime(String endTime) {
        long timeLong = TimeUtils.formatLong(endTime);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeLong);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(formatNumber(calendar.get(Calendar.MONTH) + 1))//月需要加1
                .append("-")
                .append(formatNumber(calendar.get(Calendar.DAY_OF_MONTH)))
                .append(" ")
                .append(formatNumber(calendar.get(Calendar.HOUR_OF_DAY)))
                .append(":")
                .append(formatNumber(calendar.get(Calendar.MINUTE)));
        return stringBuilder.toString();
    }

    /**
     * Pads single digits to two places, so 7 gives 07 and 12 stays 12; negative values give an
     * empty string.
     */
    private static String formatNumber(int number) {
        if (number < 0) {
            return "";
        }
        String numberStr = String.valueOf(number);
        if (numberStr.length() == 1) {
            numberStr = "0" + numberStr;
        }
        return numberStr;
    }

    /**
     * Owns the exam list shown by the adapter. The list is created empty and never replaced, so
     * getItemCount is 0 until data arrives, and items keep arrival order across pages.
     */
    class ListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ListIntermediary.ExamViewHolder> {

        private List<PeriodicExam> mData;

        ListIntermediary() {
            mData = new ArrayList<>();
        }

        public void clearData() {
            mData.clear();
        }

        /**
         * Appends in order with no duplicate check.
         */
        public void addData(@NonNull List<PeriodicExam> datas) {
            mData.addAll(datas);
        }

        public List<PeriodicExam> getData() {
            return mData;
        }

        @Override
        public PeriodicExam getItem(int position) {
            return getData() == null ? null : getData().get(position);
        }

        @Override
        public ExamViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new ExamViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_ped_sample_list_item, parent, false));
        }

        @Override
        public void populateViewHolder(ExamViewHolder holder, int position) {
            holder.populateView(getItem(position));
        }

        @Override
        public int getItemCount() {
            return getData() == null ? 0 : getData().size();
        }

        /**
         * Every row uses the single view type 0.
         */
        @Override
        public int getItemViewType(int i) {
            return 0;
        }

        class ExamViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvItemName;
            private TextView mTvPaperLocation;

            ExamViewHolder(View itemView) {
                super(itemView);
                mTvItemName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvPaperLocation = (TextView) itemView.findViewById(R.id.tv_end_time);
                itemView.findViewById(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The exam comes from the name view's tag, which populateView sets on each
                        // bind, so a recycled row acts on its current item.
                        PeriodicExam periodicExam = (PeriodicExam) mTvItemName.getTag();
                        if (periodicExam == null) {
                            showMessage("periodicExam is null.");
                        } else {
                            String contextId = periodicExam.getContextId();
                            // online exam
                            if (contextId != null && contextId.contains(ONLINE_EXAM_TAG)) {
                                String[] split = contextId.split(ONLINE_EXAM_TAG);
                                if (split.length >= 2) {
                                    OnlineExamPrepareActivity.launch(getContext(), new OnlineExamPrepareConfig.Builder()
                                            .setOnlineExamId(split[1]).build());
                                }
                            } else if (contextId != null && contextId.contains(OFFLINE_EXAM_TAG)) {
                                String[] split = contextId.split(OFFLINE_EXAM_TAG);
                                if (split.length >= 2) {
                                    OnlineExamPrepareActivity.launch(getContext(), new OnlineExamPrepareConfig.Builder()
                                            .setOnlineExamId(split[1]).build());
                                }
                            } else {
                                // Any other context id, null included, opens the periodic prepare
                                // screen with the exam's own id.
                                PeriodPrepareActivity.launch(getActivity(), new PeriodPrepareConfig.Builder()
                                        .setPeriodExamId(periodicExam.getId()).build());
                            }

                        }
                    }
                });
            }

            /**
             * Sets the name, formatted end time and tag. A disabled exam gets the second color and
             * a disabled name view.
             */
            void populateView(PeriodicExam periodicExam) {
                mTvItemName.setText(periodicExam.getName());
                mTvPaperLocation.setText(getEndTime(periodicExam.getEndTime()));
                mTvItemName.setTag(periodicExam);
                mTvItemName.setTextColor(getResources().getColor(
                        periodicExam.isEnable() ? R.color.ele_exp_color1 : R.color.ele_exp_color4));
                mTvItemName.setEnabled(periodicExam.isEnable());
            }
        }
    }

}
