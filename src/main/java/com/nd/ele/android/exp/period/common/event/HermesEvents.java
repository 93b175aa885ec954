/*
 * Defines a string event name used within the period module.
 */
package com.nd.ele.android.exp.period.common.event;

public class HermesEvents
{
    /**
     * 刷新预约Fragment的Event
     */
    public static final String REFRESH_PREPARE_FRAGMENT = "ele.exp.ped.refresh_prepare_fragment";

}
