package com.nd.ele.android.exp.wq.utils;

/**
 * EventBus 事件名
 */

public interface EventBusKey {
    /**
     * 选择错误原因后返回
     */
    String EVENT_SELECT_REASON_BACK = "ele_exp_wq_event_select_reason_back";

    /**
     * 刷新筛选条件
     */
    String EVENT_REFRESH_FILTER_CONDITION = "ele_exp_wq_event_refresh_filter_condition";

    /**
     * 刷新筛选的错题本目录
     */
    String EVENT_REFRESH_FILTER_CATALOGUE = "ele_exp_wq_event_refresh_filter_catalogue";

    /**
     * Dismiss掉错题本目录Dialog
     */
    String EVENT_DISMISS_CATALOGUE_DIALOG = "ele_exp_wq_event_dismiss_catalogue_dialog";

    /**
     * 刷新错误原因列表
     */
    String EVENT_REFRESH_WRONG_REASONS = "ele_exp_wq_event_refresh_wrong_reasons";
    /**
     * 编辑错误原因
     */
    String EVENT_EDIT_WRONG_REASON = "ele_exp_wq_event_edit_wrong_reason";

    /**
     * 新增错误原因
     */
    String EVENT_ADD_WRONG_REASON = "ele_exp_wq_event_add_wrong_reason";

    /**
     * 刷新笔记
     */
    String EVENT_REFRESH_NOTE = "ele_exp_wq_event_refresh_note";

    /**
     * 刷新错题详情总数
     */

    String EVENT_REFRESH_WQ_DETAIL_TOTAL = "ele_exp_wq_event_refresh_total";


    /**
     * 关闭进度弹框
     */

    String EVENT_DISMISS_PROGRESS_DIALOG = "ele_exp_wq_event_dismiss_progress_dialog";

}
