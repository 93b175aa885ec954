/*
 * Wraps a value with an int type so one list can hold different kinds of rows. QA_ITEM_TIME_GROUP
 * (0) and QA_ITEM_CHILD (1) are the types defined here. Type and data are fixed at construction
 * and the type is not checked.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.nd.sdp.imapp.fix.Hack;

public class QaItem<T> {
    public static final int QA_ITEM_TIME_GROUP = 0;
    public static final int QA_ITEM_CHILD = 1;

    private int type;

    private T data;

    public QaItem(int type, T data) {
        this.type = type;
        this.data = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }

}
