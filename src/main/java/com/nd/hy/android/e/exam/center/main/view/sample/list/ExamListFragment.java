/*
 * Shows exams fetched from the exam service in a vertical list with pull-to-refresh, and opens the
 * preparation screen for a tapped exam. afterCreate wires the views and starts the first load.
 * refreshList runs both then and on each pull: it turns the spinner on, fetches using
 * transformSchedulers, and on success hands the result to updateData, which replaces the adapter's
 * list and redraws. Each view holder stores its Exam as the title view's tag in populateView, and
 * the click handler reads that tag back to build the launch arguments.
 */
package com.nd.hy.android.e.exam.center.main.view.sample.list;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;

import java.util.List;

import rx.functions.Action1;

public class ExamListFragment extends BaseFragment {

    private RecyclerView mList;
    private ListAdapter mListAdapter;
    private SwipeRefreshLayout mContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_sample_fragment_exam_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mContainer = (SwipeRefreshLayout) findView(R.id.srl_container);
        mList = (RecyclerView) findView(R.id.rv_exam);
        // The adapter starts with no list, so getItemCount reports 0 until the first load
        // succeeds.
        mListAdapter = new ListAdapter(null);
        mContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        mContainer.setColorSchemeResources(R.color.hyeec_color14, R.color.hyeec_color17);
        mList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mList.setAdapter(mListAdapter);

        refreshList();
    }

    private void refreshList(){
        // The spinner is switched on before subscribing and each callback switches it off, so it
        // stops whether the request succeeds or fails.
        mContainer.setRefreshing(true);
        getDataLayer().getExamService()
                .getExamList()
                .compose(transformSchedulers())
                .subscribe(new Action1<ExamList>() {
                    @Override
                    public void call(ExamList examInfos) {
                        mContainer.setRefreshing(false);
                        updateData(examInfos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        mContainer.setRefreshing(false);
                    }
                });
    }

    private void updateData(ExamList data) {
        // A null result leaves the current list on screen instead of clearing it.
        if (data == null) {
            return;
        }
        mListAdapter.setData(data.getItems());
        // setData only replaces the reference, so a full notify is needed for RecyclerView to
        // rebind the rows.
        mListAdapter.notifyDataSetChanged();
    }


    private class ListAdapter extends RecyclerView.Adapter<ExamViewHolder> {

        private List<ExamList.Exam> mData;

        public ListAdapter(List<ExamList.Exam> data) {
            this.mData = data;
        }

        public void setData(List<ExamList.Exam> data) {
            this.mData = data;
        }

        public List<ExamList.Exam> getData() {
            return mData;
        }

        public ExamList.Exam getItem(int position) {
            // RecyclerView binds only positions below getItemCount, so get is reached only when
            // the list is non-null.
            return getData() == null ? null : getData().get(position);
        }

        @Override
        public ExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ExamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hyeec_sample_list_item_exam_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ExamViewHolder holder, int position) {
            holder.populateView(getItem(position));
        }

        @Override
        public int getItemCount() {
            return getData() == null ? 0 : getData().size();
        }
    }

    private class ExamViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvItemName;
        private TextView mTvPaperLocation;


        public ExamViewHolder(View itemView) {
            super(itemView);
            mTvItemName = (TextView) itemView.findViewById(R.id.tv_item);
            mTvPaperLocation = (TextView) itemView.findViewById(R.id.tv_paper_location);

            // The listener is set once per holder, not per bind, so it reads the exam from the tag
            // on each click; a recycled holder launches whichever exam was bound to it last.
            mTvItemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExamList.Exam examInfo = (ExamList.Exam) mTvItemName.getTag();
                    if (examInfo == null) {
                        showMessage("examInfo is null.");
                    } else {
                        // The module type comes from the exam's type and sub-type pair, while only
                        // the exam id goes into the config.
                        MeasureModuleType type = MeasureModuleType.transferModuleType(examInfo.getType(), examInfo.getSubType());
                        PrepareConfig prepareConfig = new PrepareConfig.Builder()
                                .setExamId(examInfo.getExamId())
                                .build();
                        MeasurePrepareActivity.launch(getContext(), type, prepareConfig);
                    }
                }
            });
        }

        public void populateView(ExamList.Exam examInfo) {
            mTvItemName.setText(examInfo.getTitle());
            // A paper location of 4 shows NDR; any other value, such as 1, shows ELE.
            mTvPaperLocation.setText(examInfo.getPaperLocation() == 4 ? "NDR" : "ELE");
            mTvItemName.setTag(examInfo);


        }
    }



}
