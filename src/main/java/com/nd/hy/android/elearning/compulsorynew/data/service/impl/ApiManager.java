/*
 * Bridges the remote study API and the local DBFlow cache for compulsory-study data. Each method
 * calls getApiV2(), and in a doOnNext step it turns a null response into an EmptyDataException. It
 * then stamps each item with the current user id and the request parameters, and writes the items
 * through a DbBaseModelDao limited to matching rows. Finally it maps the response to a count or
 * hands the entity on. Paged methods call updateList without a window for page 0, and with
 * pageSize as the limit and pageIndex * pageSize as the offset for later pages.
 */
package com.nd.hy.android.elearning.compulsorynew.data.service.impl;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.data.excption.EmptyDataException;
import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntryV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.CompulsoryBase;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLogEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyRankEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskStatus;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.hy.android.elearning.compulsorynew.initial.Config;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBaseModelDao;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TaskListTotalCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 负责所有的接口管理
 */
public class ApiManager extends BaseManager implements DataLayer.ApiService {

    /**
     * Fetches one page of study tasks of one type and emits the server's total count. When
     * isOperationDb is false, nothing is stamped, cached or saved, so the caller receives only the
     * total.
     */
    @Override
    public Observable<Integer> getStudyTaskList(final int typeValue, final int pageIndex, final int pageSize, final boolean isOperationDb) {


        return getApiV2().getStudyTaskList(pageIndex, pageSize, typeValue).doOnNext(new Action1<BaseListEntity<StudyTaskInfo>>() {
            @Override
            public void call(BaseListEntity<StudyTaskInfo> studyTaskInfoEntry) {
                // An exception thrown inside doOnNext reaches subscribers as onError, so the map
                // below never runs on a null entry.
                if (studyTaskInfoEntry == null) {
                    throw new EmptyDataException();
                }
                if (isOperationDb) {
                    List<StudyTaskInfo> studyTaskInfoList = studyTaskInfoEntry.getListData();
                    // The dao is limited to rows of this task type and the current user, so
                    // writing one type's page leaves the cached rows of other types and other
                    // users untouched.
                    DbBaseModelDao<StudyTaskInfo> dao = new DbBaseModelDao<>(
                            StudyTaskInfo.class,
                            StudyTaskInfo_Table.TaskType.eq(typeValue),
                            StudyTaskInfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()));
                    if (studyTaskInfoList != null && studyTaskInfoList.size() > 0) {
                        for (StudyTaskInfo studyTaskInfo : studyTaskInfoList) {
                            // Each item gets the requested type because the dao condition filters
                            // on TaskType. Without this, saved rows would fall outside the rows
                            // the dao writes within.
                            studyTaskInfo.setTaskType(typeValue);
                            // The current user id is filled in only when the server left it at 0;
                            // a nonzero server value is kept as it is.
                            if (studyTaskInfo.getUserId() == 0) {
                                studyTaskInfo.setUserId(UCManagerUtil.INSTANCE.getUserId());
                            }
                        }
                    }
                    // The total is cached per type under the prefix plus the type value. For
                    // example, type 2 is stored under "StudytaskList2", so each type keeps its own
                    // total. This runs even when the page is empty.
                    TaskListTotalCache.save("StudytaskList" + String.valueOf(typeValue), studyTaskInfoEntry.getTotalCount());
                    // Page 0 goes through updateList with no window. Later pages pass a limit and
                    // an offset: page 3 with pageSize 10 gives limit 10 and offset 30.
                    if (pageIndex == 0) {
                        //更新化
                        dao.updateList(studyTaskInfoList);
                    } else {
                        dao.updateList(studyTaskInfoList, pageSize, pageIndex * pageSize);
                    }

                }
            }
        }).map(new Func1<BaseListEntity<StudyTaskInfo>, Integer>() {
            @Override
            public Integer call(BaseListEntity<StudyTaskInfo> studyTaskInfoEntry) {
                // Emits the server-reported total for the whole list rather than the number of
                // items on this page.
                return studyTaskInfoEntry.getTotalCount();
            }
        });
    }

    /**
     * Fetches one task and copies only its rankNum into the cached row for the current user and
     * this taskId. No other field of the response is written, and the response itself is emitted
     * unchanged.
     */
    @Override
    public Observable<StudyTaskInfo> getStudyTaskSingle(final String taskId) {
        return getApiV2().getStudyTaskSingle(taskId).doOnNext(new Action1<StudyTaskInfo>() {
            @Override
            public void call(StudyTaskInfo studyTaskInfo) {
                if (studyTaskInfo == null) {
                    throw new EmptyDataException();
                }
                // The database handle comes from the CompulsoryBase definition, which the update
                // transaction below runs against.
                DatabaseDefinition database = FlowManager.getDatabase(CompulsoryBase.class);
                ITransaction transaction = new QueryTransaction
                        .Builder<>(SQLite.update(StudyTaskInfo.class)
                        .set(StudyTaskInfo_Table.rankNum.eq(studyTaskInfo.getRankNum()))
                        .where(StudyTaskInfo_Table.userId.is(UCManagerUtil.INSTANCE.getUserId()))
                        .and(StudyTaskInfo_Table.taskId.is(taskId))
                ).build();
                // beginTransactionAsync runs the update on DBFlow's transaction queue. The
                // emission therefore continues without waiting, and a read made right after
                // subscribers get the task may still see the old rankNum.
                database.beginTransactionAsync(transaction)
                        .build()
                        .execute();
            }
        });
    }

    /**
     * Fetches study statistics for the given time range, stores the returned object through
     * dao.update, and emits the same object unchanged.
     */
    @Override
    public Observable<StudyStat> geStudyStat(String startTime, String endTime) {
        return getApiV2().getStudyStat(startTime, endTime).doOnNext(new Action1<StudyStat>() {

            @Override
            public void call(StudyStat studyStat) {
                if (studyStat == null) {
                    throw new EmptyDataException();
                }
                // The cached statistics are limited by the current user id only. The start and end
                // times are not part of the condition, so every range writes within the same rows.
                DbBaseModelDao<StudyStat> dao = new DbBaseModelDao<>(
                        StudyStat.class,
                        StudyTaskInfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()));

                dao.update(studyStat);
            }
        }).map(new Func1<StudyStat, StudyStat>() {
            @Override
            public StudyStat call(StudyStat studyStat) {
                return studyStat;
            }
        });
    }

    /**
     * Fetches one task's detail and caches it within the rows for the configured project, this
     * taskId and the current user, then emits the detail unchanged.
     */
    @Override
    @Deprecated
    public Observable<TaskDetailInfo> getTaskInfo(final String taskId) {

        return getApiV2().getTaskInfo(taskId).doOnNext(new Action1<TaskDetailInfo>() {
            @Override
            public void call(TaskDetailInfo taskDetailInfo) {

                if (taskDetailInfo == null) {
                    throw new EmptyDataException();
                }
                // Concatenating with "" turns a null taskId into the text "null" rather than
                // passing null to like. The like match has no wildcards added, so it compares
                // against the whole taskId text.
                ConditionGroup conditions = ConditionGroup.clause()
                        .and(TaskDetailInfo_Table.projectId.eq(Config.getProjectId()))
                        .and(TaskDetailInfo_Table.taskId.like("" + taskId))
                        .and(TaskDetailInfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()));
                DbBaseModelDao<TaskDetailInfo> dao = new DbBaseModelDao<TaskDetailInfo>(
                        TaskDetailInfo.class, conditions
                );
                dao.update(taskDetailInfo);
            }
        });
    }

    /**
     * Fetches one page of study logs for a task and emits the server total. dateFrom and dateTo
     * are only forwarded to the API: the cache is limited by task and user alone, so pages loaded
     * for different date ranges write within the same rows.
     */
    @Override
    public Observable<Integer> getStudyLogList(final String taskId, final int pageIndex, final int pageSize, String dateFrom, String dateTo) {

        return getApiV2().getTaskDetailLogList(taskId, pageIndex, pageSize, dateFrom, dateTo).doOnNext(new Action1<StudyLogEntity<StudyLog>>() {
            @Override
            public void call(StudyLogEntity<StudyLog> studyLogStudyLogEntity) {
                if (studyLogStudyLogEntity == null) {
                    throw new EmptyDataException();
                }
                List<StudyLog> studyLogs = studyLogStudyLogEntity.getListData();
                if (studyLogs != null && studyLogs.size() > 0) {
                    for (StudyLog log : studyLogs) {
                        // The week-finished flag arrives once on the envelope. It is copied onto
                        // every log so that each saved row carries it.
                        log.setIsWeekFinished(studyLogStudyLogEntity.getWeekIsFinish());
                    }
                }
                ConditionGroup conditions = ConditionGroup.clause()
                        .and(StudyLog_Table.taskId.like(taskId))
                        .and(StudyLog_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()));
                DbBaseModelDao<StudyLog> dao = new DbBaseModelDao<StudyLog>(
                        StudyLog.class, conditions);
                // This uses the same paging rule as the task list: page 0 has no window, and page
                // n uses offset n * pageSize. For example, page 2 with size 20 gives offset 40.
                if (pageIndex == 0) {
                    //更新化
                    dao.updateList(studyLogs);
                } else {
                    dao.updateList(studyLogs, pageSize, pageIndex * pageSize);
                }

            }
        }).map(new Func1<StudyLogEntity<StudyLog>, Integer>() {
            @Override
            public Integer call(StudyLogEntity<StudyLog> data) {
                // Emits the total count from the envelope, which the doOnNext check above
                // guarantees is not null.
                return data.getTotalCount();
            }
        });
    }

    /**
     * Fetches one page of a task's resources and emits the server total. Every item's taskId and
     * user id are overwritten with the requested task and the current user, so each saved row
     * matches the dao's like/eq condition.
     */
    @Override
    public Observable<Integer> getTaskResourceList(final String taskId, final int pageIndex, final int pageSize) {
        return getApiV2().getTaskDetailResourceList(taskId, pageIndex, pageSize).doOnNext(new Action1<BaseListEntity<TaskResourceV2>>() {
            @Override
            public void call(BaseListEntity<TaskResourceV2> taskResourceList) {
                if (taskResourceList == null) {
                    throw new EmptyDataException();
                }

                List<TaskResourceV2> taskResources = taskResourceList.getListData();
                if (taskResources != null && taskResources.size() > 0) {
                    for (TaskResourceV2 resource : taskResources) {
                        resource.setTaskId(taskId);
                        resource.setUserId(UCManagerUtil.INSTANCE.getUserId());
                    }
                }
                ConditionGroup conditions = ConditionGroup.clause()
                        .and(TaskResourceV2_Table.taskId.like(taskId))
                        .and(TaskResourceV2_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()));

                DbBaseModelDao<TaskResourceV2> dao = new DbBaseModelDao<TaskResourceV2>(
                        TaskResourceV2.class, conditions);

                if (pageIndex == 0) {
                    //更新化
                    dao.updateList(taskResources);
                } else {
                    dao.updateList(taskResources, pageSize, pageIndex * pageSize);
                }

            }

        }).map(new Func1<BaseListEntity<TaskResourceV2>, Integer>() {
            @Override
            public Integer call(BaseListEntity<TaskResourceV2> taskResourceBaseListEntity) {
                return taskResourceBaseListEntity.getTotalCount();
            }
        });
    }

    @Override
    public Observable<Integer> getRecommendsBanner() {
        // Fetches the recommendation banners and caches the whole list for the current user
        // without paging. The emitted value is the number of banners received.
        return getApiV2().getRecommendsBanner().doOnNext(new Action1<BaseListEntryV2<RecommendsBannerItemV2>>() {
            @Override
            public void call(BaseListEntryV2<RecommendsBannerItemV2> recommendsBannerItemV2BaseListEntryV2) {
                if (recommendsBannerItemV2BaseListEntryV2 == null) {
                    throw new EmptyDataException();
                }
                List<RecommendsBannerItemV2> recommendsBannerItemList = recommendsBannerItemV2BaseListEntryV2.getListData();
                // Only null is skipped here; an empty list simply passes through the loop and is
                // still handed to updateList.
                if (recommendsBannerItemList != null) {
                    for (RecommendsBannerItemV2 recommendsBannerItem : recommendsBannerItemList) {
                        recommendsBannerItem.setUserId(UCManagerUtil.INSTANCE.getUserId());
                    }
                }
                //存入数据库
                ConditionGroup conditions = ConditionGroup.clause()
                        .and(RecommendsBannerItemV2_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()));
                // The condition is the current user id alone, so the banner cache holds one list
                // per user.
                DbBaseModelDao<RecommendsBannerItemV2> dao = new DbBaseModelDao<RecommendsBannerItemV2>(
                        RecommendsBannerItemV2.class, conditions
                );
                dao.updateList(recommendsBannerItemList);
            }
        }).map(new Func1<BaseListEntryV2<RecommendsBannerItemV2>, Integer>() {
            @Override
            public Integer call(BaseListEntryV2<RecommendsBannerItemV2> recommendsBannerItemV2BaseListEntryV2) {
                List<RecommendsBannerItemV2> recommendsBannerItemList = recommendsBannerItemV2BaseListEntryV2.getListData();
                // Counts the received list again rather than reading a server total, giving 0 when
                // the list is null.
                return recommendsBannerItemList == null ? 0 : recommendsBannerItemList.size();
            }
        });
    }

    /**
     * Sends the configured project id and the current user id to the API. Nothing from this
     * response is written to the local database.
     */
    @Override
    public Observable<Integer> getTodayUnFinishCount() {
        return getApiV2().getTodayUnFinishCount(Config.getProjectId(),
                UCManagerUtil.INSTANCE.getUserId()).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {

            }
        }).map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                return null;
            }
        });
    }

    @Override
    public Observable<Integer> getInfoForTask() {
        // The status is not cached. Because no doOnNext guard precedes this map, a null status is
        // handled here and emits 0 instead of raising EmptyDataException.
        return getApiV2().getInfoForTask().map(new Func1<TaskStatus, Integer>() {
            @Override
            public Integer call(TaskStatus taskStatus) {
                return taskStatus == null ? 0 : taskStatus.getStatus();
            }
        });
    }

    /**
     * Fetches one page of the ranking across all tasks for a period type (dateType) and ranking
     * kind (rankType), and emits the server total. Each dateType and rankType pair is cached as
     * its own set of pages.
     */
    @Override
    public Observable<Integer> getAllTaskRankList(final int dateType, final int rankType, final int mPageIndex, final int mPageSize) {
        return getApiV2().getAllTaskRankList(dateType, rankType, mPageIndex, mPageSize).doOnNext(new Action1<StudyRankEntity<TaskRank>>() {
                    @Override
                    public void call(StudyRankEntity<TaskRank> allRanListEntry) {
                        if (allRanListEntry == null) {
                            throw new EmptyDataException();
                        }
                        List<TaskRank> allRankList = allRanListEntry.getListData();
                        if (allRankList != null && allRankList.size() > 0) {
                            for (TaskRank taskRank : allRankList) {
                                taskRank.setProjectId(Config.getProjectId());
                                taskRank.setLoginUserId(UCManagerUtil.INSTANCE.getUserId());
                                // The taskId "-1" marks all-task ranking rows. It keeps them apart
                                // from per-task rankings stored in the same TaskRank table, which
                                // use real task ids and -1 for dateType and rankType.
                                taskRank.setTaskId("-1");
                                taskRank.setDateType(dateType);
                                taskRank.setRankType(rankType);
                                // The update time exists only on the envelope, so it is copied
                                // onto every row of the page.
                                taskRank.setUpdateTime(allRanListEntry.getUpdateTime());
                            }
                        }
                        // The condition uses exactly the values stamped above: project, login
                        // user, the "-1" task id, dateType and rankType. Rows written for this
                        // page therefore stay within the dao's rows.
                        ConditionGroup conditions = ConditionGroup.clause()
                                .and(TaskRank_Table.projectId.eq(Config.getProjectId()))
                                .and(TaskRank_Table.loginUserId.eq(UCManagerUtil.INSTANCE.getUserId()))
                                .and(TaskRank_Table.taskId.like("-1"))
                                .and(TaskRank_Table.dateType.eq(dateType))
                                .and(TaskRank_Table.rankType.eq(rankType));
                        DbBaseModelDao<TaskRank> dao = new DbBaseModelDao<TaskRank>(
                                TaskRank.class, conditions
                        );
                        if (mPageIndex == 0) {
                            //更新化
                            dao.updateList(allRankList);
                        } else {
                            dao.updateList(allRankList, mPageSize, mPageIndex * mPageSize);
                        }
                    }
                }
        ).map(new Func1<StudyRankEntity, Integer>() {
            @Override
            public Integer call(StudyRankEntity allRanListEntry) {
                // The map takes the raw StudyRankEntity type and reads only its total count.
                return allRanListEntry.getTotalCount();
            }
        });
    }

    /**
     * Fetches one page of the ranking for a single task and emits the server total. dateType and
     * rankType are fixed at -1, and isSelf is false. These values separate these rows from the
     * all-task ranking (taskId "-1") and from the user's own row, which getUserTaskRankData stores
     * with isSelf true.
     */
    @Override
    public Observable<Integer> getSingleTaskRankList(final String taskId, final int mPageIndex, final int mPageSize) {
        return getApiV2().getSingleTaskRankList(taskId, mPageIndex, mPageSize).doOnNext(new Action1<StudyRankEntity<TaskRank>>() {

            @Override
            public void call(StudyRankEntity<TaskRank> singleTaskRankListEntry) {
                if (singleTaskRankListEntry == null) {
                    throw new EmptyDataException();
                }
                List<TaskRank> singleRankList = singleTaskRankListEntry.getListData();
                if (singleRankList != null && singleRankList.size() > 0) {
                    for (TaskRank taskRank : singleRankList) {
                        taskRank.setProjectId(Config.getProjectId());
                        taskRank.setLoginUserId(UCManagerUtil.INSTANCE.getUserId());
                        taskRank.setTaskId(taskId);
                        taskRank.setDateType(-1);
                        taskRank.setRankType(-1);
                        // isSelf is forced to false for every listed entry, even one that
                        // describes the current user. This keeps the list rows apart from the
                        // single self row.
                        taskRank.setIsSelf(false);
                        taskRank.setUpdateTime(singleTaskRankListEntry.getUpdateTime());
                    }
                }
                ConditionGroup conditions = ConditionGroup.clause()
                        .and(TaskRank_Table.projectId.eq(Config.getProjectId()))
                        .and(TaskRank_Table.loginUserId.eq(UCManagerUtil.INSTANCE.getUserId()))
                        .and(TaskRank_Table.taskId.like(taskId))
                        .and(TaskRank_Table.dateType.eq(-1))
                        .and(TaskRank_Table.rankType.eq(-1))
                        .and(TaskRank_Table.isSelf.eq(false));
                DbBaseModelDao<TaskRank> dao = new DbBaseModelDao<TaskRank>(
                        TaskRank.class, conditions);
                // Uses the same paging rule as the other lists: page 0 without a window, and later
                // pages with offset mPageIndex * mPageSize.
                if (mPageIndex == 0) {
                    //更新化
                    dao.updateList(singleRankList);
                } else {
                    dao.updateList(singleRankList, mPageSize, mPageIndex * mPageSize);
                }
            }
        }).map(new Func1<StudyRankEntity, Integer>() {
            @Override
            public Integer call(StudyRankEntity singleRankListEntry) {
                return singleRankListEntry.getTotalCount();
            }
        });
    }

    /**
     * Fetches the current user's own rank for a task and stores it as a single row marked isSelf
     * true under the same project, user and taskId values as the task list. Unlike the list
     * methods, no update time is copied onto this row.
     */
    @Override
    public Observable<TaskRank> getUserTaskRankData(final String taskId) {
        return getApiV2().getUserTaskRankData(taskId).doOnNext(new Action1<TaskRank>() {
            @Override
            public void call(TaskRank taskRank) {

                if (taskRank == null) {
                    throw new EmptyDataException();
                }
                taskRank.setProjectId(Config.getProjectId());
                taskRank.setLoginUserId(UCManagerUtil.INSTANCE.getUserId());
                taskRank.setTaskId(taskId);
                taskRank.setDateType(-1);
                taskRank.setRankType(-1);
                taskRank.setIsSelf(true);
                ConditionGroup conditions = ConditionGroup.clause()
                        .and(TaskRank_Table.projectId.eq(Config.getProjectId()))
                        .and(TaskRank_Table.loginUserId.eq(UCManagerUtil.INSTANCE.getUserId()))
                        .and(TaskRank_Table.taskId.like(taskId))
                        .and(TaskRank_Table.dateType.eq(-1))
                        .and(TaskRank_Table.rankType.eq(-1))
                        .and(TaskRank_Table.isSelf.eq(true));
                // dao.update is used here instead of updateList because the response is one
                // TaskRank rather than a page.
                DbBaseModelDao<TaskRank> dao = new DbBaseModelDao<TaskRank>(
                        TaskRank.class, conditions);
                dao.update(taskRank);
            }
        });
    }

    /**
     * Fetches rank-change entries for one type and caches them per user and type. The emitted
     * value is the number of entries received.
     */
    @Override
    public Observable<Integer> getRankChange(final int type) {
        return getApiV2().getRankChange(type).doOnNext(new Action1<List<RankChangeinfo>>() {

            @Override
            public void call(List<RankChangeinfo> rankChangeinfos) {
                if (rankChangeinfos == null) {
                    throw new EmptyDataException();
                }
                // Every entry is stamped with the requested type because rank_change_type is part
                // of the dao condition. Entries from different types therefore stay in separate
                // cached sets.
                for (RankChangeinfo rankChangeinfo : rankChangeinfos) {
                    rankChangeinfo.setUserId(UCManagerUtil.INSTANCE.getUserId());
                    rankChangeinfo.setRankChangeType(type);
                }

                DbBaseModelDao<RankChangeinfo> dao = new DbBaseModelDao<RankChangeinfo>(
                        RankChangeinfo.class, RankChangeinfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()),
                        RankChangeinfo_Table.rank_change_type.eq(type));
                dao.updateList(rankChangeinfos);
            }
        }).map(new Func1<List<RankChangeinfo>, Integer>() {
            @Override
            public Integer call(List<RankChangeinfo> rankChangeinfos) {
                // The null check in doOnNext runs first, so size() is reached only for a non-null
                // list; an empty list emits 0.
                return rankChangeinfos.size();
            }
        });
    }

    /**
     * Fetches the rank report for one type, caches it per user and report type, and emits the same
     * list that was stamped and saved.
     */
    @Override
    public Observable<List<RankReportInfo>> getStudyRankReport(final int type) {
        return getApiV2().getStudyRankReport(type).doOnNext(new Action1<List<RankReportInfo>>() {
            @Override
            public void call(List<RankReportInfo> rankReportInfos) {
                if (rankReportInfos == null) {
                    throw new EmptyDataException();
                }

                // An empty list leaves the loop idle but is still passed to updateList within the
                // user and type condition.
                for (RankReportInfo rankReportInfo : rankReportInfos) {
                    rankReportInfo.setUserId(UCManagerUtil.INSTANCE.getUserId());
                    rankReportInfo.setReportType(type);
                }
                DbBaseModelDao<RankReportInfo> dao = new DbBaseModelDao<RankReportInfo>(
                        RankReportInfo.class, RankReportInfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()),
                        RankReportInfo_Table.ReportType.eq(type));
                dao.updateList(rankReportInfos);
            }
        }).map(new Func1<List<RankReportInfo>, List<RankReportInfo>>() {
            @Override
            public List<RankReportInfo> call(List<RankReportInfo> rankReportInfos) {
                return rankReportInfos;
            }
        });
    }

    /**
     * Fetches the alert data for a task without touching the local database. A null response
     * becomes EmptyDataException, and anything else is emitted unchanged.
     */
    @Override
    public Observable<UserStudyTaskToalert> getUserStudyTaskToalert(String taskId) {
        return getApiV2()
                .getUserStudyTaskToalert(taskId)
                .doOnNext(new Action1<UserStudyTaskToalert>() {
            @Override
            public void call(UserStudyTaskToalert userStudyTaskToalert) {
                if (userStudyTaskToalert == null) {
                    throw new EmptyDataException();
                }
            }
        }).map(new Func1<UserStudyTaskToalert, UserStudyTaskToalert>() {
            @Override
            public UserStudyTaskToalert call(UserStudyTaskToalert userStudyTaskToalert) {
                return userStudyTaskToalert;
            }

        });
    }

    @Override
    public Observable<List<ModuleSetting>> getModuleSettings() {
        // Fetches the module settings, stamps each with the current user id, and caches the whole
        // list for that user. The same list is then emitted.
        return getApiV2().getModuleSettings().doOnNext(new Action1<List<ModuleSetting>>() {
            @Override
            public void call(List<ModuleSetting> moduleSettings) {
                if (moduleSettings == null) {
                    throw new EmptyDataException();
                }
                for (ModuleSetting moduleSetting : moduleSettings) {
                    moduleSetting.setUserId(UCManagerUtil.INSTANCE.getUserId());
                }
                // The cache is limited by user id alone, so each call writes the full list of
                // settings for the current user in one updateList.
                DbBaseModelDao<ModuleSetting> dao = new DbBaseModelDao<ModuleSetting>(
                        ModuleSetting.class,
                        ModuleSetting_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId())

                );
                dao.updateList(moduleSettings);
            }
        }).map(new Func1<List<ModuleSetting>, List<ModuleSetting>>() {
            @Override
            public List<ModuleSetting> call(List<ModuleSetting> moduleSettings) {
                return moduleSettings;
            }
        });
    }
}
