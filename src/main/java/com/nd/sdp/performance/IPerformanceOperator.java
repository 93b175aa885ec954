package com.nd.sdp.performance;

import com.nd.sdp.performance.entity.ChildEntity;
import com.nd.sdp.performance.entity.PerformanceDetailEntity;
import com.nd.sdp.performance.entity.PerformanceDetailEntityList;
import com.nd.sdp.performance.entity.PerformanceEntity;
import com.nd.sdp.performance.entity.PerformanceEntityList;
import com.nd.sdp.performance.entity.PerformanceReportEntity;
import com.nd.sdp.performance.entity.RoleEntityList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 绩效成绩 SDK 接口
 */
public interface IPerformanceOperator {
    /**
     * 获取孩子信息
     *
     * @param userId 用户 ID
     * @return 家长与学生的关系
     */
    public List<ChildEntity> getChildEntityList(long userId) throws DaoException;

    /**
     * Returns the remote role list for the user on every call; unlike the child list, there is no
     * local cache read or write for roles.
     */
    public RoleEntityList getRoleEntityList(long userId) throws DaoException;


    /**
     * 获取单个学生在某个时间段的绩效成绩报告
     *
     * @param studentId 学生 ID
     * @param fromTime  起始时间
     * @param toTime    结束时间
     * @return 绩效报告实体
     */
    public PerformanceReportEntity getReportEntity(long studentId, String fromTime, String toTime) throws DaoException;

    /**
     * 将绩效成绩保存到本地
     *
     * @param studentId    学生 ID
     * @param reportEntity 绩效成绩
     */
    public void savePerformanceReportEntity(long studentId, PerformanceReportEntity reportEntity);

    /**
     * 从本地获取绩效报告
     *
     * @param studentId 学生 ID
     * @return 绩效报告 实体
     */
    public PerformanceReportEntity getCacheReportEntity(long studentId);

    /**
     * 获取某一绩效类型的绩效成绩
     *
     * @param studentId 学生 ID
     * @param type      绩效类型
     * @param fromTime  起始时间
     * @param toTime    结束时间
     * @param myPage    当前页码
     * @param size      分页大小
     * @return 绩效成绩集合
     */
    public PerformanceEntityList getPerformanceEntityList(long studentId, String type, String fromTime, String toTime, int myPage, int size) throws DaoException;

    /**
     * 从本地获取某一绩效类型的绩效成绩
     *
     * @param studentId 学生 ID
     * @param type      绩效类型
     * @return 绩效成绩集合
     */
    public List<PerformanceEntity> getCachePerformanceEntityList(long studentId, String type);

    /**
     * 将绩效成绩集合保存到本地
     *
     * @param performanceEntityArrayList 绩效成绩集合
     * @param studentId                  学生 ID
     * @param type                       绩效类型
     */
    public void savePerformanceEntityList(List<PerformanceEntity> performanceEntityArrayList, long studentId, String type);

    /**
     * 获取绩效成绩明细
     *
     * @param studentId 学生 ID
     * @param type_id   类别 ID
     * @param fromTime  开始时间
     * @param toTime    结束时间
     * @param myPage    当前页码
     * @param size      分页大小
     * @return 绩效成绩明细集合
     */
    public PerformanceDetailEntityList getPerformanceDetailEntityList(long studentId, String type_id, String fromTime, String toTime, int myPage, int size) throws DaoException;

    /**
     * 从本地获取绩效成绩明细
     *
     * @param studentId 学生 ID
     * @param type_id   绩效类型
     * @return 绩效成绩明细集合
     */
    public List<PerformanceDetailEntity> getCachePerformanceDetailEntityList(long studentId, String type_id);

    /**
     * 将绩效成绩明细集合保存到本地
     *
     * @param performanceDetailEntityArrayList 绩效成绩明细集合
     * @param studentId                        学生 ID
     * @param typeId                           类别 ID
     */
    public void savePerformanceDetailEntityList(List<PerformanceDetailEntity> performanceDetailEntityArrayList, long studentId, String typeId);
}
