package com.nd.ele.collection.view.my;

import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.view.base.BasePresenter;
import com.nd.ele.collection.view.base.BaseView;

import java.util.List;

/**
 * 我的收藏列表契约类
 */
public interface MyCollectionListContract {
    /**
     * The presenter drives this view; every call arrives on the UI scheduler.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 添加收藏列表并清理原有数据
         *
         * @param collectionInfoList 收藏信息列表
         */
        void addCollectionListAndClearOld(List<CollectionInfo> collectionInfoList);

        /**
         * 添加收藏列表信息
         *
         * @param collectionInfoList 收藏信息列表
         */
      void addCollectionList(List<CollectionInfo> collectionInfoList);

        /**
         * 显示/关闭加载更多对话框
         *
         * @param active true 显示 false 关闭
         */
        void setLoadingMoreIndicator(boolean active);

        /**
         * 显示/关闭加载对话框
         *
         * @param active true 显示 false 关闭
         */
        void setLoadingIndicator(boolean active);

        /**
         * 显示错误提示
         *
         * @param messageId 错误提示资源Id
         */
        void showErrorIndicator(int messageId);

        /**
         * 显示错误提示
         *
         * @param message 错误提示
         */
        void showErrorIndicator(String message);

        /**
         * 显示空提示
         *
         * @param message 空提示
         */
        void showEmptyView(String message);

        /**
         * 显示空提示
         *
         * @param messageId 错误提示资源Id
         */
        void showEmptyView(int messageId);
    }

    interface Presenter extends BasePresenter {

        /**
         * 下拉刷新
         */
        void onRefreshing();

        /**
         * 上拉加载更多
         */
        void onLoadingMore(int listItemSize);
    }
}
