/*
 * Constants for the exam module's database name and its schema version number.
 */
package com.nd.hy.android.ele.exam.data.db;

import com.nd.sdp.imapp.fix.Hack;

/**
 * DB信息
 */
public class ExamDatabase {

    public static final String NAME = "HyeeExamDatabase";

    public static final int VERSION = 2;

    public ExamDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
