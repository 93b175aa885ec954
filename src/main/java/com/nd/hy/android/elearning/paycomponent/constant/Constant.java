/*
 * Holds the event names, parameter keys and result codes shared across the pay flow. It also keeps
 * process-wide mutable state read by ElPaycomponentInitHelper.receiveEvent: the order id, the
 * expected source component ids and the reminder flag. Setters are synchronized on the class,
 * while getters read the fields directly.
 */
package com.nd.hy.android.elearning.paycomponent.constant;

import com.nd.sdp.imapp.fix.Hack;

public class Constant {
    /**
     * receiveEvent compares against this name to open the pay loading screen.
     */
    public static final String EL_PAYCT_EVENT_PAY_CONFIRM = "payct_event_pay_confirm";


    public static final String SOURCE_COMPONENT_ID = "source_component_id";

    public static final String CONTEXT_ID = "context_id";

    public static final String IS_RECEIVE_RESULT = "is_receive_result";

    public static final String UNIT_ID = "unit_id";

    /**
     * Same string as ElPaycomponentInitHelper.PAYCT_EVENT_PAY_RESULT.
     */
    public static final String EL_PAYCT_EVENT_PAY_RESULT = "payct_event_pay_result";

    public static final String PAYMENT_EVENT_PAY_RESULT = "payment_event_pay_result";

    public static final String REC_PAYMENT_EVENT_PAY_RESULT = "rec_payment_event_pay_result";

    public static final String OPEN_REMINDER = "open_reminder";


    public static final int PAY_SOURCE = 2;

    public Constant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts as the non-blank literal "orderId", so receiveEvent's blank check passes until
     * setOrderid stores something else.
     */
    private static String ORDERID = "orderId";

    public synchronized static void setOrderid(String orderid) {
        ORDERID = orderid;
    }

    public static String getOrderid() {
        return ORDERID;
    }

    /**
     * Stays empty until set, and receiveEvent ignores every pay result while it is blank.
     */
    private static String SOURCE_COMPONENT_VALUE = "";

    public synchronized static void setSourceComponentValue(String sourceComponentValue) {
        SOURCE_COMPONENT_VALUE = sourceComponentValue;
    }

    public static String getSourceComponentValue() {
        return SOURCE_COMPONENT_VALUE;
    }


    /**
     * Written into a failed result's parameters as the source id before they are triggered again.
     */
    private static String SOURCE_COMPONENT_VALUE_FROM_LOC = "";

    public synchronized static void setSourceComponentValueFromLoc(String sourceComponentValue) {
        SOURCE_COMPONENT_VALUE_FROM_LOC = sourceComponentValue;
    }

    public static String getSourceComponentValueFromLoc() {
        return SOURCE_COMPONENT_VALUE_FROM_LOC;
    }


    /**
     * Overwritten on each confirm event and read when a failed result arrives, to decide whether
     * to show a toast.
     */
    private static boolean IS_OPEN_REMINDER = false;

    public synchronized static void setIsOpenReminder(boolean isOpenReminder) {
        IS_OPEN_REMINDER = isOpenReminder;
    }

    public static boolean getsOpenReminder() {
        return IS_OPEN_REMINDER;
    }


    public static final String PAYMENT_EVENT_CONSUME_PAY_CERTIFICATE = "payment_event_consume_pay_certificate";

    public static final String PAYMENT_PAY_ORDER_FAIL = "PAYMENT/ORDER_FAIL";

    /**
     * Compared with the "code" parameter of a pay result to choose the success branch.
     */
    public static final String PAY_SUCCESS = "PAYMENT/PAY_SUCCESS";
}
