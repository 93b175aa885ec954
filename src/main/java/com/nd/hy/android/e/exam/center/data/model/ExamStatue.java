package com.nd.hy.android.e.exam.center.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Exam status codes stored as ints. Most are powers of two, and some are sums of them: 96 = 32 +
 * 64 and 80 = 16 + 64. Test them with equality or masking, consistently.
 */
public class ExamStatue implements Serializable {
    /**
     * 禁用状态
     */
    public static final int DISABLED = 0;
    /**
     * 等待加载
     */
    public static final int WAITING = 1;
    /**
     * 准备加载
     */
    public static final int READY = 4;
    /**
     * 加载中
     */
    public static final int JOINING = 8;
    /**
     * 提交中
     */
    public static final int SUBMIT = 16;
    /**
     * 完成考试并阅卷完成
     */
    public static final int MARKED = 32;
    /**
     * 完成考试并且完成提交
     */
    public static final int FINISHED = 64;
    /**
     * 完成考试并阅卷成功
     */
    public static final int MARKED_AND_FINISHED = 96;
    /**
     * 完成提交并且完成阅卷
     */
    public static final int SUBMIT_AND_FINISHED = 80;

    /**
     * 阅卷失败
     */
    public static final int TIME_OUT = 101;

    /**
     * 112 = 16 + 32 + 64, the SUBMIT, MARKED and FINISHED bits together.
     */
    public static final int PREPAREED = 112;

    public ExamStatue() {
        // never runs; keeps a reference to Hack for the hotfix framework
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
