package com.nd.sdf.activityui.base;

/**
 * 异步任务结束时在界面线程回调：任务 code、调用来由与结果（失败时结果为异常）
 */
public interface ActAsyncTaskCallback {

    void processOnPostExecute(int taskCode, ActCallStyle actCallStyle, Object result);
}
