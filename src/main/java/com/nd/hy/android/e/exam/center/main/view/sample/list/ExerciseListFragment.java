/*
 * Lists exercises fetched from the exam service with pull-to-refresh, plus a toggle that chooses
 * the answer mode passed to the exercise preparation screen. afterCreate wires the toggle, the
 * refresh listener and the list, then loads once. refreshList requests exercises with arguments 0
 * and 200, turns the spinner off in both callbacks and passes a successful result to updateData.
 * The toggle flips the shared mMeasureResponseType field between null and BRUSH, and row clicks
 * read that field at tap time, so a mode change also applies to rows already on screen. Rows keep
 * only the exam id as their tag.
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
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;

import java.util.List;

import rx.functions.Action1;

public class ExerciseListFragment extends BaseFragment {

    private TextView mTvModeChange;
    private RecyclerView mList;
    private ListAdapter mListAdapter;
    private SwipeRefreshLayout mContainer;

    /**
     * Starts null, which matches the initial label. Only the toggle changes it, and every row
     * click reads its current value.
     */
    private MeasureResponseType mMeasureResponseType;

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_sample_fragment_exam_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mContainer = (SwipeRefreshLayout) findView(R.id.srl_container);
        mList = (RecyclerView) findView(R.id.rv_exam);
        mListAdapter = new ListAdapter(null);
        mTvModeChange = (TextView) findView(R.id.tv_mode_change);
        // The initial label pairs with the null mode, so the first toggle tap selects BRUSH.
        mTvModeChange.setText("正常模式");
        mTvModeChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BRUSH switches back to null; any other value, including null, switches to BRUSH.
                if(mMeasureResponseType == MeasureResponseType.BRUSH){
                    mMeasureResponseType = null;
                    mTvModeChange.setText("正常模式");
                }else {
                    mMeasureResponseType = MeasureResponseType.BRUSH;//刷题
                    mTvModeChange.setText("单题模式");
                }
            }
        });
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

    private void refreshList() {
        // The spinner is turned on here and turned off in both the success and error callbacks, so
        // a failed request does not leave it spinning.
        mContainer.setRefreshing(true);
        getDataLayer().getExamService()
                .getExerciseList(0, 200)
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
        // A null result keeps the rows already shown.
        if (data == null) {
            return;
        }
        mListAdapter.setData(data.getItems());
        // setData swaps only the reference, so the adapter must be told to redraw every row.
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
            // Positions passed by RecyclerView stay below getItemCount, so get runs only on a
            // non-null list.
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

            mTvItemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the exam id string set in populateView. Before the row is bound
                    // it is null, and the tap does nothing.
                    if(mTvItemName.getTag() != null){
                        PrepareConfig prepareConfig = new PrepareConfig.Builder()
                                .setExamId((String) mTvItemName.getTag())
                                .setMeasureResponseType(mMeasureResponseType)
                                .build();

                        MeasurePrepareActivity.launchExercise(getContext(), prepareConfig);
                    }
                }
            });
        }

        public void populateView(ExamList.Exam examInfo) {
            mTvItemName.setText(examInfo.getTitle());
            // A paper location of 4 shows NDR; any other value, for example 2, shows ELE.
            mTvPaperLocation.setText(examInfo.getPaperLocation() == 4 ? "NDR" : "ELE");
            // Only the id is stored here, unlike the exam list's Exam object, which is why the
            // click handler casts the tag to String.
            mTvItemName.setTag(examInfo.getExamId());
        }
    }

}
