/*
 * Holds the table and column name strings shared by the MyStudy database. Model classes pass the
 * Table entries to DBFlow's @Table annotation, so each SQLite table name is defined in one place.
 */
package com.nd.hy.android.elearning.mystudy.db;

/**
 * 数据库常量定义类
 */
public interface DbConstants
{
    /**
     * Each value is the literal SQLite table name, so editing one changes which table its model
     * reads and writes.
     */
    interface Table {
        // 学习中课程
        String ELESTUDYLIST = "learninglist";
        // 考试列表
        String EXAMLIST = "ele_mystudy_myexam_list";
        // 用户报名信息
        String PAGER_RESULT_REGISTRATIONS = "pager_result_registrations";
        // 用户学习单元信息
        String PAGER_RESULT_USER_STUDY_UNIT_VO = "pager_result_user_study_unit_vo";
        // 继续学习
        String CONTINUESTUDYINFO = "ele_continue_study_info";
        // 模块显示设置
        String MODULESETTING = "ele_module_setting";
        // 渠道设置
        String CHANNELSETTING = "ele_channel_setting";

        String ELESTUDYDATA = "ele_study_data";

        String MY_STUDY_STATUS_COUNT_VO = "my_study_status_count_vo";

        //搜索关键字
        String ELESEARCHKEYWORD = "ele_search_keyword";
    }

    interface Column {
        String ID = "_id";
        String STATUS = "status";
        String USER_ID = "user_id";
        String COUNT = "count";

        String ITEMS = "items";
    }
}
