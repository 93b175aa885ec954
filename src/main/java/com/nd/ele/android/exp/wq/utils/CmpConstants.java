package com.nd.ele.android.exp.wq.utils;

/**
 * Cmp 常量
 */
public interface CmpConstants {

    /**
     * 添加笔记 Cmp
     *
     */
    interface AddNoteCmp{
        String HOST = "cmp://com.nd.sdp.component.ele-note/add_note";
        String NAME = "add_note";
        String PARAM_TARGET_NAME = "target_name";//笔记挂靠资源名称
        String PARAM_BIZ_DATA = "biz_data";//业务数据
        String PARAM_TARGET_ID = "target_id";//笔记挂靠资源ID
        String PARAM_CONTEXT_ID = "context_id";//业务ID
        String PARAM_BIZ_VIEW = "biz_view";//业务视图
        String PARAM_BIZ_URL = "biz_url";//挂靠具体内容的入口URL
        String PARAM_TRIGGER_EVENT_NAME = "trigger_event_name";//笔记编辑器回调给外部的事件名
        String PARAM_OTHER_DATA = "other_data";//用户自定义的数据，错题填错题id
    }

    /**
     * 编辑笔记 Cmp
     *
     */
    interface EditNoteCmp{
        /**
         * Editing identifies the existing note by its id under key "id" instead of a target id;
         * the callback event and other_data keys are the same strings as in AddNoteCmp.
         */
        String HOST = "cmp://com.nd.sdp.component.ele-note/edit_note";
        String NAME = "edit_note";
        String PARAM_NOTE_ID = "id";//笔记的ID
        String PARAM_TRIGGER_EVENT_NAME = "trigger_event_name";//笔记编辑器回调给外部的事件名
        String PARAM_OTHER_DATA = "other_data";//用户自定义的数据，错题填错题id
    }

}
