/*
 * Shows a paged list of PK entries with pull-to-refresh and load-more, and opens the PK prepare
 * page when a row is tapped. afterCreate wires up the swipe layout, a header/footer adapter
 * wrapping ListIntermediary, and a hidden loading footer, then loads from offset 0. refreshList
 * fetches up to 20 enabled PKs, newest update first, starting at a given offset. A response for
 * offset 0 replaces the list, and a response for any other offset appends to it. The server total
 * kept in mTotalCount decides whether load-more fetches again. Each row shows a name and an end
 * time in "MM-dd HH:mm" form, and keeps its PkInfo as a tag for the click handler.
 */
package com.nd.ele.android.exp.pk.vp.sample;

import android.net.Uri;
import android.os.Bundle;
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
import com.nd.ele.android.exp.data.model.pk.PkInfo;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.functions.Action1;

/**
 * PK列表Demo：下拉刷新 + 加载更多 + pkInfo列表 + 点击进入PK准备页
 */
public class PkSampleListFragment extends PkBaseFragment {
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRvList;
    /**
     * A footer that is visible only while more items load.
     */
    private View mViewLoadingMore;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private ListIntermediary mIntermediary;
    /**
     * The total from the latest response. Before any response it is 0, so load-more requests
     * nothing.
     */
    private int mTotalCount;

    public PkSampleListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_sample_fragment_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_container);
        mRvList = (RecyclerView) findView(R.id.rv_exam);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // A pull always restarts from offset 0, which clears the list once the response
                // arrives.
                mSwipeRefreshLayout.setRefreshing(true);
                refreshList(0);
            }
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadingMore() {
                // For example, with a total of 45 and 40 rows loaded, this fetches from offset 40.
                // With 45 rows loaded, it only hides the indicator.
                if (mIntermediary.getItemCount() < mTotalCount) {
                    setLoadingMoreIndicator(true);
                    refreshList(mIntermediary.getItemCount());
                } else {
                    setLoadingMoreIndicator(false);
                }
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(linearLayoutManager);
        mIntermediary = new ListIntermediary();
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRvList.setAdapter(mRecyclerViewAdapter);

        // Inflated without a parent. INVISIBLE keeps the footer's space in the list, unlike GONE.
        mViewLoadingMore = mInflater.inflate(R.layout.ele_exp_pk_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        // The first load starts with the refresh spinner shown.
        mSwipeRefreshLayout.setRefreshing(true);
        refreshList(0);
    }

    /**
     * While loading more, pull-to-refresh is disabled and the footer is shown. Inactive reverses
     * both.
     */
    private void setLoadingMoreIndicator(boolean active) {
        mSwipeRefreshLayout.setLoadingMore(active);
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(!active ? View.INVISIBLE : View.VISIBLE);
    }

    private void refreshList(final int offset) {
        // The filter and order are URL-encoded as query values. The page size is fixed at 20.
        final String filterStr = Uri.encode("enabled eq true");
        final String orderStr = Uri.encode("update_time desc");
        getDataLayer().getPkService().getPks(filterStr, offset, 20, orderStr)
                .compose(this.<PagerContainer<PkInfo>>transformSchedulers())
                .subscribe(new Action1<PagerContainer<PkInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(PagerContainer<PkInfo> pager) {
                        // Both indicators are reset whichever kind of load made this request.
                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);
                        if (pager != null) {
                            // The total is refreshed on every page, so load-more follows the
                            // latest server count.
                            mTotalCount = pager.getTotal();
                            // Old rows are cleared only when the offset-0 response arrives, so the
                            // previous list stays on screen during a refresh.
                            if (offset == 0) {
                                mIntermediary.clearData();
                            }
                            updateData(pager.getItems());
                        }

                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // On failure the message is shown and the list is left as it was.
                        showMessage(throwable.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);
                    }
                });
    }

    /**
     * A null item list is ignored. A non-null one is appended and all rows are redrawn.
     */
    private void updateData(List<PkInfo> datas) {
        if (datas != null) {
            mIntermediary.addData(datas);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the string to milliseconds with TimeUtils, then reads local calendar fields. One is
     * added to the month because Calendar.MONTH counts from 0. For example, 5 March 09:07 becomes
     * "03-05 09:07".
     */
    private static String getEndTime(String endTimeStr) {
        final long endTime = TimeUtils.formatLong(endTimeStr);
        final Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endTime);
        final int month = endCalendar.get(Calendar.MONTH) + 1;
        final int day = endCalendar.get(Calendar.DAY_OF_MONTH);
        final int hour = endCalendar.get(Calendar.HOUR_OF_DAY);
        final int minute = endCalendar.get(Calendar.MINUTE);
        return formatNumber(month) + "-" + formatNumber(day) + " " + formatNumber(hour) + ":" + formatNumber(minute);
    }

    /**
     * Pads one digit with a leading zero and maps a negative value to an empty string. For
     * example, 7 gives "07", 12 gives "12" and -1 gives "".
     */
    private static String formatNumber(int number) {
        String result = null;
        if (number < 0) {
            result = "";
        } else {
            result = String.valueOf(number);
            if (result.length() == 1) {
                result = "0" + result;
            }
        }
        return result;
    }

    /**
     * Serves rows to the header/footer adapter from an in-memory list that grows by appending
     * pages, with a single view type.
     */
    class ListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ListIntermediary.ExamViewHolder> {
        private List<PkInfo> mData = new ArrayList<>();

        ListIntermediary() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void clearData() {
            mData.clear();
        }

        public void addData(List<PkInfo> data) {
            mData.addAll(data);
        }

        public List<PkInfo> getData() {
            return mData;
        }

        @Override
        public PkInfo getItem(int position) {
            return getData() == null ? null : getData().get(position);
        }

        @Override
        public ExamViewHolder getViewHolder(ViewGroup viewGroup, int i) {
            return new ExamViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ele_exp_pk_sample_list_item, viewGroup, false));
        }

        @Override
        public void populateViewHolder(ExamViewHolder examViewHolder, int position) {
            examViewHolder.populateView(getItem(position));
        }

        @Override
        public int getItemCount() {
            return getData() == null ? 0 : getData().size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses view type 0.
            return 0;
        }

        class ExamViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvItemName;
            private TextView mTvPaperLocation;

            ExamViewHolder(View itemView) {
                super(itemView);
                mTvItemName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvPaperLocation = (TextView) itemView.findViewById(R.id.tv_end_time);
                // The listener is set once per holder. It reads the PkInfo from the tag at click
                // time, so a recycled holder opens the item it currently shows.
                itemView.findViewById(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        final PkInfo pkInfo = (PkInfo) mTvItemName.getTag();
                        // The tag is null only if populateView has not yet run for this holder.
                        if (pkInfo == null) {
                            showMessage("pkInfo is null.");
                        } else {
                            PkPrepareActivity.launch(getActivity(), pkInfo.getId());
                        }
                    }
                });
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            void populateView(PkInfo pkInfo) {
                mTvItemName.setText(pkInfo.getName());
                mTvPaperLocation.setText(getEndTime(pkInfo.getEndTime()));
                // The tag is what the click handler reads to find the PK id.
                mTvItemName.setTag(pkInfo);
            }

        }

    }

}
