package com.nd.ele.android.note.constant;

/**
 * <pre> 笔记常量类 </pre>
 */
public class NoteConstant {
    /**
     * 默认构造函数。
     */
    public NoteConstant() {
    }

    /**
     * 注册到框架的组件key
     */
    public static final String COMPONENT_KEY = "com.nd.sdp.component.ele-note";
}
