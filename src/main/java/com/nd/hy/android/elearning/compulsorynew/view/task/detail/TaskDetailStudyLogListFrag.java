/*
 * Shows the study log of the current task with the same paged local-then-remote flow as the
 * resource list. onUpdate is overridden to put a "title" header in front of the logs, and
 * addHasMoreWhenNeeded is overridden to append a "finish" footer for weekly tasks instead of a
 * no-more marker. When the list is empty, an empty tip is shown that can be tapped. goEmptyJump
 * then takes the first cached resource of the task, records its channel and id in
 * CurrentTaskProvider, and opens a component page picked by channel and by the cmp mode. Refresh
 * posts the same event the resource list posts.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2_Table;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSlientLoadAndRefreshListFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.NoMoreItem;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log.LogBase;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log.TaskLogFinishItem;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log.TaskLogItem;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log.TaskLogTitleItem;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.sp.views.adapter.item.NoDataItem;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

import java.util.List;

import rx.Observable;

/**
 * 类描述
 * 任务详情-学习记录框架页面
 */
public class TaskDetailStudyLogListFrag extends BaseSlientLoadAndRefreshListFragment<LogBase, StudyLog> {

    public static final int TASK_DETAIL_LOG_LIST_LOADER_ID = genLoaderId();
    public static String TAG = "TaskDetailStudyLogListFrag";
    private TaskDetailInfo currentTaskDetailInfo;
    private StudyTaskInfo currentStudyTaskInfo;
    /**
     * One header instance is kept for the life of the fragment. onUpdate removes it before it may
     * add it again, so each rebuild adds at most one header.
     */
    private LogBase mDataBaseTitle = new LogBase("title", null);
    /**
     * One footer instance is kept. Its data is set to the last log's week-finished flag just
     * before it is appended.
     */
    private LogBase mDataBaseIsWeekFinished = new LogBase("finish", null);
    String cmpParams = "";
    String jumpCmp = "";
    private static final String E_LEARNING_MAIN = "cmp://com.nd.hy.elearning";
    private static final String E_LEARNING_TRAIN_MAIN = "cmp://com.nd.hy.elearning/trainInfo";
    private static final String E_LEARNING_OTHER_MAIN = "cmp://com.nd.hy.elearning/courseInfo";

    /**
     * In legacy cmp mode, the train branch of jumpCmp fills the %1$s placeholder in this template
     * with the resource id.
     */
    private static final String CMP_ETRAINCERT = "cmp://com.nd.hy.elearning/etraincert?egoPageName=ELTrainMainViewController"
        + "&trainId=%1$s";


    public TaskDetailStudyLogListFrag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TaskDetailStudyLogListFrag newInstance() {
        Bundle args = new Bundle();
        TaskDetailStudyLogListFrag fragment = new TaskDetailStudyLogListFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // As in the resource list, every resume restarts at page 0, and the request is skipped
        // when afterCreate found no task, since getRequestObservable reads its id.
        mPageIndex = 0;
        if (currentStudyTaskInfo != null) {
            remoteData();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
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
        // Pages are keyed by task id, page index and page size. The two trailing arguments are
        // always passed as empty strings.
        Observable<Integer>  reponse = getDataLayer()
            .getApiService()
            .getStudyLogList(
                currentStudyTaskInfo.getTaskId(),
                pageIndex, pageSize,
                "",
                "");
        return reponse;
    }
    /**
     * 生成没有更多数据的item 若不需要则无需重写
     */
    @Override
    protected LogBase genNoMoreBaseData() {
        return new LogBase("no_more", null);
    }

    /**
     * 产生Item数据
     */
    @Override
    protected LogBase genBaseData(StudyLog data) {
        return new LogBase("log", data);
    }

    /**
     * 取得Adapter
     */
    @Override
    protected CommonRcvAdapter getAdapter(List mDataBaseList) {

        // The adapter maps four type strings to views: the header, the weekly footer, the no-more
        // marker and the log rows.
        return new CommonRcvAdapter<LogBase>(mDataBaseList) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object getItemViewType(LogBase log) {
                return log.getDataType();
            }

            @NonNull
            @Override
            public NoDataItem getItemView(Object type) {
                NoDataItem itemView = null;
                switch ((String) type) {
                    case "title":
                        itemView = new TaskLogTitleItem();
                        break;
                    case "finish":
                        itemView = new TaskLogFinishItem();
                        break;
                    case "no_more":
                        itemView = new NoMoreItem();
                        break;
                    case "log":
                        itemView = new TaskLogItem();
                        break;
                }
                return itemView;
            }
        };
    }

    @Override
    protected LoaderManager.LoaderCallbacks genLoader() {
        ProviderCriteria providerCriteria = new ProviderCriteria();
        // Cached logs are filtered by task id and the current user's id, the same way the resource
        // list filters its rows.
        providerCriteria
            .addEq(StudyLog_Table.taskId.getNameAlias().getQuery(), currentStudyTaskInfo.getTaskId())
            .addEq(StudyLog_Table.userId.getNameAlias().getQuery(), UCManagerUtil.INSTANCE.getUserId());
        DbBasicListLoader loader = new DbBasicListLoader(
            StudyLog.class, this);
        loader.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
        return loader;
    }

