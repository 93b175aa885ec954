package com.nd.ele.android.note.constant;

/**
 * <pre> 笔记Bundle传值键 </pre>
 */
public class NoteBundleKey {

    /**
     * <pre> 业务数据(例如点击组件后组件展现的labor id) </pre>
     */
    public static final String BIZ_DATA = "biz_data";

    /**
     * 默认构造函数
     */
    private NoteBundleKey() {
    }

    /**
     * <pre> 上下文数据(用户ID， 班级ID， 课程ID等) </pre>
     */
    public static final String CONTEXT_ID = "context_id";

    /**
     * <pre> 页面其他参数(期望组件展现的截图区域 ) </pre>
     */
    public static final String PAGE_PARAM = "page_param";

    /**
     * <pre> 本笔记 </pre>
     */
    public static final String NOTE_VO = "notevo";

    /**
     * <pre> 课程必须先学，然后才能添加笔记，在笔记自身状态中记录这个状态值 </pre>
     */
    public static final String COURSE_STUDY_YET = "course_study_yet";

    /**
     * The key values are the contract between the code that fills a Bundle and the code that reads
     * it; changing a value breaks callers that still use the old string.
     */
    public static final String ONLY_NOTE_ID = "only_contains_note_id";

    /**
     * NOTE_CONTENT and NOTE_ID use the bare values "content" and "id", so they must not share a
     * Bundle with another entry stored under the same string.
     */
    public static final String FROM_WHERE = "from_where";

    public static final String FROM_COURSE_TO_SHOW_ACTIVITY = "from_course_to_show_activity";

    /**
     * 业务 Id
     */
    public static final String TARGET_ID = "target_id";

    /**
     * 业务类型
     */
    public static final String TARGET_NAME = "target_name";

    /**
     * 需要部署的组件
     */
    public static final String VIEW_GROUP = "view_group";

    /**
     * 业务 Url 附加参数
     */
    public static final String BIZ_PARAM = "biz_param";

    /**
     * 组件 Url 路径
     */
    public static final String BIZ_URL = "biz_url";

    /**
     * 控件展示的位置
     */
    public static final String BIZ_VIEW = "biz_view";

    /**
     * 要触发的事件
     */
    public static final String TRIGGER_EVENT_NAME = "trigger_event_name";

    /**
     * 要触发的事件前缀，不能由于事件名称前缀相同的需要在前面加上该前缀
     */
    public static final String TRIGGER_EVENT_NAME_PREFIX = "trigger_event_name_prefix";

    /**
     * <pre> 单元 ID </pre>
     */
    public static final String UNIT_ID = "unit_id";

    /**
     * <pre> 笔记本 ID </pre>
     */
    public static final String NOTE_BOOK_ID = "note_book_id";

    /**
     * <pre> 笔记本 Name </pre>
     */
    public static final String NOTE_BOOK_NAME = "note_book_name";

    /**
     * <pre> 当前课程标题和名称 </pre>
     */
    public static final String OTHER_DATA = "other_data";

    /**
     * <pre> 笔记内容</pre>
     */
    public static final String NOTE_CONTENT = "content";

    /**
     * <pre> 笔记ID </pre>
     */
    public static final String NOTE_ID = "id";
}
