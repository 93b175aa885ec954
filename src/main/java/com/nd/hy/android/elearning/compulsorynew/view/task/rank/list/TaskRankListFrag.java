/*
 * Shows a paged, silently refreshing ranking list in one of two modes, chosen by the activity's
 * "is_single_task_rank" intent extra. Single-task mode ranks the task from CurrentTaskProvider.
 * All-task mode uses the RankChangeinfo passed as an intent extra. Pages are requested through the
 * API service, while rows come back from a database loader filtered for the same mode. The rows
 * are sorted by rank number and wrapped as "rank", "no_more" or "loading_more" items for the
 * adapter. The first loaded row is also posted on the event bus so the enclosing screen can show
 * an update time.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.rank.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank_Table;
import com.nd.hy.android.elearning.compulsorynew.initial.Config;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSlientLoadAndRefreshListFragmentV2;
import com.nd.hy.android.elearning.compulsorynew.view.base.LoadingMoreItem;
import com.nd.hy.android.elearning.compulsorynew.view.base.NoMoreItem;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.list.item.RankBase;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.list.item.RankItem;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.sp.views.adapter.item.NoDataItem;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

public class TaskRankListFrag extends BaseSlientLoadAndRefreshListFragmentV2<RankBase, TaskRank> {

    /**
     * The two modes use separate loader ids, each generated once when the class loads.
     */
    public static final int TASK_RANK_ALL_LIST_LOADER_ID = genLoaderId();
    public static final int TASK_RANK_SINGLE_LIST_LOADER_ID = genLoaderId();

    public static final String TAG = "TaskRankListFrag";

    /**
     * False when the extra is missing or reading it throws.
     */
    private boolean isSingleTaskRank;

    private StudyTaskInfo currentTaskInfo;

    /**
     * Used only in all-task mode. afterCreate overwrites it from the intent in that mode and
     * clears it in single-task mode, so a value from the setter survives only if reading the extra
     * throws.
     */
    private RankChangeinfo allTaskRankChangeInfo;

    /**
     * 构造函数
     */
    public TaskRankListFrag() {
        super();
    }

    public static TaskRankListFrag newInstance() {
        TaskRankListFrag fragment = new TaskRankListFrag();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setAllTaskRankChangeInfo(RankChangeinfo allTaskRankChangeInfo) {
        this.allTaskRankChangeInfo = allTaskRankChangeInfo;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // The mode fields are filled before super.afterCreate, because genLoader,
        // getStaticLoaderId and getRequestObservable all read them.
        try{
            isSingleTaskRank = getActivity().getIntent().getExtras().getBoolean("is_single_task_rank");
        }catch (Exception e){
            Ln.e(e.getMessage());
        }

        if(!isSingleTaskRank){
            currentTaskInfo = null;
            try{
                allTaskRankChangeInfo = (RankChangeinfo) getActivity().getIntent().getExtras().getSerializable("all_task_rank_change_info");
            }catch (Exception e){
                Ln.e(e.getMessage());
            }
        }else {
            currentTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
            allTaskRankChangeInfo = null;
        }

        super.afterCreate(bundle);
    }

    @Override
    protected void setPageSize() {
        // Each page request asks for 100 rows.
        mPageSize = 100;
    }

    @Override
    protected Observable<Integer> getRequestObservable(int pageIndex, int pageSize) {
        // Single-task mode pages by the current task id. All-task mode pages by the rank change
        // type and rank type, so the field for the active mode must be non-null.
        return isSingleTaskRank ?
                getDataLayer()
                .getApiService()
                .getSingleTaskRankList(currentTaskInfo.getTaskId(),pageIndex,pageSize) :
        getDataLayer()
                .getApiService()
                .getAllTaskRankList(allTaskRankChangeInfo.getRankChangeType(),allTaskRankChangeInfo.getRankType(),pageIndex,pageSize);
    }

    @Override
    protected RankBase genNoMoreBaseData() {
        // These type keys must match the strings in the adapter's getItemView switch.
        return new RankBase("no_more",null);
    }

    @Override
    protected RankBase genBaseData(TaskRank data) {
        return new RankBase("rank",data);
    }

    @Override
    protected RankBase genLoadingMoreData() {
        return new RankBase("loading_more",null);
    }

    @Override
    protected CommonRcvAdapter<RankBase> getAdapter(List<RankBase> mDataBaseList) {
        return new CommonRcvAdapter<RankBase>(mDataBaseList) {
            @Override
            public Object getItemViewType(RankBase itemData) {
                return itemData.getDataType();
            }

            @NonNull
            @Override
            public NoDataItem getItemView(Object type) {
                NoDataItem item = null;
                // The keys come from genBaseData, genNoMoreBaseData and genLoadingMoreData. Rank
                // items also receive the mode.
                switch ((String) type) {
                    case "rank":
                        item = new RankItem(this,isSingleTaskRank);
                        break;
                    case "no_more":
                        item = new NoMoreItem();
                        break;
                    case "loading_more":
                        item = new LoadingMoreItem();
                        break;
                }
                return item;
            }
        };
    }

    @Override
    protected LoaderManager.LoaderCallbacks genLoader() {
        ProviderCriteria providerCriteria = new ProviderCriteria();
        // Selects this project's and user's rows for the current task, with date and rank type -1
        // and isSelf false. This leaves out the user's own row, which the main fragment loads
        // separately.
        if(isSingleTaskRank){
            providerCriteria.addEq(TaskRank_Table.projectId.getNameAlias().getQuery(), Config.getProjectId())
                    .addEq(TaskRank_Table.loginUserId.getNameAlias().getQuery(), UCManagerUtil.INSTANCE.getUserId())
                    .addLike(TaskRank_Table.taskId.getNameAlias().getQuery(), currentTaskInfo.getTaskId())
                    .addEq(TaskRank_Table.dateType.getNameAlias().getQuery(),-1)
                    .addEq(TaskRank_Table.rankType.getNameAlias().getQuery(),-1)
                    .addEq(TaskRank_Table.isSelf.getNameAlias().getQuery(),false);
        }else{
            // All-task rows are stored under task id "-1". The date type is matched against the
            // rank change type.
            providerCriteria.addEq(TaskRank_Table.projectId.getNameAlias().getQuery(), Config.getProjectId())
                    .addEq(TaskRank_Table.loginUserId.getNameAlias().getQuery(), UCManagerUtil.INSTANCE.getUserId())
                    .addLike(TaskRank_Table.taskId.getNameAlias().getQuery(), "-1")
                    .addEq(TaskRank_Table.dateType.getNameAlias().getQuery(),allTaskRankChangeInfo.getRankChangeType())
                    .addEq(TaskRank_Table.rankType.getNameAlias().getQuery(),allTaskRankChangeInfo.getRankType());
        }

        // The loader delivers its rows back to this fragment, which is passed as its listener.
        DbBasicListLoader<TaskRank> loader = new DbBasicListLoader<TaskRank>(TaskRank.class,this);
        loader.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
        return loader;
    }

    @Override
    protected int getStaticLoaderId() {
        return isSingleTaskRank ? TASK_RANK_SINGLE_LIST_LOADER_ID : TASK_RANK_ALL_LIST_LOADER_ID;
    }

    @Override
    public void onUpdate(List<TaskRank> datas) {
        super.onUpdate(datas);
    }

    @Override
    protected void sortDataList(List<TaskRank> datas) {
        // Only a non-empty list posts an event. Because this runs before the sort, the posted row
        // is the first in loader order, not necessarily rank 1. The main fragment uses it only for
        // the update time.
        if(datas.size() > 0){
            EventBus.postEvent("ele_f_rank_list_updated",datas.get(0));
        }
        // Sorts in place by ascending rank number, so ranks 3, 1, 2 become 1, 2, 3.
        Collections.sort(datas, new Comparator<TaskRank>() {
            @Override
            public int compare(TaskRank lhs, TaskRank rhs) {
                return lhs.getRankNum() < rhs.getRankNum() ? -1 : (lhs.getRankNum() > rhs.getRankNum() ? 1 : 0);
            }
        });
    }

    @Override
    protected int getEmptyStringId() {
        return R.string.ele_fnew_no_rank_data;
    }
}