    @Override
    public void onUpdate(List<StudyLog> datas) {
        // A null list leaves the items already shown untouched.
        if (datas == null) {
            return;
        }
        loadFinished = true;
        sortDataList(datas);
        mDataList = datas;
        // The old content wrappers have to be removed from the display list before
        // mDataBaseContentList is cleared. Otherwise the references would be lost and the old rows
        // would stay on screen. The no-more marker, the header and the footer are removed here
        // too, so the rebuild never shows any of them twice.
        mDataBaseList.removeAll(mDataBaseContentList);
        mDataBaseList.remove(dataHasNoMoreBase);
        mDataBaseList.remove(mDataBaseTitle);
        mDataBaseList.remove(mDataBaseIsWeekFinished);

        mDataBaseContentList.clear();
        for (StudyLog data : mDataList) {
            LogBase dataBase = genBaseData(data);
            mDataBaseContentList.add(dataBase);
        }
        mDataBaseList.addAll(mDataBaseContentList);
        if (mDataBaseContentList.size() > 0) {
            // The header goes in at index 0 after the content is added, so it comes before every
            // log. For example, 3 logs give [title, log, log, log], and an empty list gets no
            // header.
            mDataBaseList.add(0, mDataBaseTitle);
        }
        mAdapter.updateData(mDataBaseList);
        // With no logs, the empty tip is shown. Otherwise the data is shown, and the footer check
        // runs only when load more is enabled.
        if (mDataList.size() == 0) {
            showEmptyTip(false);
        } else {
            hideLoadingShowData();
            if (isEnableLoadMore()) {
                addHasMoreWhenNeeded();
            }
        }
    }


    @Override
    protected void addHasMoreWhenNeeded() {
        // The footer is only considered when more than 3 child views are attached and the list
        // overflows the screen. That means the last child is missing, its bottom is below the
        // RecyclerView's height, or the first visible position is not 0, so short lists never get
        // the footer. The cast assumes the layout manager is a LinearLayoutManager.
        if (mRecyclerView != null && mDataBaseList != null && mDataBaseList.size() != 0) {
            if (mRecyclerView.getChildCount() > 3
                && (mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1) == null
                || mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1).getBottom() > mRecyclerView.getHeight()
                || ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0)) {
                // Every page must be loaded, meaning the content count has reached totalCount, and
                // the last log must be a weekly task. For example, with totalCount 20, 20 loaded
                // rows and a weekly last log, the footer is added carrying that log's finish flag.
                if (mDataBaseContentList.size() >= totalCount && mDataList.get(mDataList.size() - 1).isWeekTask()) {
                    // Checking the last item stops the footer being appended again on repeated
                    // calls. It is also removed at the start of every onUpdate.
                    if (mDataBaseList.get(mDataBaseList.size() - 1) != mDataBaseIsWeekFinished) {
                        mDataBaseIsWeekFinished.setData(mDataList.get(mDataList.size() - 1).isWeekTaskFinish());
                        mDataBaseList.add(mDataBaseIsWeekFinished);
                        mAdapter.updateData(mDataBaseList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    @Override
    protected int getStaticLoaderId() {
        return TASK_DETAIL_LOG_LIST_LOADER_ID;
    }

    /**
     * 对传入的数据进行排序,不用可以空实现
     */
    @Override
    protected void sortDataList(List<StudyLog> datas) {

    }
    /**
     * 是否打开空数据点击跳转功能 不需要跳转可以空实现
     */
    @Override
    protected boolean enableEmptyJump() {
        // Returning true makes the empty tip tappable, and a tap leads to goEmptyJump.
        return true;
    }

    @Override
    protected int getEmptyStringId() {
        return R.string.ele_fnew_no_study_log;
    }

    /**
     * 空数据时的跳转功能
     */
    @Override
    protected void goEmptyJump() {
        // This reads the local database directly rather than the list. It takes the first
        // TaskResourceV2 row for this task and user, in query order. When there is no cached
        // resource, it only writes a debug log.
        List<TaskResourceV2> taskResources = SQLite.select().from(TaskResourceV2.class)
            .where(TaskResourceV2_Table.taskId.is(currentStudyTaskInfo.getTaskId()))
            .and(TaskResourceV2_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId())).queryList();
        if (taskResources != null && taskResources.size() > 0) {
            TaskResourceV2 currentResource = taskResources.get(0);
            if (currentResource != null) {
                // The channel and id are stored joined by an underscore, so channel "train" with
                // id 42 becomes "train_42". This is set before the page opens.
                CurrentTaskProvider.INSTANCE.setChannelAndId(currentResource.getChannel() + "_" + currentResource.getResourceId());
                jumpCmp(currentResource);
            }
        } else {
            Ln.d("task resource is empty");
        }
    }

    /**
     * The two URI sets are chosen by isNewCmpMode. In both modes, "train" and "other" open a page
     * with the resource id substituted. "job" opens nothing, and any other channel matches no
     * branch, so nothing opens.
     */
    private void jumpCmp(TaskResourceV2 currentResource){
        if (AppFactoryConfWrapper.getInstance().isNewCmpMode()) {
            if (currentResource.getChannel().contentEquals("train")) {
                String cmpParam = String.format("cmp://com.nd.elearning.train/etraincert?trainId=%1$s", currentResource.getResourceId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            } else if (currentResource.getChannel().contentEquals("job")) {
                // job resources have no page to open in this mode
            } else if (currentResource.getChannel().contentEquals("other")) {
                String cmpParam = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s", currentResource.getResourceId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);

            }
        } else {
            if (currentResource.getChannel().contentEquals("train")) {
                String cmpParam = String.format(CMP_ETRAINCERT, currentResource.getResourceId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            } else if (currentResource.getChannel().contentEquals("job")) {
                cmpParams = "";
            } else if (currentResource.getChannel().contentEquals("other")) {
                String cmpParam = String.format("cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=%1$s", currentResource.getResourceId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            }
        }
    }

    @Override
    public void onRefresh() {
        // This is the same event the resource list posts, sent before the base refresh runs.
        EventBus.postEvent("ele_f_refresh_taskdetail_item");
        super.onRefresh();
    }
}
