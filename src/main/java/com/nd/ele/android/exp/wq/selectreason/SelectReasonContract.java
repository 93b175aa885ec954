package com.nd.ele.android.exp.wq.selectreason;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.model.WrongReasonItem;

import java.util.List;

/**
 * 选择错因Contract
 */

public interface SelectReasonContract {

    /**
     * 显示相关界面
     */
    interface View extends BaseView<Presenter> {
        /**
         * 显示自定义错因
         *
         * @param userTags 自定义错因
         */
        void showWrongReasons(List<WrongReasonItem> userTags);

        /**
         * 显示EditText 的Dialog
         *
         * @param dialogTitle Dialog的标题
         * @param isAddFlag 是否是新增Dialog
         * @param oldTagValue 原始值
         */
        void showEditTextDialog(String dialogTitle, boolean isAddFlag, String oldTagValue);

        /**
         * 显示错误提示信息
         * @param errorMessage 错误信息
         */
        void showErrorIndicator(String errorMessage);

        /**
         * 显示加载指示器
         * @param isLoading true 显示加载指示器, false 关闭加载指示
         */
        void setLoadingIndicator(boolean isLoading);

        /**
         * 显示等待对话框
         *
         * @param isVisible true: 可见
         */
        void setProgressDialogVisible(boolean isVisible);

        /**
         * 设置刷新
         *
         * @param refreshing true 设置刷新状态, false 销毁刷新状态
         */
        void setRefreshing(boolean refreshing);

        /**
         * 展示toast
         * @param message message
         */
        void showToastMessage(String message);

        /**
         * 展示toast
         * @param messageId messageId
         */
        void showToastMessage(int messageId);

        /**
         * 添加错因
         * @param userTag 错因
         */
        void addWrongReason(UserTag userTag);

        /**
         * 更新错因
         * @param userTag 错因
         */
        void updateWrongReason(UserTag userTag);

        /**
         * 删除错因
         * @param userTag 错因
         */
        void deleteWrongReason(UserTag userTag);

        /**
         * 刷新列表item选择状态
         * @param item WrongReasonItem
         */
        void updateItemSeleted(WrongReasonItem item);

        /**
         * 完成
         */
        void finish();
    }

    /**
     * 选择错因presenter，用于逻辑处理
     */
    interface Presenter extends BasePresenter{

        /**
         * 加载错题的错因集合
         */
        void loadWrongReasonTags();

        /**
         * 添加错因
         *
         * @param tagName 错因
         */
        void addUserTag(String tagName);

        /**
         * 更新错因
         *
         * @param oldTagName 原始错因
         * @param newTagName 新错因
         */
        void  updateWrongReasonTag(String oldTagName, String newTagName);

        /**
         * 删除错因
         * @param userTag  UserTag
         */
        void deleteWrongReasonTag(UserTag userTag);

        /**
         * 更新选中状态
         *
         * @param wrongReasonItem WrongReasonItem选中状态
         */
        void updateSeletedReason(WrongReasonItem wrongReasonItem);

        /**
         * 按返回键处理
         */
        void handleBackPressed();
    }
}
