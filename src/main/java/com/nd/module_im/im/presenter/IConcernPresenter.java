/*
 * Contract for marking a contact as a special concern. After init(contactId) the presenter loads
 * the concern, adds or removes it and sets its shake flag. The view shows progress, success flags
 * and toasts.
 */
package com.nd.module_im.im.presenter;

import nd.sdp.android.im.contact.friend.model.Concern;

/**
 * ClassName IConcernPresenter
 * <p>设置特别关注的业务处理接口类</p>
 */

public interface IConcernPresenter {

    /**
     * 界面接口对象定义，完成界面初始化操作
     */
    interface IView {
        void onInitComplete(Concern concern);

        void onAddConcern();

        void onRemoveConcern();

        void showProgress();

        void dismissProgress();

        /**
         * The success flag lets the view keep or undo its state after an add; the remove result
         * works the same way.
         */
        void onAddConcernResult(boolean isSuccess);

        void onRemoveConcernResult(boolean isSuccess);

        void onSetShake(boolean isShake);

        void toast(String msg);

        void toast(int resId);
    }

    /**
     * IConcernPresenter界面方法初始化
     * @param contactId ID
     */
    void init(String contactId);

    /**
     * 初始化配置信息
     */
    void initConcern();

    void addConcern();

    void removeConcern();

    /**
     * Shake setting for the concern; the view's onSetShake takes the same flag.
     */
    void setShake(boolean shake);

    void quit();
}
