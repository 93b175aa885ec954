/*
 * Shows the resource list of the task held by CurrentTaskProvider as a paged list that starts from
 * rows cached in the local database and then asks the API for pages. afterCreate copies the task
 * and its detail only when both are present. It then runs the base-class setup, so that
 * getRequestObservable and genLoader, which both read the task id, have a task to use. Each cached
 * or fetched TaskResourceV2 is wrapped in a "resource" item, and the adapter picks the row view
 * from that type string. A pull to refresh also posts a named event, so that other screens
 * listening for it can update.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2_Table;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSlientLoadAndRefreshListFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.NoMoreItem;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.resource.ResourceBase;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.resource.TaskResourceItem;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.imapp.fix.Hack;
import com.sp.views.adapter.item.NoDataItem;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

import java.util.List;

import rx.Observable;

/**
 * 类描述
 * 任务详情资源列表
 */
public class TaskDetailResourceListFrag extends BaseSlientLoadAndRefreshListFragment<ResourceBase, TaskResourceV2> {

    /**
     * Taken once when the class loads, so every instance asks the base class for the same loader
     * id, and it stays apart from the id the study log list takes.
     */
    public static final int TASK_DETAIL_RESOURCE_LIST_LOADER_ID = genLoaderId();
    public static String TAG = "TaskDetailResourceListFrag";
    private TaskDetailInfo currentTaskDetailInfo;
    private StudyTaskInfo currentStudyTaskInfo;

    public TaskDetailResourceListFrag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TaskDetailResourceListFrag newInstance() {
        Bundle args = new Bundle();
        TaskDetailResourceListFrag fragment = new TaskDetailResourceListFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Going back to page 0 makes each resume fetch again from the first page. The null check
        // skips the request when afterCreate found no task, because getRequestObservable would
        // then dereference a null task.
        mPageIndex = 0;
        if (currentStudyTaskInfo != null) {
            remoteData();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Both the task and its detail must be present, or none of the list setup below runs. The
        // calls then go in a fixed order: the page size is set before the view is built, and the
        // loading state is shown before local data is read.
        if (CurrentTaskProvider.INSTANCE.getCurrentTask() != null && CurrentTaskProvider.INSTANCE.getCurrentTask().getTaskDetailInfo() != null) {
            currentStudyTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
            currentTaskDetailInfo = CurrentTaskProvider.INSTANCE.getCurrentTask().getTaskDetailInfo();
            setPageSize();//设置页面数量
            initView();//初始化界面
            showLoading();//显示加载框
            initLocalData();//加载本地数据
        }
    }

    @Override
    protected Observable<Integer> getRequestObservable(int pageIndex, int pageSize) {
        // The request is keyed by the current task id and the page index and size that the base
        // class passes in. The Integer the Observable emits goes back to the base class.
        Observable<Integer> reponse = getDataLayer()
            .getApiService()
            .getTaskResourceList(currentStudyTaskInfo.getTaskId(), pageIndex, pageSize);
        return reponse;
    }

    /**
     * 生成没有更多数据的item 若不需要则无需重写
     */
    @Override
    protected ResourceBase genNoMoreBaseData() {
        // The "no_more" string must match a case label in getItemView below, or no view is created
        // for this marker.
        return new ResourceBase("no_more", null);
    }

    /**
     * 产生Item数据
     */
    @Override
    protected ResourceBase genBaseData(TaskResourceV2 data) {
        // Every fetched or cached resource is tagged "resource", which getItemView maps to a
        // TaskResourceItem.
        return new ResourceBase("resource", data);
    }

    /**
     * 取得Adapter
     */
    @Override
    protected CommonRcvAdapter getAdapter(List mDataBaseList) {

        return new CommonRcvAdapter<ResourceBase>(mDataBaseList) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object getItemViewType(ResourceBase resourceBase) {
                // The data type string of each item is the view type key, so items with the same
                // string share one kind of view.
                return resourceBase.getDataType();
            }

            @NonNull
            @Override
            public NoDataItem getItemView(Object type) {
                NoDataItem itemView = null;
                // This switches on the String value. A type string that matches no case leaves
                // itemView as null.
                switch ((String) type) {
                    case "resource":
                        // The item view gets the adapter itself as its argument.
                        itemView = new TaskResourceItem(this);
                        break;
                    case "no_more":
                        itemView = new NoMoreItem();
                        break;
                }
                return itemView;
            }
        };
    }

    @Override
    protected LoaderManager.LoaderCallbacks genLoader() {
        ProviderCriteria providerCriteria = new ProviderCriteria();
        // Cached rows are limited to this task id and the signed-in user's id, so rows saved for
        // other tasks or other users on the device are left out.
        providerCriteria
            .addEq(TaskResourceV2_Table.taskId.getNameAlias().getQuery(), currentStudyTaskInfo.getTaskId())
            .addEq(TaskResourceV2_Table.userId.getNameAlias().getQuery(), UCManagerUtil.INSTANCE.getUserId());
        DbBasicListLoader loader = new DbBasicListLoader(
            TaskResourceV2.class, this);
        loader.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
        return loader;
    }

    @Override
    protected int getStaticLoaderId() {
        return TASK_DETAIL_RESOURCE_LIST_LOADER_ID;
    }

    /**
     * 对传入的数据进行排序,不用可以空实现
     */
    @Override
    protected void sortDataList(List<TaskResourceV2> datas) {

    }
    @Override
    public void onRefresh() {
        // The event is posted before the base refresh runs. The study log list posts the same
        // event name, so a refresh on either list sends the same signal.
        EventBus.postEvent("ele_f_refresh_taskdetail_item");
        super.onRefresh();
    }
}
