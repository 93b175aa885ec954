/*
 * Integer codes for two separate PK flows: the live practice status with exam-record states, and
 * the states of PK records. Codes are compared by value only.
 */
package com.nd.ele.android.exp.pk.common.constant;

//PkComponent常量集合
public class PkComponentConstants {

    /*************************** 竞赛练习流程 ************************/
    public static final int ANSWERING_STATUS = 0; //进行中状态
    public static final int WAIT_STATUS = 1;      //等待状态
    public static final int WIN_STATUS = 2;       //胜利状态
    public static final int LOSE_STATUS = 3;      //失败状态
    public static final int DRAW_STATUS = 4;      //平局状态

    /**
     * Exam-record states reuse 0 and 1, which also mean answering and waiting in the status codes
     * above, so a value is only meaningful within its own group.
     */
    public static final int EXAM_ANSWERING = 0;           //考试记录 正在考试
    public static final int EXAM_ANSWERING_FINISHED = 1;  //考试记录 考试完毕

    /*************************** 竞赛记录流程 ************************/
    public static final int PK_RECORDS_WAIT_ANSWERING = 0;    //等待应战
    /**
     * Record codes also start at 0; codes 4 to 6 are finished records and mirror the win, lose and
     * draw statuses, which use 2 to 4 instead.
     */
    public static final int PK_RECORDS_WAIT_FINISHING = 1;    //等待完成回答
    public static final int PK_RECORDS_WAIT_INVITING = 2;     //等待邀请
    public static final int PK_RECORDS_INVITED = 3;           //邀请已发
    public static final int PK_RECORDS_WIN = 4;               //练习结束-胜利
    public static final int PK_RECORDS_LOSE = 5;              //练习结束-失败
    public static final int PK_RECORDS_DRAW = 6;              //练习结束-平局

}
