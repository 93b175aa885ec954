/*
 * Holds one TrainCertificationService implementation, given through the constructor, and returns
 * it from its getter. The nested interface lists the operations callers rely on: module settings
 * per project, server time, train lists, courses and course selection, exams, trainees and
 * enrollment. Every method except getServerTime returns an rx Observable, so its work happens on
 * subscription, while getServerTime hands back a plain long at once.
 */
package com.nd.hy.e.train.certification.data.service;

import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExamList;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 数据层
 */
public class DataLayer {

    /**
     * Set only by the constructor; the getter returns exactly what was passed in, including null.
     */
    TrainCertificationService mTrainCertificationService;


    public DataLayer(TrainCertificationService mTrainCertificationService) {
        super();
        this.mTrainCertificationService = mTrainCertificationService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TrainCertificationService getmTrainCertificationService() {
        return mTrainCertificationService;
    }

    /**
     * The two getTrainIntroExamList overloads differ in shape: the trainId-only form yields a
     * whole list, while the page and size form yields a TrainIntroExamList wrapper.
     * getTraineesPages here takes no ordering argument, unlike the ClientApi method of that name,
     * so an implementation calling ClientApi has to choose the order_by value itself.
     */
    public interface TrainCertificationService {


        /**
         * 获取iB项目的配置信息
         */
        Observable<ModuleSettings> getModuleSettings(int projectId);


        /**
         * 返回服务器时间
         */
        long getServerTime();

        /**
         * 获取培训班课程
         */
        Observable<List<TrainCourse>> getTrainInfoCourses(String trainId);


        /**
         * 获取培训班列表
         *
         * @param tags   标签id(多个)
         * @param status 筛选类型
         */
        Observable<TrainInfoList> getTrainInfoListByTagIds(int page, int size, List<String> tags, int orderBy, int status);

        /**
         * 获取培训班考试列表
         */
        Observable<List<TrainIntroExam>> getTrainIntroExamList(String trainId);

        /**
         * 获取培训班考试列表
         */
        Observable<TrainIntroExamList> getTrainIntroExamList(String trainId, int page, int size);


        /**
         * 获取培训班用户已选择科目
         */
        Observable<List<TrainCourse>> getTrainUserCourses(String trainId);

        /**
         * 获取可选课程
         */
        Observable<List<TrainCourse>> getTrainSelectedCourses(String trainId);


        /**
         * 设置可以选择的课程
         */
        Observable<String> setTrainSelectedCourses(String trainId, List<String> courses);


        /**
         * 根据分页获取培训班学员列表
         */
        Observable<TraineeInfoList> getTraineesPages(String trainId, int page, int size);

        /**
         * 报名培训班
         */
        Observable<String> trainInfoEnroll(String trainId);

    }
}
