/*
 * Wraps one row of the task log list as a type string, taken from the constants below, plus a
 * payload. TaskLogItem and TaskRankItem cast data to StudyLog, and TaskLogFinishItem unboxes it as
 * a boolean.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log;

import com.nd.sdp.imapp.fix.Hack;

public class LogBase<T> {
    public static final String TITLE = "title";
    public static final String NO_MORE = "no_more";
    public static final String LOG = "log";
    public static final String FINISH = "finish";

    public T data;
    public String dataType;//数据类型 日志/没有/结束
    /**
     * The constructor leaves this at 0 until setTotalCount is called.
     */
    public int totalCount;

    public LogBase(String dataType, T data) {
        this.dataType = dataType;
        this.data = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Object getDataType() {
        return dataType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
