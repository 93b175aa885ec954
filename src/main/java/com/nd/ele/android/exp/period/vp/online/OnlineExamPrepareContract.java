package com.nd.ele.android.exp.period.vp.online;

import android.app.Activity;
import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;

/**
 * Package-private contract between the prepare fragment and its presenter.
 */
interface OnlineExamPrepareContract {

	/**
	 * Implemented by OnlineExamPrepareFragment; the presenter reaches views and lifecycle state
	 * only through these calls.
	 */
	interface View extends BaseView<Presenter> {

		/**
		 * 获取答卷布局 ID
		 *
		 * @return int
		 */
		int getEnrollContainerId();

		/**
		 * 获取 View 实例
		 *
		 * @return Activity
		 */
		Activity getActivity();

		/**
		 * Context used by the presenter, for example for resources.
		 */
		Context getContext();

		/**
		 * 答卷大礼堂是否隐藏
		 *
		 * @param visibility boolean
		 */
		void setEnrollVisibility(boolean visibility);

		/**
		 * 判断答卷大礼堂是否有子视图
		 *
		 * @return boolean
		 */
		boolean isEnrollContainChild();

		/**
		 * 设置 Loading 提示
		 *
		 * @param active 是否显示 Loading
		 */
		void setLoadingIndicator(boolean active);

		/**
		 * 错误提示
		 *
		 * @param msgId 错误信息资源 ID
		 */
		void showErrorIndicator(int msgId);

		/**
		 * 错误提示
		 *
		 * @param msg   错误信息
		 */
		void showErrorIndicator(String msg);

		/**
		 * Shows a short message through the fragment's message helper.
		 */
		void showToast(String msg);

		/**
		 * 更新页面
		 *
		 * @param onlineExamDetail   详情
		 */
		void refreshView(OnlineExamDetail onlineExamDetail);

		/**
		 * Fragment 是否已添加到 Activity 中
		 *
		 * @return boolean
		 */
		boolean isAddedFragment();

		/**
		 * 设置页面 Resume 后是否刷新数据
		 *
		 * @param mIsRefreshByResume boolean
		 */
		void setIsRefreshByResume(boolean mIsRefreshByResume);
	}

	/**
	 * start() loads the first data; clickEnrollBtn acts on the answer button inside the enroll
	 * container.
	 */
	interface Presenter extends BasePresenter {

		/**
		 * 获取考试详情
		 *
		 */
		void getOnlineExamDetail();

		/**
		 * 点击答卷按钮逻辑
		 *
		 */
		void clickEnrollBtn();

	}
}
