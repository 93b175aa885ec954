package com.nd.sdp.android.opencourses.service;

import com.nd.sdp.android.opencourses.model.HasDoneList;
import com.nd.sdp.android.opencourses.model.OpenCourseEntry;
import com.nd.sdp.android.opencourses.model.SpecialTrainEntry;
import com.nd.sdp.android.opencourses.model.TotalQuestionList;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/** 对数据服务接口的包装
 */
public class DataLayer {
    /**
     * Public and also exposed by getCourseService, so callers may use or replace it directly.
     */
    public CourseService mCourseService;

    /**
     * The app-facing contract over the HTTP calls. It takes no separate status argument, unlike
     * ClientApi.getOpenCourseList, so an implementation must supply that value itself.
     */
    public interface CourseService {
        /**
         * 根据标签查询开放资源列表
         *
         * @param tagIds 标签ID
         */
        Observable<OpenCourseEntry> getOpenCourseList(int pageSize, int pageNo, String[] tagIds, int sortType, int statusType);

        /**
         * 获取专题课程分类树
         *
         * @param projectId     项目ID
         */
        Observable<SpecialTrainEntry> getSpecialTrainList(String projectId);

        /**
         * 获取专项资源数量
         *
         * @param projectId     项目ID
         * @param groupBy       以什么分组
         * @param filter        过滤条件
         */
        Observable<TotalQuestionList> getSpecialTrainTotalCount(String projectId, String groupBy, String filter);

        /**
         * 获取已完成题目数量
         *
         * @param projectId 项目ID
         * @param type      资源类型
         * @param deleted   是否展示被删除的
         * @param timestamp 时间戳
         * @param page      页码
         * @param size      数目
         */
        Observable<HasDoneList> getSpecialTrainHasDoneCount(String projectId, String type, int deleted, long timestamp, int page, int size);


    }

    /**
     * Stores whatever implementation is passed in, including null. Every call then depends on that
     * instance.
     */
    public DataLayer(com.nd.sdp.android.opencourses.service.DataLayer.CourseService courseService) {
        this.mCourseService = courseService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public com.nd.sdp.android.opencourses.service.DataLayer.CourseService getCourseService() {
        return mCourseService;
    }
}
