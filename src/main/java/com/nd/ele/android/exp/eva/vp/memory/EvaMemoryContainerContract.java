package com.nd.ele.android.exp.eva.vp.memory;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * Contract between the container fragment (View) and its presenter.
 */
interface EvaMemoryContainerContract {
    interface View extends BaseView<Presenter> {
        /**
         * 检测 Fragment 是否被添加
         * @return true or false
         */
        boolean isAddedFragment();

        /**
         * 设置加载进度
         * @param active 是否开始
         */
        void setLoadingIndicator(boolean active);

        /**
         * 错误指示
         *
         * @param msgId 错误指示信息
         */
        void showErrorIndicator(int msgId);

        /**
         * 错误指示
         *
         * @param msg 错误指示信息
         */
        void showErrorIndicator(String msg);

        /**
         * 绘制答卷播放器
         * @param expCoreConfig 配置信息
         */
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);
    }

    /**
     * Adds nothing to BasePresenter; start() and unSubscribe() come from there.
     */
    interface Presenter extends BasePresenter {

    }
}
