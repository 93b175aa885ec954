package com.nd.ele.android.note.constant;

import com.nd.ele.android.note.model.NoteVo;

/**
 * 笔记事件
 */
public class NoteEvent {

    // <editor-fold desc="field">

    /**
     * <pre> 添加笔记 </pre>
     */
    public static final String TYPE_ADD = "ele_note_cmp.add_note";

    /**
     * <pre> 编辑笔记 </pre>
     */
    public static final String TYPE_EDIT = "ele_note_cmp.edit_note";

    /**
     * <pre> 删除笔记 </pre>
     */
    public static final String TYPE_DEL = "ele_note_cmp.del_note";

    /**
     * <pre> 笔记变化事件 </pre>
     */
    public static final String EVENT_NOTE_CHANGE = "ele_note_cmp.EVENT_NOTE_CHANGE";

    /**
     * <pre> 【我】【笔记】被举报过4次事件 </pre>
     */
    public static final String TYPE_MY_NOTE_REPORTED_4_TIMES = "ele_note_cmp.my_note_reported_4_times";

    /**
     * The constant name reads COURESE but its value reads COURSE; listeners match on the value, so
     * keep the value when renaming.
     */
    public static final String EVENT_ASK_COURESE_TO_ADD_NOTE = "ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE";

    /**
     * <pre> 课程学习变更事件,用于设置课程状态 </pre>
     */
    public static final String EVENT_COURSE_STUDY_CHANGE = "ele_note_cmp.EVENT_NOTE_COURSE_STUDY";

    /**
     * Holds the event kind as one of the string constants above; it stays null until setType is
     * called.
     */
    private String mType;

    /**
     * The note carried with the event; it is null when no note has been set.
     */
    private NoteVo mNote;

    // </editor-fold>

    /**
     * <pre> 默认构造函数 </pre>
     */
    public NoteEvent() {
    }

    // <editor-fold desc="getter/setter">

    /**
     * <pre> 获取 type </pre>
     *
     * @return the type.
     */
    public String getType() {
        return mType;
    }

    /**
     * <pre> 设置 type </pre>
     *
     * @param type the type to set.
     */
    public NoteEvent setType(String type) {
        // Setters return this so an event can be built in one expression, for example new
        // NoteEvent().setType(TYPE_ADD).setNote(note).
        mType = type;
        return this;
    }

    /**
     * <pre> 获取 note </pre>
     *
     * @return the note.
     */
    public NoteVo getNote() {
        return mNote;
    }

    /**
     * <pre> 设置 note </pre>
     *
     * @param note the note to set.
     */
    public NoteEvent setNote(NoteVo note) {
        mNote = note;
        return this;
    }

    // </editor-fold>
}
