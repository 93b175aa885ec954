/*
 * Lists the task states with fixed numbers, which the database stores; fromValue turns a stored
 * number back into a state.
 */
package com.nd.android.sdp.dm.state;

/**
 * 下载任务的状态
 */
public enum State {
    WAITING(0),
    DOWNLOADING(1),
    PAUSING(2),
    CANCEL(3),
    ERROR(4),
    FINISHED(5);

    private final int value;

    State(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 数据库中保存的值对应的状态，不认识的值当作ERROR
     */
    public static State fromValue(int value) {
        for (State state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        // Any number outside 0 to 5, such as 9, becomes ERROR instead of throwing.
        return ERROR;
    }
}
