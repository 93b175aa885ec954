/*
 * Activity that hosts TaskDetailFrag and overrides back. When the current task is required, not
 * finished and the device is online, it asks RemindPlugHelper.judgeAndShow (code 3) whether to
 * show a reminder. If a reminder is shown, the back press is consumed; otherwise normal back
 * handling runs.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.os.Bundle;

import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.elearning.compulsorynew.RemindPlugHelper;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSingleFragmentActivity;

/**
 * 任务详情
 */
public class TaskDetailActivity extends BaseSingleFragmentActivity<TaskDetailFrag> {

    @Override
    protected TaskDetailFrag onCreateFragment() {
        return TaskDetailFrag.newInstance();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
        // 从强制学习进入
        if(CurrentTaskProvider.INSTANCE.isFromForceLearningAndRequired()//必修
                && CurrentTaskProvider.INSTANCE.isFromForceLearningAndNoFinish()//没有完成
                && NetStateManager.onNet()//有网络
           ){
            boolean isShow = RemindPlugHelper.INSTANCE.judgeAndShow(3, getSupportFragmentManager(), null);
            if(isShow) {//如果显示了提示就不走默认的退出程序
                return;
            }
        }
        super.onBackPressed();
    }
}
